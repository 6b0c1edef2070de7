/*
 * Heals a player attacker by a fraction of the damage in each LivingDamageEvent. onLivingDamage
 * first drops canceled events, victims whose m_9236_().f_46443_ flag is set, and non-positive
 * damage. resolveAttacker then maps the source's m_7639_ entity to a player, either directly or
 * through a projectile's m_19749_ owner. The omnivamp attribute total is clamped to 1.0 and
 * offered to listeners through a cancelable AcOmnivampEvent. The final multiplier times the damage
 * is passed to m_5634_ on the attacker.
 */
package com.example.ac_core.event;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies Omnivamp to player attackers.
 *
 * <p>The attacker is healed by a ratio (capped at 1.0) of the damage
 * reported by {@link LivingDamageEvent}.  Projectiles owned by a player
 * count as that player's attacks.</p>
 *
 * <p>Runs on the server side only.</p>
 */
@Mod.EventBusSubscriber(modid = "ac_core", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AcOmnivampEvents
{
    private AcOmnivampEvents()
    {
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event)
    {
        if (event.isCanceled())
        {
            return;
        }

        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_)
        {
            return;
        }

        float amount = event.getAmount();
        if (amount <= 0.0F)
        {
            return;
        }

        Player attacker = resolveAttacker(event.getSource());
        if (attacker == null)
        {
            return;
        }

        AttributeInstance attribute = attacker.m_21051_(AcCoreAttributes.OMNIVAMP.get());
        if (attribute == null)
        {
            return;
        }

        double ratio = attribute.m_22135_();
        if (ratio <= 0.0)
        {
            return;
        }
        // For example, a total of 1.4 becomes 1.0, so 8 damage heals 8, while 0.25 heals 2. The
        // cap applies only before the hook, so a listener's multiplier above 1.0 is used
        // unclamped.
        if (ratio > 1.0)
        {
            ratio = 1.0;
        }

        AcOmnivampEvent hook = new AcOmnivampEvent(attacker, victim, amount, ratio);
        if (MinecraftForge.EVENT_BUS.post(hook))
        {
            return;
        }
        // A listener setting the multiplier to 0 or less skips the heal rather than passing a
        // negative amount.
        if (hook.getMultiplier() <= 0.0)
        {
            return;
        }

        attacker.m_5634_((float) (amount * hook.getMultiplier()));
    }

    private static Player resolveAttacker(DamageSource source)
    {
        Entity entity = source.m_7639_();
        if (entity instanceof Player player)
        {
            return player;
        }
        // A null owner fails the instanceof check, so the method falls through and returns null.
        if (entity instanceof Projectile projectile && projectile.m_19749_() instanceof Player owner)
        {
            return owner;
        }
        return null;
    }
}
