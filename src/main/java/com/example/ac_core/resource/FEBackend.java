package com.example.ac_core.resource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Extension point for an energy mod: while {@link #ACTIVE} is set, a player's FE is stored there
 * and {@link PlayerResources} keeps only the overflow. Null (local storage only) by default.
 */
public abstract class FEBackend {
    @Nullable
    public static volatile FEBackend ACTIVE = null;

    /** Energy the player holds in the backend. */
    public abstract double stored(Player player);

    public abstract double capacity(Player player);

    /** Stores up to {@code amount}; returns what was accepted. */
    public abstract double receive(Player player, double amount);

    /** Takes up to {@code amount}; returns what was taken. */
    public abstract double extract(Player player, double amount);
}
