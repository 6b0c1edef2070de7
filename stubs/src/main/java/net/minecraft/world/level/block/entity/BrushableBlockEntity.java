// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** Suspicious sand or gravel: ten brush strokes complete it and drop its loot. */
public class BrushableBlockEntity extends BlockEntity {
    public static final int STROKES_TO_COMPLETE = 10;
    @Nullable
    private ResourceLocation f_276466_;
    private int strokes;

    public BrushableBlockEntity(BlockPos pos, @Nullable ResourceLocation lootTable) {
        super(pos);
        this.f_276466_ = lootTable;
    }

    /** One brush stroke by the player; true when it completed the brushing. */
    public boolean brush(Player player) {
        if (++strokes < STROKES_TO_COMPLETE) {
            return false;
        }
        brushingCompleted(player);
        return true;
    }

    /** Drops the loot table's item and empties the block. */
    private void brushingCompleted(Player player) {
        if (level != null && f_276466_ != null) {
            BlockPos pos = m_58899_();
            level.m_7967_(new ItemEntity(level, new Vec3(pos.x(), pos.y() + 1, pos.z()), new ItemStack(Items.EMERALD)));
        }
        f_276466_ = null;
    }
}
