/*
 * Drives ring accessories through real combat. start writes one ring.json with the given trigger,
 * conditions, loop cap and ops, boots a new server and gives a new player one ring. It stores that
 * player and their resource capability in fields the assertions read. Tests then attack, take
 * hits, kill or tick, and compare damage amounts, health and resources with the sums the op chains
 * should produce.
 */
package com.example.ac_core.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.ac_core.TestGame;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.IPlayerResources;
import com.example.ac_core.resource.ResourceType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: a player holding accessories triggers their op chains on attack, hit, hurt, kill and tick. */
class ResolutionChainTest {
    /**
     * Registered once in a static block so every start call can name ac_core_test:ring.
     */
    private static final Item RING = new Item();

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("ac_core_test:ring"), RING);
    }

    @TempDir
    Path pack;

    private ServerPlayer player;
    private IPlayerResources res;

    private MinecraftServer start(String trigger, String conditions, int loopCap, String ops) {
        MinecraftServer server = TestGame.server(TestGame.pack(pack, "ring", """
                {"item": "ac_core_test:ring", "require": "%s", "effects": [
                  {"trigger": "%s", "conditions": [%s], "loop_cap": %d, "ops": [%s]}]}"""
                .formatted(ModList.get().isLoaded("othermod") ? "othermod" : "", trigger, conditions, loopCap, ops)));
        player = TestGame.player(server, 0);
        player.m_150109_().m_36054_(new ItemStack(RING));
        res = player.getCapability(AcCapabilities.PLAYER_RESOURCES).orElseThrow(IllegalStateException::new);
        return server;
    }

    @Test
    void attackSumsDamagePerTypeDealtOnceAndTrueDamageIgnoresArmor() {
        // Loop cap 2 runs the ops twice: heat 1.5 + 1.5 per pass sums to 6, true 1 per pass to 2,
        // and FE 3 per pass to 6.
        Mob zombie = TestGame.mob(start("attack", "", 2, """
                {"type": "damage", "damage": "heat", "amount": "1.5"}, {"type": "damage", "damage": "heat", "amount": "1.5"},
                {"type": "damage", "damage": "true", "amount": "1"}, {"type": "resource", "resource": "fe", "mode": "gain", "amount": "3"}"""),
                EntityType.ZOMBIE);
        List<Float> hits = new ArrayList<>();
        TestGame.with((LivingDamageEvent e) -> hits.add(e.getAmount()), LivingDamageEvent.class, () -> player.attack(zombie));
        // The zombie's 2 armor takes 1.6% of heat 6 and 6% of the player's 1; true damage 2 keeps all.
        assertEquals(List.of(6 * 0.984F, 2.0F, 0.94F), hits);
        assertEquals(6, res.get(ResourceType.FE));
    }

    @Test
    void abortedPassesStopTheLoopAndStateActionsRun() {
        List<Integer> calls = new ArrayList<>();
        ChainOp.STATE_ACTIONS.register(new ResourceLocation("ac_core_test:count"),
                (ctx, params) -> calls.add(params.get("n").getAsInt()) && calls.size() < 3);
        Mob pig = TestGame.mob(start("attack", "", 5, """
                {"type": "state", "action": "ac_core_test:count", "params": {"n": 7}},
                {"type": "resource", "resource": "sin", "mode": "gain", "amount": "1"},
                {"type": "damage", "damage": "impact", "amount": "2"}"""), EntityType.PIG);
        player.attack(pig);
        assertEquals(List.of(7, 7, 7), calls);
        // The third pass stops at the state op, so sin and impact count two passes. That gives sin
        // 2, and pig health 10 - 2×2 - the player's hit of 1.
        assertEquals(2, res.get(ResourceType.SIN));
        assertEquals(10 - 4 - 1, pig.m_21223_());

        calls.clear();
        // The fresh player from this second start cannot pay 5 sin, so the first pass stops before
        // the impact damage and only the player's hit lands.
        Mob pig2 = TestGame.mob(start("attack", "", 5, """
                {"type": "resource", "resource": "sin", "mode": "consume", "amount": "5"},
                {"type": "damage", "damage": "impact", "amount": "2"}"""), EntityType.PIG);
        player.attack(pig2);
        assertEquals(10 - 1, pig2.m_21223_());
    }

    @Test
    void conditionsReadVariablesAndUnavailableAccessoriesStayIdle() {
        ChainContext.VARIABLES.register(new ResourceLocation("mymod:var"), ctx -> 7);
        // Both conditions must hold: health 20 >= 20, pig health 10 > 6, var 7 == 7, and sin 2 not
        // above 50.
        String conditions = "\"health >= 20 && target_health > 6\", \"mymod:var == 7 && !(sin > 50)\"";
        String ops = """
                {"type": "conditional", "condition": "target_max_health == 10", "ops": [
                  {"type": "damage", "damage": "true", "amount": "sin + 1"}]},
                {"type": "conditional", "condition": "0", "ops": [{"type": "damage", "damage": "heat", "amount": "5"}]}""";
        MinecraftServer server = start("attack", conditions, 1, ops);
        res.add(ResourceType.SIN, 2);
        Mob pig = TestGame.mob(server, EntityType.PIG);
        player.attack(pig);
        // Pig max health 10 runs true damage of sin + 1 = 3, and the "0" conditional never runs.
        // With the player's hit of 1, health is 10 - 3 - 1 = 6.
        assertEquals(10 - 3 - 1, pig.m_21223_());
        TestGame.later(pig);
        player.attack(pig);
        // The pig now has 6 health, so target_health > 6 fails and only the player's hit of 1
        // lands.
        assertEquals(6 - 1, pig.m_21223_());

        ModList.get().declared().add("othermod");
        try {
            pig = TestGame.mob(start("attack", "", 1, ops), EntityType.PIG);
        } finally {
            ModList.get().declared().clear();
        }
        // othermod was cleared after start, so the ring's requirement no longer holds and the ring
        // stays idle.
        player.attack(pig);
        assertEquals(10 - 1, pig.m_21223_());
    }

    @Test
    void hitHurtKillAndTickTriggersResolveThroughTheChain() {
        MinecraftServer server = start("hurt", "", 1, """
                {"type": "resource", "resource": "sin", "mode": "gain", "amount": "1"},
                {"type": "damage", "damage": "true", "amount": "4"}""");
        Mob zombie = TestGame.mob(server, EntityType.ZOMBIE);
        zombie.doHurtTarget(player);
        // The ring fires when the player is hurt, and its true damage of 4 lands on the zombie
        // that hit them.
        assertEquals(20 - 4, zombie.m_21223_());
        TestGame.later(player);
        player.m_6469_(player.m_269291_().m_269264_(), 1);
        assertEquals(2, res.get(ResourceType.SIN));

        server = start("attack_hit", "", 1, "{\"type\": \"resource\", \"resource\": \"sin\", \"mode\": \"gain\", \"amount\": \"target_health\"}");
        player.attack(TestGame.mob(server, EntityType.PIG));
        // Sin 10 means target_health was read while the pig still had its full 10.
        assertEquals(10, res.get(ResourceType.SIN));

        server = start("kill", "", 1, "{\"type\": \"resource\", \"resource\": \"sin\", \"mode\": \"gain\", \"amount\": \"target_max_health\"}");
        Mob pig = TestGame.mob(server, EntityType.PIG);
        // 50 damage credited to the player kills the 10-health pig and fires kill, adding
        // target_max_health 10.
        pig.m_6469_(pig.m_269291_().m_269075_(player), 50);
        assertEquals(10, res.get(ResourceType.SIN));

        server = start("tick", "", 1, "{\"type\": \"resource\", \"resource\": \"fe\", \"mode\": \"gain\", \"amount\": \"0.5\"}");
        server.tick();
        server.tick();
        assertEquals(1, res.get(ResourceType.FE));
    }
}
