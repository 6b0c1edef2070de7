/*
 * Tells whether a damage source belongs to Irons Spellbooks without linking against its classes.
 * It returns false unless the mod is loaded, then matches the source's runtime class name, and
 * finally checks whether the namespace of the ResourceLocation read from the source equals the mod
 * id.
 */
package com.example.ac_core.util;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.fml.ModList;

/** Small Irons Spellbooks compatibility boundary. Irons classes are matched by name only, behind ModList guards. */
public final class AcIronsSpells {
    public static final String MOD_ID = "irons_spellbooks";
    private static final String SPELL_DAMAGE_SOURCE_CLASS = "io.redspace.ironsspellbooks.damage.SpellDamageSource";

    private AcIronsSpells() {}

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    public static boolean isIronSpellDamage(DamageSource source) {
        if (source == null || !isLoaded()) {
            return false;
        }
        // This is an exact class-name match, so subclasses fail here and fall through to the
        // namespace test.
        if (SPELL_DAMAGE_SOURCE_CLASS.equals(source.getClass().getName())) {
            return true;
        }
        // If the lookup chain yields an empty Optional, typeId stays null and the source is not
        // treated as spell damage.
        ResourceLocation typeId = source.m_269150_().m_203543_().map(ResourceKey::m_135782_).orElse(null);
        return typeId != null && MOD_ID.equals(typeId.m_135827_());
    }
}
