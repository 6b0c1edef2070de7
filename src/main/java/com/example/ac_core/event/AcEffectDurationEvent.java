/*
 * Event carrying a player, an effect instance and a duration. originalDuration keeps the
 * constructor value, while duration starts equal to it and can be replaced by listeners. After
 * posting, the caller can compare the two.
 */
package com.example.ac_core.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Carries an effect instance's duration for a player; listeners may change it via {@link #setDuration(int)}. */
public class AcEffectDurationEvent extends Event
{
    private final Player player;
    private final MobEffectInstance effectInstance;
    private final int originalDuration;
    private int duration;

    public AcEffectDurationEvent(Player player, MobEffectInstance effectInstance, int duration)
    {
        this.player = player;
        this.effectInstance = effectInstance;
        this.originalDuration = duration;
        this.duration = duration;
    }

    public Player getPlayer()
    {
        return player;
    }

    public MobEffectInstance getEffectInstance()
    {
        return effectInstance;
    }

    public int getOriginalDuration()
    {
        return originalDuration;
    }

    public int getDuration()
    {
        return duration;
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public void setDuration(int duration)
    {
        this.duration = duration;
    }
}
