// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A server on one data-pack folder, with an overworld, players, operators and commands. */
public class MinecraftServer {
    private final Path dataPack;
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> operators = new HashMap<>();
    private Commands commands;

    public MinecraftServer(Path dataPack) {
        this.dataPack = dataPack;
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Loads the data pack (as at start and on /reload): reload listeners run, commands are built anew. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        FolderResourceManager resources = new FolderResourceManager(dataPack);
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(resources);
        }
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public void setOperator(ServerPlayer player, int level) {
        operators.put(player.m_20148_(), level);
    }

    public int getPermissionLevel(ServerPlayer player) {
        return operators.getOrDefault(player.m_20148_(), 0);
    }

    /** A player joins: it enters the overworld and PlayerLoggedInEvent fires. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void tick() {
        overworld.tick();
    }
}
