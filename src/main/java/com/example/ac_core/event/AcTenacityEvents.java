package com.example.ac_core.event;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

/** Tenacity: players shed that share of an incoming effect's duration. */
public final class AcTenacityEvents
{
    /**
     * The effect's duration × (1 - tenacity), e.g. 200 ticks at 0.5 give 100, then handed to
     * {@link AcEffectDurationEvent} listeners, whose duration is returned.
     */
    public static int reduceDuration(Player player, MobEffectInstance instance)
    {
        AttributeInstance attr = player.m_21051_(AcCoreAttributes.TENACITY.get());
        double tenacity = attr == null ? 0.0 : Math.min(1.0, Math.max(0.0, attr.m_22135_()));
        int reduced = (int) Math.round(instance.m_19557_() * (1.0 - tenacity));
        AcEffectDurationEvent event = new AcEffectDurationEvent(player, instance, reduced);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDuration();
    }

    private AcTenacityEvents()
    {
    }
}
