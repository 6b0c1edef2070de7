// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.core.particles;

/** A particle type that can be sent to clients. */
public record ParticleOptions(String name) {
}
