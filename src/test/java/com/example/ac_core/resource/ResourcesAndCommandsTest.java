/*
 * Exercises the per-player resource capability for SIN and FE, and the /ac_core resource commands
 * that edit it. Tests reach the capability through resources, save and reload a player to check
 * what persists, swap in a map-backed FEBackend.ACTIVE to see how FE splits between an outside
 * store and the local pool, and run commands through run, which returns the chat lines each
 * command produced. FEBackend.ACTIVE is static, so the backend test resets it in a finally block.
 */
package com.example.ac_core.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestGame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: FE/SIN on every player, and the /ac_core commands. */
class ResourcesAndCommandsTest {
    private final MinecraftServer server = TestGame.server();

    private static IPlayerResources resources(Player player) {
        // Throws IllegalStateException if no resources capability is attached to the player.
        return player.getCapability(AcCapabilities.PLAYER_RESOURCES).orElseThrow(IllegalStateException::new);
    }

    @Test
    void resourcesAddPayOccupyAndSurviveSaveAndLoad() {
        ServerPlayer player = TestGame.player(server, 0);
        IPlayerResources res = resources(player);
        // Add 150 caps at 100; paying 30 leaves 70; paying 80 fails and takes nothing; occupying
        // 40 would drop the max to 60, below the 70 held, and is refused; occupying 25 drops it to
        // 75; adding 50 then caps at 75.
        res.add(ResourceType.SIN, 150);
        assertEquals(100, res.get(ResourceType.SIN));
        assertTrue(res.tryPay(ResourceType.SIN, 30));
        assertFalse(res.tryPay(ResourceType.SIN, 80));
        assertEquals(70, res.get(ResourceType.SIN));
        assertFalse(res.occupy(ResourceType.SIN, 40));
        assertTrue(res.occupy(ResourceType.SIN, 25));
        assertEquals(75, res.getMax(ResourceType.SIN));
        res.add(ResourceType.SIN, 50);
        assertEquals(75, res.get(ResourceType.SIN));
        // Releasing 10 leaves 15 occupied and a max of 85; FE gets 12.5 with no backend.
        res.release(ResourceType.SIN, 10);
        res.add(ResourceType.FE, 12.5);

        // A new player loaded from this save gets back the amount, the occupied part and the FE.
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(server, server.m_129783_(), "Tester");
        loaded.load(saved);
        IPlayerResources back = resources(loaded);
        assertEquals(75, back.get(ResourceType.SIN));
        assertEquals(15, back.occupied(ResourceType.SIN));
        assertEquals(85, back.getMax(ResourceType.SIN));
        assertEquals(12.5, back.get(ResourceType.FE));
    }

    @Test
    void feGoesToAnActiveBackendAndOnlyOverflowStaysLocal() {
        Map<Player, Double> stored = new HashMap<>();
        // A backend holding up to 50 per player in a map; receive and extract move only what fits
        // or what is there.
        FEBackend.ACTIVE = new FEBackend() {
            public double stored(Player p) { return stored.getOrDefault(p, 0.0); }
            public double capacity(Player p) { return 50; }
            public double receive(Player p, double amount) {
                double taken = Math.min(amount, 50 - stored(p));
                stored.put(p, stored(p) + taken);
                return taken;
            }
            public double extract(Player p, double amount) {
                double taken = Math.min(amount, stored(p));
                stored.put(p, stored(p) - taken);
                return taken;
            }
        };
        try {
            ServerPlayer player = TestGame.player(server, 0);
            IPlayerResources res = resources(player);
            // Adding 80 puts 50 in the backend and 30 locally; get reports the sum, and the max is
            // 50 in the backend plus 100 locally.
            res.add(ResourceType.FE, 80);
            assertEquals(50, stored.get(player));
            assertEquals(80, res.get(ResourceType.FE));
            assertEquals(150, res.getMax(ResourceType.FE));
            // Paying 60 empties the backend first, 50, then takes 10 from the local 30, leaving
            // 20.
            assertTrue(res.tryPay(ResourceType.FE, 60));
            assertEquals(0, stored.get(player));
            assertEquals(20, res.get(ResourceType.FE));
            // A later 200 stops at the combined max of 150.
            res.add(ResourceType.FE, 200);
            assertEquals(150, res.get(ResourceType.FE));
        } finally {
            FEBackend.ACTIVE = null;
        }
    }

    private static List<String> run(ServerPlayer player, String command) {
        // Cleared first, so the result holds only this command's output.
        player.messages.clear();
        player.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return player.messages.stream().map(Component::getString).toList();
    }

    @Test
    void commandsReadAndEditTheCallersResources() {
        // Permission level 2 reaches the ac_core commands.
        ServerPlayer op = TestGame.player(server, 2);
        assertEquals(List.of("[AC Core] added"), run(op, "/ac_core resource sin add 40"));
        assertEquals(List.of("[AC Core] set"), run(op, "/ac_core resource sin set 25"));
        assertEquals(List.of("[AC Core] ac_core:sin = 25.00 / 100.00 (占用 0.00)"), run(op, "/ac_core resource sin get"));
        // Namespaced ids work too; setting FE to 130 caps at the local max of 100.
        run(op, "/ac_core resource ac_core:fe set 130");
        assertEquals(100, resources(op).get(ResourceType.FE));
        // A negative set is rejected, and SIN stays 25 rather than clamping to 0.
        run(op, "/ac_core resource sin set -5");
        assertEquals(25, resources(op).get(ResourceType.SIN));
        // An unknown resource name and a non-numeric amount fail with the parser's own messages.
        assertEquals(List.of("Incorrect argument for command"), run(op, "/ac_core resource mana get"));
        assertEquals(List.of("Expected double"), run(op, "/ac_core resource sin add lots"));
        assertEquals(List.of("[AC Core] 0 accessory definitions loaded:"), run(op, "/ac_core definitions"));

        ServerPlayer guest = TestGame.player(server, 1);
        // At permission level 1 the ac_core node cannot be used, so the dispatcher answers unknown
        // command and nothing is added.
        assertEquals(List.of("Unknown command"), run(guest, "/ac_core resource sin add 5"));
        assertEquals(0, resources(guest).get(ResourceType.SIN));
    }
}
