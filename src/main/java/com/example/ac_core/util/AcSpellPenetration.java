package com.example.ac_core.util;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/**
 * Accessory-style formula: effective = max(0, base * (1 - pct) - flat).
 *
 * <p>Entities lacking the magic pen attributes simply return 0
 * from getFlatPenetration/getPercentPenetration.
 */
public final class AcSpellPenetration {
    private AcSpellPenetration() {
    }

    /** Returns flat penetration (>= 0). */
    public static double getFlatPenetration(LivingEntity attacker) {
        if (attacker == null) {
            return 0.0;
        }
        AttributeInstance attr = attacker.m_21051_(AcCoreAttributes.MAGIC_PEN.get());
        // Negative totals count as no penetration.
        return attr == null ? 0.0 : Math.max(0.0, attr.m_22135_());
    }

    /** Returns percent penetration 0..1 applied before flat penetration. Clamped to ≤ 1. */
    public static double getPercentPenetration(LivingEntity attacker) {
        if (attacker == null) {
            return 0.0;
        }
        AttributeInstance attr = attacker.m_21051_(AcCoreAttributes.MAGIC_PEN_PERCENT.get());
        if (attr == null) {
            return 0.0;
        }
        double v = attr.m_22135_();
        if (v <= 0.0) {
            return 0.0;
        }
        // Capped at 1 so base * (1 - pct) never turns negative.
        return Math.min(1.0, v);
    }

    public static boolean hasAny(LivingEntity attacker) {
        // True only when some penetration is positive, since both getters clamp negatives to 0.
        return attacker != null
                && (getFlatPenetration(attacker) > 0.0 || getPercentPenetration(attacker) > 0.0);
    }

    /**
     * Applica la formula Accessory; risultato clampato a ≥0.
     * @param base armatura/effectiveArmor prima della penetrazione
     * @param flat penetrazione piatta
     * @param pct penetrazione percentuale (0..1)
     */
    public static double effective(double base, double flat, double pct) {
        // Percent before flat: base 20, pct 0.25, flat 5 gives 20*0.75-5 = 10; flat first would
        // give 11.25. Base 4 gives 3-5, clamped to 0.
        return Math.max(0.0, base * (1.0 - pct) - flat);
    }
}
