package com.example.ac_core.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired from {@link AcOmnivampEvents} just before the attacker heals.
 * Listeners can cancel the heal via {@link #setCanceled(boolean)} or
 * change the heal ratio via {@link #setMultiplier(double)}.
 */
@Cancelable
public class AcOmnivampEvent extends Event
{
    private final Player attacker;
    private final LivingEntity target;
    /**
     * The damage reported by LivingDamageEvent, which listeners cannot change. The heal is this
     * amount times the final multiplier.
     */
    private final double amount;
    private double multiplier;

    public AcOmnivampEvent(Player attacker, LivingEntity target, double amount, double multiplier)
    {
        this.attacker = attacker;
        this.target = target;
        this.amount = amount;
        // Starts in (0, 1]. A value set by a listener is not capped again, and a value of 0 or
        // below skips the heal.
        this.multiplier = multiplier;
    }

    public Player getAttacker()
    {
        return attacker;
    }

    public LivingEntity getTarget()
    {
        return target;
    }

    public double getAmount()
    {
        return amount;
    }

    public double getMultiplier()
    {
        return multiplier;
    }

    public void setMultiplier(double multiplier)
    {
        this.multiplier = multiplier;
    }
}
