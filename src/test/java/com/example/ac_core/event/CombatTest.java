/*
 * Drives the combat jobs end to end: each test raises ac_core attributes on a player through
 * TestGame.modify, lands hits or effects on fresh mobs, and asserts the health left. TestGame.with
 * registers a listener for one event class around a block, and its effect is only asserted on hits
 * made inside that block. The expected numbers assume a new pig starts at 10 health and a zombie
 * or player at 20, and read damage as the drop from there.
 */
package com.example.ac_core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestGame;
import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.position.SlotPosition;
import com.example.ac_core.trigger.TriggerPoint;
import com.example.ac_core.util.AcHasteMath;
import com.example.ac_core.util.AcSpellPenetration;
import com.example.ac_core.word.WordType;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

/** Jobs 6-9 and 19: crit, omnivamp, combat attributes and bleed through the stand-in's hurt pipeline. */
class CombatTest {
    /**
     * Instance fields, so under JUnit's default per-method lifecycle each test calls
     * TestGame.server and TestGame.player anew.
     */
    private final MinecraftServer server = TestGame.server();
    private final ServerPlayer player = TestGame.player(server, 0);

    /**
     * Damage a bare punch by the player does to a new pig, read as 10 minus the health left; the
     * player's attributes and any active listener shape the number.
     */
    private float hitPig() {
        Mob pig = TestGame.mob(server, EntityType.PIG);
        player.attack(pig);
        return 10 - pig.m_21223_();
    }

    /** An arrow the player owns hits a new pig; the pig's health after. */
    private float shootPig(float damage) {
        Arrow arrow = EntityType.ARROW.create(server.m_129783_());
        // Owning the arrow makes its hit count as the player's, which the omnivamp test relies on
        // to heal from the shot.
        arrow.setOwner(player);
        Mob pig = TestGame.mob(server, EntityType.PIG);
        arrow.hit(pig, damage);
        return pig.m_21223_();
    }

    @Test
    void critMultipliesPlayerHitsWithOvershootForcedWindowsAndListeners() {
        // Baseline: with no crit chance the unarmed hit takes 1.
        assertEquals(1.0F, hitPig());
        // Chance 1.25 crits here, and the hit lands at 1.52 rather than the 1.5 a plain forced
        // crit gives further down, the extra coming from the chance above 1.
        TestGame.modify(player, AcCoreAttributes.CRIT_CHANCE, 1.25);
        assertEquals(1.52F, hitPig(), 1e-5);
        // A second modifier of -0.05 still leaves the hit at 1.52.
        TestGame.modify(player, AcCoreAttributes.CRIT_CHANCE, -0.05);
        assertEquals(1.52F, hitPig(), 1e-5);
        // The crit also sends particles; the first send the level recorded must be that particle
        // type with a count of 14.
        var sent = server.m_129783_().sentParticles.get(0);
        assertEquals(List.of(ParticleTypes.f_123797_, 14), List.of(sent.type(), sent.count()));
        // A listener that forbids the crit brings the hit back to the plain 1.
        TestGame.with((AcCritEvent e) -> e.setCanCrit(false), AcCritEvent.class, () -> assertEquals(1.0F, hitPig()));
        // The listener's multiplier replaces the computed one: base 1 times 3 gives 3.
        TestGame.with((AcCritEvent e) -> e.setMultiplier(3), AcCritEvent.class, () -> assertEquals(3.0F, hitPig()));
        // A direct 2-point hurt on the player takes exactly 2 from 20, so the crit chance does not
        // multiply this hurt call.
        player.m_6469_(player.m_269291_().m_269075_(player), 2);
        assertEquals(18, player.m_21223_());

        // A second player with no crit chance, so any crit below can only come from a forced
        // window.
        ServerPlayer other = TestGame.player(server, 0);
        Mob pig = TestGame.mob(server, EntityType.PIG);
        // Forces a crit on this pig for the next minute; the listener refuses forced crits, so
        // this hit deals 1.
        AcCritEvents.forceCrit(pig, System.currentTimeMillis() + 60_000);
        TestGame.with((AcCritEvent e) -> e.setCanCrit(!e.isForcedCrit()), AcCritEvent.class, () -> other.attack(pig));
        // TestGame.later runs between hits on the same target; the expected totals count every
        // later hit in full.
        TestGame.later(pig);
        // Still inside the minute, yet this hit also deals 1, so the earlier force did not carry
        // over to a second hit.
        other.attack(pig);
        // Forced again with no listener, the hit crits for 1.5, giving 10 - 1 - 1 - 1.5.
        AcCritEvents.forceCrit(pig, System.currentTimeMillis() + 60_000);
        TestGame.later(pig);
        other.attack(pig);
        assertEquals(10 - 1 - 1 - 1.5F, pig.m_21223_());
        // A window whose end has already passed gives no crit: one more plain 1.
        AcCritEvents.forceCrit(pig, System.currentTimeMillis() - 1);
        TestGame.later(pig);
        other.attack(pig);
        assertEquals(10 - 1 - 1 - 1.5F - 1, pig.m_21223_());
        TestGame.later(player);
        // The zombie's hit takes 3 from 18 with a factor of 1.0, so the player's crit chance plays
        // no part when the player is the target.
        TestGame.mob(server, EntityType.ZOMBIE).doHurtTarget(player);
        assertEquals(18 - 3 * 1.0F, player.m_21223_(), 1e-5);
    }

