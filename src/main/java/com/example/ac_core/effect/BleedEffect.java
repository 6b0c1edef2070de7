package com.example.ac_core.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Harmful bleed effect.  {@link #m_6584_(int, int)} fires every 40 ticks,
 * and each pulse deals {@code 1 + amplifier} generic damage on the server.
 */
public class BleedEffect extends MobEffect
{
    public BleedEffect()
    {
        // The colour is a packed RGB int.
        super(MobEffectCategory.HARMFUL, 0x8B1A1A);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier)
    {
        if (!entity.m_9236_().f_46443_)
        {
            // Amplifier 0 deals 1 damage per pulse, and amplifier 2 deals 3.
            entity.m_6469_(entity.m_269291_().m_269264_(), 1.0F + amplifier);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        // True only when duration is a multiple of 40; the amplifier never changes the pulse rate.
        return duration % 40 == 0;
    }
}
