// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: the player (if any), its permission level, and where replies go. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType("A player is required to run this command here");
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(@Nullable ServerPlayer player, int permissionLevel, Consumer<Component> output) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw NOT_PLAYER.create();
        }
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored and the message reaches only this source's output, while
        // the game also relays it to other operators when the flag is set.
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