    @Test
    void omnivampHealsACappedShareIncludingOwnedArrowsAndListenersDecide() {
        // Health 10 leaves room under 20 for the heals below.
        player.setHealth(10);
        // Omnivamp 1.4 is capped, so a 1-point hit heals 1, not 1.4: health 10 becomes 11.
        TestGame.modify(player, AcCoreAttributes.OMNIVAMP, 1.4);
        hitPig();
        assertEquals(11, player.m_21223_());
        // The listener's multiplier 0.5 halves the heal of the next 1-point hit to 0.5.
        TestGame.with((AcOmnivampEvent e) -> e.setMultiplier(0.5), AcOmnivampEvent.class, this::hitPig);
        assertEquals(11.5F, player.m_21223_());
        // A cancelled event heals nothing, so health stays 11.5.
        TestGame.with((AcOmnivampEvent e) -> e.setCanceled(true), AcOmnivampEvent.class, this::hitPig);
        assertEquals(11.5F, player.m_21223_());

        // Arrow damage 0.5 scales the 4-point shot to 6, leaving the pig at 4, and the owner heals
        // the full 6: 11.5 + 6 = 17.5.
        TestGame.modify(player, AcCoreAttributes.ARROW_DAMAGE, 0.5);
        assertEquals(4, shootPig(4));
        assertEquals(17.5F, player.m_21223_());
    }

    @Test
    void lifeStealHealingReceivedAndArmorPierceStepAsideForAttributesLib() {
        // Attributes.f_22281_ +3 makes the punch 4.
        TestGame.modify(player, Attributes.f_22281_, 3, Operation.ADDITION);
        TestGame.modify(player, AcCoreAttributes.LIFE_STEAL, 0.25);
        TestGame.modify(player, AcCoreAttributes.HEALING_RECEIVED, 0.5);
        TestGame.modify(player, AcCoreAttributes.ARMOR_PIERCE, 2);
        player.setHealth(10);
        Mob zombie = TestGame.mob(server, EntityType.ZOMBIE);
        player.attack(zombie);
        // The zombie takes the full 4, 20 to 16, with armor pierce 2 and no attributeslib.
        assertEquals(16, zombie.m_21223_());
        // Life steal 0.25 of 4 is 1, raised by healing received 0.5 to 1.5: health 10 becomes
        // 11.5.
        assertEquals(11.5F, player.m_21223_());

        // 8 damage against armor 20 and toughness 8 leaves 2.24; shred 0.5 halves the armor: 5.44.
        ServerPlayer shredder = TestGame.player(server, 0);
        TestGame.modify(shredder, Attributes.f_22281_, 7, Operation.ADDITION);
        Mob armored = TestGame.mob(server, EntityType.ZOMBIE);
        TestGame.modify(armored, Attributes.f_22284_, 18, Operation.ADDITION);
        TestGame.modify(armored, Attributes.f_22285_, 8, Operation.ADDITION);
        shredder.attack(armored);
        assertEquals(20 - 2.24F, armored.m_21223_(), 1e-5);
        TestGame.modify(shredder, AcCoreAttributes.ARMOR_SHRED, 0.5);
        TestGame.later(armored);
        shredder.attack(armored);
        assertEquals(20 - 2.24F - 5.44F, armored.m_21223_(), 1e-5);

        // With attributeslib declared, life steal, healing received and armor pierce stop acting;
        // the finally clears the list so later tests see no declared mods.
        ModList.get().declared().add("attributeslib");
        try {
            TestGame.later(zombie);
            player.attack(zombie);
            // Armor is back: the same 4 is cut by the factor 0.984.
            assertEquals(16 - 4 * 0.984F, zombie.m_21223_(), 1e-5);
            // No life-steal heal on this hit.
            assertEquals(11.5F, player.m_21223_());
            // A heal of 2 adds exactly 2, so healing received no longer scales it.
            player.m_5634_(2);
            assertEquals(13.5F, player.m_21223_());
            // Arrow damage still works with attributeslib: 1 doubles the 3-point shot to 6,
            // leaving the pig at 4.
            TestGame.modify(player, AcCoreAttributes.ARROW_DAMAGE, 1);
            assertEquals(4, shootPig(3));
        } finally {
            ModList.get().declared().clear();
        }
    }

