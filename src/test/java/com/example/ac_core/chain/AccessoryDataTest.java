package com.example.ac_core.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.ac_core.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: accessory files loaded at start and on reload; bad files rejected, others kept. */
class AccessoryDataTest {
    @TempDir
    Path pack;

    private static Set<String> loaded() {
        return AccessoryDefinition.REGISTRY.values().stream().map(d -> d.id().toString()).collect(Collectors.toSet());
    }

    private static String effect(String op) {
        // A minimal file with one attack effect; an empty argument gives an empty ops list.
        return "{\"effects\": [{\"trigger\": \"attack\", \"ops\": [" + op + "]}]}";
    }

    @Test
    void packLoadsAtStartAndReloadDropsRemovedFiles() throws Exception {
        MinecraftServer server = TestGame.server(TestGame.pack(pack, "a", effect(""), "b", effect("")));
        assertEquals(Set.of("ac_core:a", "ac_core:b"), loaded());
        Files.delete(pack.resolve("data/ac_core/accessories/b.json"));
        server.reloadResources();
        assertEquals(Set.of("ac_core:a"), loaded());
    }

    @Test
    void badFilesAreRejectedWhileTheOthersLoad() {
        // Registered before the server starts so the "all" file's state op finds its action.
        // "ac_core_test:missing" is never registered, so the "state" file is refused.
        ChainOp.STATE_ACTIONS.register(new ResourceLocation("ac_core_test:noop"), (ctx, params) -> true);
        String all = """
                {"require": "ac_core", "item": "minecraft:emerald", "effects": [{
                  "trigger": "kill", "positions": ["left", "ac_core:right"], "conditions": ["sin > 1 || !(health < 2)"],
                  "loop_cap": 3, "ops": [
                    {"type": "damage", "damage": "blast", "amount": "-2 * (1 + sin) / 4", "independent_hit": true},
                    {"type": "resource", "resource": "ac_core:fe", "mode": "occupy", "amount": "5"},
                    {"type": "state", "action": "ac_core_test:noop", "params": {"x": 1}},
                    {"type": "conditional", "condition": "mymod:var >= 3", "ops": [
                      {"type": "resource", "resource": "sin", "mode": "consume", "amount": "1"}]}]}]}""";
        // The assertion below shows that each file other than "all" is refused. "expression" fails
        // in ExprParser: "2 +" eats the plus, then primary finds the end of input and throws
        // "Unexpected end".
        TestGame.server(TestGame.pack(pack, "all", all,
                "op_type", effect("{\"type\": \"heal\", \"amount\": \"1\"}"),
                "damage_type", effect("{\"type\": \"damage\", \"damage\": \"fire\", \"amount\": \"1\"}"),
                "resource", effect("{\"type\": \"resource\", \"resource\": \"mana\", \"mode\": \"gain\", \"amount\": \"1\"}"),
                "mode", effect("{\"type\": \"resource\", \"resource\": \"sin\", \"mode\": \"GAIN\", \"amount\": \"1\"}"),
                "state", effect("{\"type\": \"state\", \"action\": \"ac_core_test:missing\"}"),
                "expression", effect("{\"type\": \"damage\", \"damage\": \"heat\", \"amount\": \"2 +\"}"),
                "position", "{\"effects\": [{\"trigger\": \"attack\", \"positions\": [\"above\"], \"ops\": []}]}",
                "needs_mod", "{\"require\": \"othermod\", \"effects\": []}"));
        assertEquals(Set.of("ac_core:all"), loaded());
        AccessoryEffect effect = AccessoryDefinition.REGISTRY.get(new ResourceLocation("ac_core:all")).effects().get(0);
        // Only the top-level ops are compared, by class and in file order; the conditional's
        // nested op is not checked.
        assertEquals(List.of(ChainOp.DamageOp.class, ChainOp.ResourceOp.class, ChainOp.StateOp.class, ChainOp.ConditionalOp.class),
                effect.ops().stream().map(Object::getClass).toList());
        assertEquals(3, effect.loopCap());

        ModList.get().declared().add("othermod");
        try {
            // The same pack on a new server: needs_mod now loads, and the seven other refused
            // files still fail.
            TestGame.server(pack);
            assertEquals(Set.of("ac_core:all", "ac_core:needs_mod"), loaded());
        } finally {
            // Clearing in finally keeps othermod from staying declared for later tests.
            ModList.get().declared().clear();
        }
    }
}
