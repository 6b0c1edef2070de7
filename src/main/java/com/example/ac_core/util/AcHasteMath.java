package com.example.ac_core.util;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** Shared haste conversion for Accessory-style cooldown bonuses. */
public final class AcHasteMath {
    private AcHasteMath() {}

    /**
     * 1 - haste / (100 + haste): approaches a 100% cooldown reduction as haste grows.
     * Returns 1 when the entity/attribute is missing or haste is not positive.
     */
    public static double hasteFactor(LivingEntity entity, Attribute hasteAttribute) {
        if (entity == null || hasteAttribute == null) {
            return 1.0;
        }
        AttributeInstance attr = entity.m_21051_(hasteAttribute);
        double haste = attr == null ? 0.0 : attr.m_22135_();
        // Zero or negative haste leaves cooldowns unchanged rather than lengthening them.
        if (haste <= 0.0) {
            return 1.0;
        }
        // Equals 100 / (100 + haste): haste 100 gives 0.5, haste 300 gives 0.25; never 0 for
        // finite haste.
        return 1.0 - haste / (100.0 + haste);
    }

    public static double accessoryHasteFactor(LivingEntity entity) {
        return hasteFactor(entity, AcCoreAttributes.ACCESSORY_HASTE.get());
    }
}
