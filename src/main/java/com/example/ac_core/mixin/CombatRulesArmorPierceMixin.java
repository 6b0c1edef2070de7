/*
 * Replaces the vanilla getDamageAfterAbsorb result whenever AcCombatAttributeEvents.PIERCE_SHRED
 * reports flat pierce or percent shred. It reduces armor first and then reapplies the vanilla
 * absorption formula to the reduced figure.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcCombatAttributeEvents;

import net.minecraft.world.damagesource.CombatRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CombatRules.class)
public abstract class CombatRulesArmorPierceMixin {

    @Inject(method = "getDamageAfterAbsorb(FFF)F", at = @At("HEAD"), cancellable = true)
    private static void ac_core$armorPierce(float damage, float armorValue, float armorToughness,
                                            CallbackInfoReturnable<Float> cir) {
        // The holder yields a two-element array: index 0 is flat pierce, index 1 is percent shred.
        final double[] pierce = AcCombatAttributeEvents.PIERCE_SHRED.get();
        final double flatPierce = pierce[0];  // 固定护甲穿透
        final double pctShred   = pierce[1];  // 护甲的百分比削减
        // If both values are zero or negative, the method returns early and the vanilla
        // calculation runs untouched.
        if (flatPierce <= 0 && pctShred <= 0) return;

        // Shred applies before the flat amount and the result is floored at 0. For example, armor
        // 20 with 0.25 shred and 5 flat gives 20×0.75−5 = 10. Shred of 1 or more always reaches 0.
        final float effectiveArmor     = (float) Math.max(0, armorValue     * (1.0 - pctShred) - flatPierce);

        // 用穿透后的护甲重新计算减伤，韧性保持原值
        final float f = 2.0F + armorToughness / 4.0F;
        // Armor 12, toughness 0 and damage 8 give f=2, f1=clamp(12−4, 2.4, 20)=8, so the
        // result is 8×(1−8/25) = 5.44.
        final float f1 = Math.min(20.0F, Math.max(effectiveArmor * 0.2F, effectiveArmor - damage / f));
        // Each point of f1 removes 4% of the damage, up to 80% at the cap of 20.
        cir.setReturnValue(damage * (1.0F - f1 / 25.0F));
    }
}
