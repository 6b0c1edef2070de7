/*
 * Event carrying a Fortune or Looting level together with the enchantment and the entity it
 * applies to. Listeners change the level through setLevel, which floors it at 0; for example, -2
 * becomes 0. The constructor stores its level argument without clamping.
 */
package com.example.ac_core.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries the {@code Fortune} / {@code Looting} level for an entity.
 * Listeners that want to override it call {@link #setLevel(int)}
 * (negative values are clamped to 0).
 */
public class AcLootEnchantLevelEvent extends Event
{
    public enum Type
    {
        FORTUNE,
        LOOTING
    }

    private final Type type;
    private final Enchantment enchantment;
    private final LivingEntity entity;
    private int level;

    public AcLootEnchantLevelEvent(Type type, Enchantment enchantment, LivingEntity entity, int level)
    {
        this.type = type;
        this.enchantment = enchantment;
        this.entity = entity;
        this.level = level;
    }

    public Type getType()
    {
        return type;
    }

    public Enchantment getEnchantment()
    {
        return enchantment;
    }

    public LivingEntity getEntity()
    {
        return entity;
    }

    public Player getPlayer()
    {
        // Returns null for entities that are not players, so callers must check before use.
        return entity instanceof Player p ? p : null;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = Math.max(0, level);
    }
}
