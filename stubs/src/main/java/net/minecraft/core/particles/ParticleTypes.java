// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** Crit. */
    public static final ParticleOptions f_123797_ = new ParticleOptions("crit");
    /** Enchanted hit. */
    public static final ParticleOptions f_123808_ = new ParticleOptions("enchanted_hit");

    private ParticleTypes() {
    }
}
