// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos pos;
    protected Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
