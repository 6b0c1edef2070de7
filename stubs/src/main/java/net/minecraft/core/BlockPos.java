// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.core;

/** A block position. */
public record BlockPos(int x, int y, int z) {
}
