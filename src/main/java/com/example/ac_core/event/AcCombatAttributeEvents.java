package com.example.ac_core.event;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Shared handling for the combat attributes registered by this library.
 *
 * <ul>
 *   <li>{@code ac_core:arrow_damage} — scales damage by {@code 1 + value}
 *       when the direct source entity is a {@link Projectile}.</li>
 *   <li>{@code ac_core:armor_pierce} / {@code ac_core:armor_shred} —
 *       stored per hit in {@link #PIERCE_SHRED}.</li>
 *   <li>{@code life_steal} and {@code healing_received} — applied only
 *       when AttributesLib is not loaded.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "ac_core")
public final class AcCombatAttributeEvents
{
    /**
     * Pierce/shred state for the most recently entered LivingHurtEvent.
     * Two-slot thread-local: {@code [0]} = pierce (non-negative),
     * {@code [1]} = shred (clamped to {@code [0,1]}).
     */
    public static final ThreadLocal<double[]> PIERCE_SHRED =
            ThreadLocal.withInitial(() -> new double[] { 0.0, 0.0 });

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        if (event.getEntity().m_9236_().f_46443_)
        {
            return;
        }

        // Reset per-event pierce/shred state so a hit doesn't inherit
        // the previous one's values.
        double[] ps = PIERCE_SHRED.get();
        // Cleared before the attacker check, so hurts from non-players, and every hurt while
        // AttributesLib is loaded, leave both slots at 0.
        ps[0] = 0.0;
        ps[1] = 0.0;

        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker))
        {
            return;
        }

        // Arrow damage scaling — only when the direct source is a Projectile.
        if (event.getSource().m_7640_() instanceof Projectile)
        {
            AttributeInstance inst = attacker.m_21051_(AcCoreAttributes.ARROW_DAMAGE.get());
            if (inst != null)
            {
                double v = inst.m_22135_();
                if (v != 0.0)
                {
                    // Applied even when AttributesLib is loaded, because the aaPresent check comes
                    // later. A value of 0.5 turns 10 damage into 15; a value of -1 gives 0.
                    event.setAmount((float) (event.getAmount() * (1.0 + v)));
                }
            }
        }

        // Pierce/shred are left at zero when AttributesLib is loaded.
        if (aaPresent())
        {
            return;
        }

        // Store the per-hit pierce + shred on the thread-local.
        AttributeInstance pierce = attacker.m_21051_(AcCoreAttributes.ARMOR_PIERCE.get());
        AttributeInstance shred = attacker.m_21051_(AcCoreAttributes.ARMOR_SHRED.get());
        // A negative pierce total is stored as 0.
        ps[0] = pierce == null ? 0.0 : Math.max(0.0, pierce.m_22135_());
        // A shred total of 1.3 is stored as 1.0, and -0.2 as 0.
        ps[1] = shred == null ? 0.0 : Math.min(1.0, Math.max(0.0, shred.m_22135_()));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event)
    {
        if (event.getEntity().m_9236_().f_46443_)
        {
            return;
        }
        if (!(event.getSource().m_7640_() instanceof ServerPlayer attacker))
        {
            return;
        }
        // Only direct hits where the player is both the direct and the causing entity.
        if (event.getSource().m_7639_() != attacker)
        {
            return;
        }
        // Life steal is left to AttributesLib when it is loaded.
        if (aaPresent())
        {
            return;
        }
        AttributeInstance inst = attacker.m_21051_(AcCoreAttributes.LIFE_STEAL.get());
        if (inst == null)
        {
            return;
        }
        double v = inst.m_22135_();
        float amount = event.getAmount();
        if (v <= 0 || amount <= 0)
        {
            return;
        }
        // Heals amount times v with no cap, e.g. 8 damage at 0.25 heals 2. AcOmnivampEvents also
        // listens to LivingDamageEvent, so both can heal on the same hit.
        attacker.m_5634_((float) (amount * v));
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event)
    {
        if (event.getEntity().m_9236_().f_46443_)
        {
            return;
        }
        AttributeInstance inst = event.getEntity().m_21051_(AcCoreAttributes.HEALING_RECEIVED.get());
        if (inst == null)
        {
            return;
        }
        // Only apply our multiplier when AttributesLib is not loaded.
        if (aaPresent())
        {
            return;
        }
        double v = inst.m_22135_();
        if (v == 0)
        {
            return;
        }
        // A value of 0.5 turns a heal of 4 into 6; a value of -1 turns it into 0.
        event.setAmount((float) (event.getAmount() * (1.0 + v)));
    }

    /** Whether the AttributesLib mod is loaded. */
    static boolean aaPresent()
    {
        // Looked up on every event rather than cached.
        return ModList.get().isLoaded("attributeslib");
    }

    private AcCombatAttributeEvents()
    {
    }
}
