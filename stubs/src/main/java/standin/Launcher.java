// Stand-in for the game's server launcher (not the game): starts ac_core on a data pack and runs console commands.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

import standin.agent.MixinAgent;

/**
 * {@code Launcher <data-pack folder> [other mod ids declared present]}: loads the mods, starts the
 * server on the pack, logs in one operator player, then runs each console line as that player's
 * command and prints what comes back. Needs the stand-in's Mixin agent.
 */
public final class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Launcher <data-pack folder> [mod ids declared present]");
            System.exit(2);
        }
        ModList.get().declared().addAll(Arrays.asList(args).subList(1, args.length));
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        server.reloadResources();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Dev");
        server.setOperator(player, 4);
        player.connection = message -> System.out.println(message.getString());
        server.placeNewPlayer(player);
        if (!MixinAgent.ACTIVE || !MixinAgent.FAILURES.isEmpty()) {
            System.err.println("Mixins not applied: " + (MixinAgent.ACTIVE ? MixinAgent.FAILURES : "no -javaagent"));
            System.exit(1);
        }
        System.out.println("Server started; Dev (operator) logged in. Type commands, e.g. /ac_core definitions");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            }
        }
    }

    private Launcher() {
    }
}
