// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity, with ticks left and an amplifier. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int f_19503_;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.f_19503_ = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return f_19503_;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** One tick: runs the effect when due, then counts down; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        if (f_19503_ > 0) {
            if (effect.m_6584_(f_19503_, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            f_19503_--;
        }
        return f_19503_ > 0;
    }
}
