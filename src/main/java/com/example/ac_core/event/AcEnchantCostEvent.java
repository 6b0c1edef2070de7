package com.example.ac_core.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** The cost of an enchanting-table offer a player picks; listeners may change it. */
public class AcEnchantCostEvent extends Event
{
    private final Player player;
    private int cost;

    public AcEnchantCostEvent(Player player, int cost)
    {
        this.player = player;
        this.cost = cost;
    }

    public Player getPlayer()
    {
        return player;
    }

    public int getCost()
    {
        return cost;
    }

    public void setCost(int cost)
    {
        this.cost = cost;
    }
}
