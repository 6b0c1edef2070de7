// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.damagesource;

public final class CombatRules {
    /** Damage left after armor: armor counts for less against big hits, toughness offsets that. */
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.min(25.0F, Math.max(0.0F, armor / 5.0F));
        float f2 = Math.max(f1 - damage / f, f1 * 2.0F);
        return damage * (1.0F - f2 / 25.0F);
    }

    private CombatRules() {
    }
}
