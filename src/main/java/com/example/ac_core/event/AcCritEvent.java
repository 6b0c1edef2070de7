/*
 * Event posted by AcCritEvents.onLivingHurt before it rolls a crit. The final fields are a
 * snapshot: attacker, victim, source, the wrapping LivingHurtEvent, whether a force-crit window
 * was consumed, and the attacker's crit chance. After the post, onLivingHurt stops if handled is
 * true or canCrit is false. Otherwise it rolls, or uses forcedCrit, and clamps the multiplier to
 * at least 1.0. magicVisual selects the alternate particle type and 10 particles instead of 14.
 */
package com.example.ac_core.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired from {@link AcCritEvents#onLivingHurt(LivingHurtEvent)} when
 * a player is about to deal damage in the {@code ac_core} crit system.
 *
 * <p>Listeners can skip the built-in crit logic by setting
 * {@link #setHandled(boolean) setHandled(true)} or
 * {@link #setCanCrit(boolean) setCanCrit(false)}, change the multiplier,
 * or request the magic crit particles.</p>
 */
public class AcCritEvent extends Event
{
    private final Player attacker;
    private final LivingEntity victim;
    private final DamageSource source;
    /**
     * Listeners may change this event's amount directly, because onLivingHurt multiplies whatever
     * amount it holds after the post.
     */
    private final LivingHurtEvent hurtEvent;
    private final boolean forcedCrit;

    private final double critChance;
    private boolean canCrit = true;
    private boolean handled = false;
    private boolean magicVisual = false;
    /**
     * Starts as readCritMultiplier's result. A listener value of 0.8 is raised to 1.0 and the hit
     * stays unscaled, while 2.0 turns 6 damage into 12.
     */
    private double multiplier;

    public AcCritEvent(Player attacker, LivingEntity victim, DamageSource source,
                            LivingHurtEvent hurtEvent, boolean forcedCrit, double critChance,
                            double multiplier)
    {
        this.attacker = attacker;
        this.victim = victim;
        this.source = source;
        this.hurtEvent = hurtEvent;
        this.forcedCrit = forcedCrit;
        this.critChance = critChance;
        this.multiplier = multiplier;
    }

    public Player getAttacker()
    {
        return attacker;
    }

    public LivingEntity getVictim()
    {
        return victim;
    }

    public DamageSource getSource()
    {
        return source;
    }

    public LivingHurtEvent getHurtEvent()
    {
        return hurtEvent;
    }

    public boolean isForcedCrit()
    {
        return forcedCrit;
    }

    public double getCritChance()
    {
        return critChance;
    }

    public double getMultiplier()
    {
        return multiplier;
    }

    public void setMultiplier(double multiplier)
    {
        this.multiplier = multiplier;
    }

    public boolean isCanCrit()
    {
        return canCrit;
    }

    public void setCanCrit(boolean canCrit)
    {
        this.canCrit = canCrit;
    }

    public boolean isHandled()
    {
        return handled;
    }

    public void setHandled(boolean handled)
    {
        this.handled = handled;
    }

    public boolean isMagicVisual()
    {
        return magicVisual;
    }

    public void setMagicVisual(boolean magicVisual)
    {
        this.magicVisual = magicVisual;
    }
}
