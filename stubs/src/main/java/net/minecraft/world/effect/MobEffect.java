// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** A status effect; {@link #m_6742_} runs on the ticks {@link #m_6584_} selects. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** Instant effects apply once and have no duration. */
    public boolean m_19486_() {
        return false;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }
}
