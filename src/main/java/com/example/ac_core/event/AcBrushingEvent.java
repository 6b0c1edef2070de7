/*
 * Event holding the player, server level, position and optional loot table of a brushing action,
 * all fixed at construction. Because it is cancelable, a listener may call setCanceled(true), and
 * EVENT_BUS.post then returns true to whoever posted it.
 */
package com.example.ac_core.event;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Cancelable event describing a brushing action by a player at a
 * position, together with the loot table involved (may be {@code null}).
 */
@Cancelable
public class AcBrushingEvent extends Event
{
    private final Player player;
    private final ServerLevel level;
    private final BlockPos pos;
    /**
     * Null when no loot table applies, so every reader of getLootTable must handle null.
     */
    @Nullable
    private final ResourceLocation lootTable;

    /**
     * Stores all four references as given, with no null checks.
     */
    public AcBrushingEvent(Player player, ServerLevel level, BlockPos pos, @Nullable ResourceLocation lootTable)
    {
        this.player = player;
        this.level = level;
        this.pos = pos;
        this.lootTable = lootTable;
    }

    public Player getPlayer()
    {
        return player;
    }

    public ServerLevel getLevel()
    {
        return level;
    }

    public BlockPos getPos()
    {
        return pos;
    }

    @Nullable
    public ResourceLocation getLootTable()
    {
        return lootTable;
    }
}
