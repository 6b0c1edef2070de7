/*
 * Declares the mod's combat attributes as deferred registry entries, each a RangedAttribute built
 * by register with its own default and clamp bounds, and supplies two attribute-modification
 * handlers. addAttributesToPlayer walks every entry in ATTRIBUTES, so a field added through
 * register is attached to that entity type with no further change. addMagicResistToHostileMobs
 * attaches only MAGIC_RESIST, and only to MONSTER-category types. Both handlers call get() on the
 * entries, so they must run after the register has filled the attribute registry.
 */
package com.example.ac_core.attr;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The combat attributes of {@code ac_core}, registered on the mod bus and added to players. */
public final class AcCoreAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "ac_core");

    /** Projectile damage bonus: damage × (1 + value). */
    public static final RegistryObject<Attribute> ARROW_DAMAGE = register("arrow_damage", 0.0, -1.0, 1024.0);
    /** Flat armor ignored by the attacker's hits. */
    public static final RegistryObject<Attribute> ARMOR_PIERCE = register("armor_pierce", 0.0, 0.0, 1024.0);
    /** Share of the target's armor ignored (0..1). */
    public static final RegistryObject<Attribute> ARMOR_SHRED = register("armor_shred", 0.0, 0.0, 1.0);
    public static final RegistryObject<Attribute> LIFE_STEAL = register("life_steal", 0.0, 0.0, 1024.0);
    /** Heal bonus: heal × (1 + value). */
    public static final RegistryObject<Attribute> HEALING_RECEIVED = register("healing_received", 0.0, -1.0, 1024.0);
    public static final RegistryObject<Attribute> CRIT_CHANCE = register("crit_chance", 0.0, 0.0, 1024.0);
    /**
     * The 1.5 default, with a floor of 1.0, is the value ModStartTest reads from a fresh player's
     * instance.
     */
    public static final RegistryObject<Attribute> CRIT_DAMAGE = register("crit_damage", 1.5, 1.0, 1024.0);
    public static final RegistryObject<Attribute> OMNIVAMP = register("omnivamp", 0.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> DRAW_SPEED = register("draw_speed", 0.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> ACCESSORY_HASTE = register("accessory_haste", 0.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> MAGIC_PEN = register("magic_pen", 0.0, 0.0, 1024.0);
    /**
     * Capped at 1.0 like ARMOR_SHRED, while the flat MAGIC_PEN runs to 1024.
     */
    public static final RegistryObject<Attribute> MAGIC_PEN_PERCENT = register("magic_pen_percent", 0.0, 0.0, 1.0);
    /** Share of a non-instant effect's duration shed by players (0..1). */
    public static final RegistryObject<Attribute> TENACITY = register("tenacity", 0.0, 0.0, 1.0);
    public static final RegistryObject<Attribute> MAGIC_RESIST = register("magic_resist", 0.0, 0.0, 1024.0);

    /**
     * The supplier runs only when the registry fires. RangedAttribute clamps any computed value
     * into min..max, so an ARMOR_SHRED total of 1.5 reads as 1.0.
     */
    private static RegistryObject<Attribute> register(String name, double defaultValue, double min, double max) {
        return ATTRIBUTES.register(name,
                () -> new RangedAttribute("attribute.name.ac_core." + name, defaultValue, min, max));
    }

    /** Every ac_core attribute on the player type. */
    public static void addAttributesToPlayer(EntityAttributeModificationEvent event) {
        for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries()) {
            event.add(EntityType.f_20532_, attribute.get());
        }
    }

    /** Magic resist on every monster-category type. */
    public static void addMagicResistToHostileMobs(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            // Types of any other category get no magic resist from this handler.
            if (type.m_20674_() == MobCategory.MONSTER) {
                event.add(type, MAGIC_RESIST.get());
            }
        }
    }

    private AcCoreAttributes() {
    }
}
