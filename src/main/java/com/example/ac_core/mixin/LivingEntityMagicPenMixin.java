/*
 * Recomputes armor absorption for Iron's Spells damage when the attacker has spell penetration.
 * The hook takes over getDamageAfterArmorAbsorb at its head and wears the armor itself through
 * m_6472_. It then lowers the target's armor and toughness by the attacker's AcSpellPenetration
 * values and returns CombatRules.m_19272_ on the reduced figures. Any case that fails a guard
 * falls through to vanilla untouched.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.util.AcIronsSpells;
import com.example.ac_core.util.AcSpellPenetration;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 法术穿透：对不无视护甲的 Iron's Spells 法术伤害，
 *  (1) 照常损耗护甲耐久；
 *  (2) 按攻击者的固定/百分比法术穿透削减护甲与韧性后，重新计算护甲减伤并直接返回。
 *
 * 百分比穿透先限制在 [0, 1]，再乘以系数：护甲 0.3 / 韧性 0.1；
 * 固定穿透同样按护甲系数折算后从护甲中扣除。
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMagicPenMixin {

    /** 护甲穿透的折算系数。 */
    private static final double ARMOR_PEN_EFFICIENCY = 0.3;
    /** 韧性穿透的折算系数。 */
    private static final double TOUGHNESS_PEN_EFFICIENCY = 0.1;

    @Shadow public abstract int m_21230_();  // getArmorValue
    /**
     * Read with Attributes.f_22285_ below to obtain the value that becomes effectiveToughness.
     */
    @Shadow public abstract double m_21133_(Attribute a);
    @Shadow protected abstract void m_6472_(DamageSource source, float amount);  // hurtArmor

    @Inject(
        method = "getDamageAfterArmorAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F",
        at = @At("HEAD"),
        cancellable = true
    )
    private void ac_core$applyMagicPenetrationToArmor(DamageSource source, float damage,
                                                      CallbackInfoReturnable<Float> cir) {
        // Damage carrying DamageTypeTags.f_268490_ returns early and keeps the vanilla path.
        if (source.m_269533_(DamageTypeTags.f_268490_)) return;
        if (!AcIronsSpells.isIronSpellDamage(source)) return;
        final Entity causer = source.m_7639_();
        // Only a living attacker other than the target qualifies, so self-inflicted spell damage
        // keeps vanilla armor.
        if (!(causer instanceof LivingEntity attacker) || causer == (Object) this) return;
        if (attacker.m_9236_().f_46443_) return;
        final double flatPen = AcSpellPenetration.getFlatPenetration(attacker);
        final double pctPen  = AcSpellPenetration.getPercentPenetration(attacker);
        // Without penetration, the hook exits before m_6472_, leaving armor wear to the vanilla
        // method.
        if (flatPen <= 0 && pctPen <= 0) return;

        // Because the return value is set at the head, the vanilla body never runs, so armor wear
        // must be triggered here to keep happening.
        m_6472_(source, damage);

        // Values above 1 count as 1, so the percent part removes at most 30% of armor and 10% of
        // toughness.
        final double pctClamped = Math.min(1.0, Math.max(0.0, pctPen));
        final double effectivePctArmor     = pctClamped * ARMOR_PEN_EFFICIENCY;
        final double effectivePctToughness = pctClamped * TOUGHNESS_PEN_EFFICIENCY;
        // For example, armor 20 with pct 0.5 and flat 10 gives 0.15 shred, so 20×0.85 − 10×0.3 =
        // 17 − 3 = 14.
        final float effectiveArmor     = (float) Math.max(0.0, this.m_21230_() * (1.0 - effectivePctArmor) - flatPen * ARMOR_PEN_EFFICIENCY);
        // Toughness takes only the percent part. Toughness 8 with pct 0.5 becomes 8×0.95 = 7.6,
        // and flat penetration never affects it.
        final float effectiveToughness = (float) Math.max(0.0, this.m_21133_(Attributes.f_22285_) * (1.0 - effectivePctToughness));
        cir.setReturnValue(CombatRules.m_19272_(damage, effectiveArmor, effectiveToughness));
    }
}
