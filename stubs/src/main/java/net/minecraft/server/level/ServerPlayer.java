// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** A player connected to the server; what it is sent goes to {@link #messages} and {@link #connection}. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public final List<Component> messages = new ArrayList<>();
    public Consumer<Component> connection = message -> { };

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        connection.accept(message);
    }

    /** The source for commands this player runs, with the player's operator level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getPermissionLevel(this), message -> m_5661_(message, false));
    }
}
