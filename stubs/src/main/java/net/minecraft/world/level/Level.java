// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A world: its entities, blocks and block entities. */
public abstract class Level {
    public final boolean f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public abstract MinecraftServer m_7654_();

    public DamageSources damageSources() {
        return damageSources;
    }

    /** Adds the entity unless an EntityJoinLevelEvent listener keeps it out. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        // Unlike the game, which refuses a second entity whose UUID is already present, the same
        // entity can be added twice.
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * An unset position gives null here, where the game returns an air block state.
     */
    public Block getBlock(BlockPos pos) {
        return blocks.get(pos);
    }

    public void setBlock(BlockPos pos, Block block) {
        if (block == null) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, block);
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }
}
