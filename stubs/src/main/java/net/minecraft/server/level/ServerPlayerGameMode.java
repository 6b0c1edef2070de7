// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/** How a server player acts on blocks. */
public class ServerPlayerGameMode {
    public ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /** Breaks the block with the player's main-hand tool; its drops fall in the level. */
    public boolean destroyBlock(BlockPos pos) {
        Block block = f_9245_.m_9236_().getBlock(pos);
        if (block == null) {
            return false;
        }
        f_9245_.m_9236_().setBlock(pos, null);
        block.playerDestroy(f_9245_.m_9236_(), pos, f_9245_.getMainHandItem());
        return true;
    }
}
