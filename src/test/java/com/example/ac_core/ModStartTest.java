/*
 * Boots the test server and checks on a fresh player and zombie that registrations are live:
 * attribute defaults, monster magic resist, the bleed effect id, the resource capability and the
 * definitions command. It then checks that a forced crit with full armor shred deals exactly 1.5,
 * and that the mixin agent ran without failures.
 */
package com.example.ac_core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.effect.AcCoreEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.agent.MixinAgent;

/** Job 1: the loader constructs AcCore and everything it and its subscribers register is live. */
class ModStartTest {
    @Test
    void modStartsWithRegistrationsListenersCommandsAndMixins() {
        MinecraftServer server = TestGame.server();
        ServerPlayer player = TestGame.player(server, 4);

        assertEquals(1.5, player.m_21051_(AcCoreAttributes.CRIT_DAMAGE.get()).m_22135_());
        assertNotNull(TestGame.mob(server, EntityType.ZOMBIE).m_21051_(AcCoreAttributes.MAGIC_RESIST.get()));
        assertEquals(AcCoreEffects.BLEED.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("ac_core:bleed")));
        assertTrue(player.getCapability(com.example.ac_core.resource.AcCapabilities.PLAYER_RESOURCES).isPresent());
        // With the default empty pack no accessory files load, so the command's first chat line
        // reports zero.
        assertEquals(0, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/ac_core definitions"));
        assertEquals("[AC Core] 0 accessory definitions loaded:", player.messages.get(0).getString());

        // AcCritEvents (an @Mod.EventBusSubscriber) multiplies the hit by 1.5, and armor shred 1
        // (CombatRulesArmorPierceMixin) removes the zombie's 2 armor, which would keep 0.075.
        Mob zombie = TestGame.mob(server, EntityType.ZOMBIE);
        TestGame.modify(player, AcCoreAttributes.CRIT_CHANCE, 1.0);
        TestGame.modify(player, AcCoreAttributes.ARMOR_SHRED, 1.0);
        player.attack(zombie);
        // The zombie's 20 health minus the player's hit of 1 multiplied by 1.5, with no armor
        // kept.
        assertEquals(20.0F - 1.5F, zombie.m_21223_(), 1e-5);
        assertTrue(MixinAgent.ACTIVE);
        // The method reference builds the failure list text only if the assertion fails.
        assertTrue(MixinAgent.FAILURES.isEmpty(), MixinAgent.FAILURES::toString);
    }
}
