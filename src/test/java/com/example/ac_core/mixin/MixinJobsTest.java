/*
 * Checks the jobs that hook into game code: the guide book handed out at login, the brushing
 * event, loot enchantment levels, enchanting cost, erased entity types, draw speed, spell
 * penetration, tenacity and force eating. Each test reads its outcome from what the game leaves
 * behind: item entities dropped in the level, inventory contents, health, effect durations and
 * persistent-data flags. A mod counts as present once its id is added to ModList's declared list,
 * and AcHookContext.FORCE_EAT is a static hook; both outlive a single test, which is why reset
 * runs after each one.
 */
package com.example.ac_core.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestGame;
import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.event.AcBrushingEvent;
import com.example.ac_core.event.AcEffectDurationEvent;
import com.example.ac_core.event.AcEnchantCostEvent;
import com.example.ac_core.event.AcHookContext;
import com.example.ac_core.event.AcLootEnchantLevelEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 10-18: the guide book and the jobs the mixins hook into the stand-in's own game code. */
class MixinJobsTest {
    /**
     * Registered under the patchouli guide book id in a static block, before any test runs, so the
     * login job finds this item; books compares stacks against this exact instance.
     */
    private static final Item GUIDE_BOOK = new Item();

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("patchouli:guide_book"), GUIDE_BOOK);
    }

    private final MinecraftServer server = TestGame.server();
    private final ServerLevel level = server.m_129783_();
    private final ServerPlayer player = TestGame.player(server, 0);

    @AfterEach
    void reset() {
        ModList.get().declared().clear();
        // Back to a predicate that refuses every player.
        AcHookContext.FORCE_EAT = p -> false;
    }

    /**
     * Collects the stack of every item entity in the level; tests index the result in the order
     * the drops appeared, so earlier drops of the same test stay at the front.
     */
    private List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<>();
        for (Entity e : level.getEntities()) {
            if (e instanceof ItemEntity item) {
                drops.add(item.getItem());
            }
        }
        return drops;
    }

    /**
     * Counts inventory stacks holding the guide book, not the number of books in them.
     */
    private static long books(ServerPlayer p) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == GUIDE_BOOK).count();
    }

    @Test
    void guideBookIsGivenOnceOnFirstLoginWithPatchouli() {
        // This player existed before patchouli was declared, so it has neither a book nor the
        // given-flag.
        assertEquals(0, books(player));
        assertFalse(player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("ac_core_guide_given"));
        ModList.get().declared().add("patchouli");
        ServerPlayer fresh = new ServerPlayer(server, level, "Fresh");
        // First login with patchouli: one book tagged with the ac_core attribute guide, plus a
        // chat message.
        server.placeNewPlayer(fresh);
        assertEquals(1, books(fresh));
        assertEquals("ac_core:attribute_guide", fresh.m_150109_().f_35974_.get(0).getTag().getString("patchouli:book"));
        assertEquals("You received the Attribute Guide.", fresh.messages.get(0).getString());
        // Logging in again hands out no second book.
        server.placeNewPlayer(fresh);
        assertEquals(1, books(fresh));
        // A new player loaded from the first one's save gets no book, so the given-flag in the
        // persisted data carries through save and load.
        ServerPlayer loaded = new ServerPlayer(server, level, "Fresh");
        loaded.load(fresh.saveWithoutId(new CompoundTag()));
        server.placeNewPlayer(loaded);
        assertEquals(0, books(loaded));

        ServerPlayer full = new ServerPlayer(server, level, "Full");
        // Every slot is filled, so the book is dropped as an item entity instead.
        full.m_150109_().f_35974_.replaceAll(s -> new ItemStack(Items.COBBLESTONE));
        server.placeNewPlayer(full);
        assertEquals(GUIDE_BOOK, drops().get(0).m_41720_());
    }

    @Test
    void brushingPostsTheEventAndCancellingStopsTheDrop() {
        List<AcBrushingEvent> seen = new ArrayList<>();
        BlockPos pos = new BlockPos(1, 2, 3);
        level.setBlockEntity(new BrushableBlockEntity(pos, new ResourceLocation("archaeology/desert_well")));
        TestGame.with(seen::add, AcBrushingEvent.class, () -> {
            // Brushing as many strokes as completion needs posts an AcBrushingEvent carrying the
            // block's position and loot table, and the loot drops as an emerald.
            for (int i = 0; i < BrushableBlockEntity.STROKES_TO_COMPLETE; i++) {
                ((BrushableBlockEntity) level.getBlockEntity(pos)).brush(player);
            }
        });
        assertEquals(List.of(pos, new ResourceLocation("archaeology/desert_well")), List.of(seen.get(0).getPos(), seen.get(0).getLootTable()));
        assertEquals(Items.EMERALD, drops().get(0).m_41720_());

        BrushableBlockEntity other = new BrushableBlockEntity(new BlockPos(0, 0, 0), new ResourceLocation("archaeology/ruins"));
        level.setBlockEntity(other);
        // Cancelling the event stops the drop: the list still holds only the emerald.
        TestGame.with((AcBrushingEvent e) -> e.setCanceled(true), AcBrushingEvent.class, () -> {
            for (int i = 0; i < BrushableBlockEntity.STROKES_TO_COMPLETE; i++) {
                other.brush(player);
            }
        });
        assertEquals(1, drops().size());
    }

    @Test
    void fortuneWhileBreakingAndLootingForPlayersGoThroughTheEvent() {
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        // Enchantments.f_44987_ at level 2; the listener turns level 2 into 5 and any other level
        // into -3.
        pickaxe.enchantments.put(Enchantments.f_44987_, 2);
        player.setMainHandItem(pickaxe);
        level.setBlock(new BlockPos(0, 0, 0), new Block(Items.COBBLESTONE));
        level.setBlock(new BlockPos(1, 0, 0), new Block(Items.COBBLESTONE));
        TestGame.with((AcLootEnchantLevelEvent e) -> e.setLevel(e.getLevel() == 2 ? 5 : -3), AcLootEnchantLevelEvent.class, () -> {
            // Breaking with level 5 drops 6, while the pickaxe still stores level 2, so only the
            // level used for the drop changes.
            assertTrue(player.gameMode.destroyBlock(new BlockPos(0, 0, 0)));
            assertEquals(6, drops().get(0).getCount());
            assertEquals(2, net.minecraft.world.item.enchantment.EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44987_, pickaxe));
            // Level 1 becomes -3, and the drop is still a single item.
            pickaxe.enchantments.put(Enchantments.f_44987_, 1);
            player.gameMode.destroyBlock(new BlockPos(1, 0, 0));
            assertEquals(1, drops().get(1).getCount());
            // No hook context is left once the break has ended.
            assertNull(AcHookContext.current());

            ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
            sword.enchantments.put(Enchantments.f_44982_, 2);
            player.setMainHandItem(sword);
            // A zombie killed through a player source uses the listener's level as well: 6 drops.
            TestGame.mob(server, EntityType.ZOMBIE).m_6469_(player.m_269291_().m_269075_(player), 100);
            assertEquals(6, drops().get(2).getCount());
            Mob zombie = TestGame.mob(server, EntityType.ZOMBIE);
            zombie.setMainHandItem(sword);
            // A pig killed by a zombie holding the same sword drops 3, which fits the sword's own
            // level 2 rather than 5, so a mob killer's level skips the listener.
            TestGame.mob(server, EntityType.PIG).m_6469_(zombie.m_269291_().mobAttack(zombie), 100);
            assertEquals(3, drops().get(3).getCount());
        });
    }

    @Test
    void enchantingCostComesFromTheEventDuringAClick() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentMenu menu = new EnchantmentMenu(sword, 5, 15, 30);
        // The listener adds 40 to the cost seen during the click; the levels asserted after show
        // what the raised cost yielded, and no hook context remains.
        TestGame.with((AcEnchantCostEvent e) -> e.setCost(e.getCost() + 40), AcEnchantCostEvent.class,
                () -> assertTrue(menu.clickMenuButton(player, 0)));
        assertEquals(5, sword.enchantments.get(Enchantments.SHARPNESS));
        assertEquals(3, sword.enchantments.get(Enchantments.f_44982_));
        assertNull(AcHookContext.current());
    }

    @Test
    void erasedEntityTypesAreMarkedAndKeptOutOfTheLevel() {
        // Builds the ac_core_erasure saved-data file with the zombie id set true under data.Erased
        // and puts it straight into the files map reached through level.m_8895_().
        CompoundTag erased = new CompoundTag();
        erased.m_128379_("minecraft:zombie", true);
        CompoundTag data = new CompoundTag();
        data.m_128365_("Erased", erased);
        CompoundTag file = new CompoundTag();
        file.m_128365_("data", data);
        level.m_8895_().files.put("ac_core_erasure", file);

        // A created zombie is marked ac_core_banned_spawn and adding it to the level is refused;
        // the pig is neither marked nor refused.
        Mob zombie = EntityType.ZOMBIE.create(level);
        assertTrue(zombie.getPersistentData().m_128471_("ac_core_banned_spawn"));
        assertFalse(level.m_7967_(zombie));
        Mob pig = EntityType.PIG.create(level);
        assertFalse(pig.getPersistentData().m_128471_("ac_core_banned_spawn"));
        assertTrue(level.m_7967_(pig));
    }

    @Test
    void drawSpeedShortensBowAndCrossbowDraws() {
        // Draw speed 0.5 divides the bow's 72000 ticks by 1.5, giving 48000; the crossbow comes
        // out at 19, the porkchop keeps 32, and once attributeslib is declared before the last
        // draw the bow is back to 72000.
        TestGame.modify(player, AcCoreAttributes.DRAW_SPEED, 0.5);
        int[] ticks = new int[4];
        Item[] items = {Items.BOW, Items.CROSSBOW, Items.PORKCHOP, Items.BOW};
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                ModList.get().declared().add("attributeslib");
            }
            player.startUsingItem(new ItemStack(items[i]));
            ticks[i] = player.getUseItemRemainingTicks();
        }
        assertEquals(List.of(48000, 19, 32, 72000), List.of(ticks[0], ticks[1], ticks[2], ticks[3]));
    }

    @Test
    void spellPenetrationLowersArmorAndToughnessAgainstSpellDamage() {
        // Penetration needs irons_spellbooks declared, and the spell type is created under that
        // namespace; a plain mob-attack source from the same player below gets none.
        ModList.get().declared().add("irons_spellbooks");
        TestGame.modify(player, AcCoreAttributes.MAGIC_PEN, 10);
        TestGame.modify(player, AcCoreAttributes.MAGIC_PEN_PERCENT, 0.5);
        var spell = DamageTypes.create("irons_spellbooks:fire_magic", false);
        Mob[] zombies = new Mob[3];
        for (int i = 0; i < 3; i++) {
            zombies[i] = TestGame.mob(server, EntityType.ZOMBIE);
            // The +18 brings each zombie to armor 20 and toughness 8, as in the combat test.
            TestGame.modify(zombies[i], Attributes.f_22284_, 18, Operation.ADDITION);
            TestGame.modify(zombies[i], Attributes.f_22285_, 8, Operation.ADDITION);
        }
        zombies[0].m_6469_(new DamageSource(spell, player, player), 10);
        zombies[1].m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, player, player), 10);
        zombies[2].m_6469_(new DamageSource(spell, zombies[1], zombies[1]), 10);
        // Armor 14 and toughness 7.6 (not 8, which would leave 5.4) keep 5.4256 of 10.
        assertEquals(20 - 5.4256F, zombies[0].m_21223_(), 1e-4);
        // The armor still wears by the full 10 of the incoming damage, not the reduced amount.
        assertEquals(10, zombies[0].armorWear);
        // Without the spell type the same 10 leaves 3 against full armor and toughness.
        assertEquals(20 - 3.0F, zombies[1].m_21223_(), 1e-5);
        // Spell damage from zombies[1], which has no penetration of its own, ends the same as the
        // plain attack.
        assertEquals(zombies[1].m_21223_(), zombies[2].m_21223_());
    }

    @Test
    void tenacityShortensPlayersNonInstantEffects() {
        // Tenacity 0.5 halves the player's 200-tick effect to 100.
        TestGame.modify(player, AcCoreAttributes.TENACITY, 0.5);
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0), null);
        assertEquals(100, player.getEffect(MobEffects.MOVEMENT_SPEED).m_19557_());
        List<Integer> seen = new ArrayList<>();
        // The listener records each duration it sees and sets 150; List.add returns true, so the
        // ternary always picks 150. It sees only 100, the duration after tenacity, and no event
        // for the instant heal effect.
        TestGame.with((AcEffectDurationEvent e) -> e.setDuration(seen.add(e.getDuration()) ? 150 : 0), AcEffectDurationEvent.class, () -> {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0), null);
            player.addEffect(new MobEffectInstance(MobEffects.HEAL, 1, 0), null);
        });
        assertEquals(List.of(100), seen);
        assertEquals(150, player.getEffect(MobEffects.MOVEMENT_SPEED).m_19557_());
        // Asking for 300 ends at 200, the incoming duration, so the event cannot lengthen the
        // effect past it.
        TestGame.with((AcEffectDurationEvent e) -> e.setDuration(300), AcEffectDurationEvent.class, () ->
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0), null));
        assertEquals(200, player.getEffect(MobEffects.MOVEMENT_SPEED).m_19557_());
        Mob pig = TestGame.mob(server, EntityType.PIG);
        // A pig with no tenacity keeps the full 200.
        pig.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0), null);
        assertEquals(200, pig.getEffect(MobEffects.MOVEMENT_SPEED).m_19557_());
    }

    @Test
    void forceEatLetsAFullPlayerEat() {
        ItemStack food = new ItemStack(Items.PORKCHOP, 2);
        // Without FORCE_EAT this player cannot use the porkchop; once the hook answers yes for
        // this player the use succeeds and eats one of the two.
        assertFalse(food.m_41720_().use(player, food));
        AcHookContext.FORCE_EAT = p -> p == player;
        assertTrue(food.m_41720_().use(player, food));
        assertEquals(1, food.getCount());
    }
}
