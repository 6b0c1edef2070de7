// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.damagesource;

public final class CombatRules {
    /**
     * Damage left after armor: each point of armor (capped at 20) takes 4%, but a hit removes
     * damage / (2 + toughness / 4) points of it, never below a fifth of the armor.
     */
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.min(20.0F, Math.max(armor * 0.2F, armor - damage / f));
        return damage * (1.0F - f1 / 25.0F);
    }

    private CombatRules() {
    }
}
