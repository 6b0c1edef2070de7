// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    public final Phase phase;
    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** Fired before and after each tick of a player. */
    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }
}