    @Test
    void bleedDealsOnePlusAmplifierEveryFortyTicks() {
        Mob pig = TestGame.mob(server, EntityType.PIG);
        // Bleed amplifier 1 for 80 ticks; each hit deals 1 + 1 = 2.
        pig.addEffect(new MobEffectInstance(AcCoreEffects.BLEED.get(), 80, 1), null);
        // The first tick already bleeds: 10 becomes 8.
        server.tick();
        assertEquals(8, pig.m_21223_());
        for (int i = 0; i < 39; i++) {
            server.tick();
        }
        assertEquals(8, pig.m_21223_());
        // Forty ticks after the first hit the second lands: 8 becomes 6.
        server.tick();
        assertEquals(6, pig.m_21223_());
        // These 45 ticks pass the 80-tick duration; no third hit lands and the effect is gone.
        for (int i = 0; i < 45; i++) {
            server.tick();
        }
        assertEquals(6, pig.m_21223_());
        assertNull(pig.getEffect(AcCoreEffects.BLEED.get()));
    }

    @Test
    void libraryCalls() {
        // No accessory haste gives a factor of 1.0; 300 gives 0.25.
        assertEquals(1.0, AcHasteMath.accessoryHasteFactor(player));
        TestGame.modify(player, AcCoreAttributes.ACCESSORY_HASTE, 300);
        assertEquals(0.25, AcHasteMath.accessoryHasteFactor(player), 1e-9);
        assertFalse(AcSpellPenetration.hasAny(player));
        TestGame.modify(player, AcCoreAttributes.MAGIC_PEN, 5);
        TestGame.modify(player, AcCoreAttributes.MAGIC_PEN_PERCENT, 1.5);
        assertTrue(AcSpellPenetration.hasAny(player));
        // A percent of 1.5 comes back as 1.0, so the percent is capped at 1.
        assertEquals(1.0, AcSpellPenetration.getPercentPenetration(player));
        // The values fit percent before flat: 20 * (1 - 0.25) = 15, minus 5 is 10; 4 * 0.75 = 3,
        // minus 5, comes out 0 instead of negative.
        assertEquals(10.0, AcSpellPenetration.effective(20, 5, 0.25));
        assertEquals(0.0, AcSpellPenetration.effective(4, 5, 0.25));
        AcDamageType blast = AcDamageType.byId(new ResourceLocation("ac_core:blast"));
        // Blast resolves by id to a compound of heat then cold and does not ignore armor, while
        // ac_core:true does.
        assertEquals(List.of(AcDamageType.HEAT.resourceId(), AcDamageType.COLD.resourceId()), blast.components());
        assertFalse(blast.ignoresArmor());
        assertTrue(AcDamageType.byId(new ResourceLocation("ac_core:true")).ignoresArmor());
        assertEquals(SlotPosition.LEFT, SlotPosition.REGISTRY.get(SlotPosition.id("left")));
        assertEquals(TriggerPoint.KILL, TriggerPoint.REGISTRY.get(new ResourceLocation("ac_core:kill")));
        assertEquals(0xFFFF5555, WordType.REGISTRY.get(WordType.id("consume")).color());
    }
}
