/*
 * Shortens bow and crossbow draw time by rescaling the remaining use ticks that vanilla reports.
 * It reads the mod's own DRAW_SPEED attribute and does nothing while attributeslib is loaded.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 拉弓时间缩减——独立模拟 AttributesLib 的 {@code draw_speed} 属性，仅在 AttributesLib 缺失时生效。
 * <p>使用弓/弩时，把剩余使用 tick 除以 {@code (1 + speed)}（至少为 1）。
 * AttributesLib 已装时整段跳过。
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDrawSpeedMixin {

    @Inject(method = "getUseItemRemainingTicks()I", at = @At("RETURN"), cancellable = true)
    public void ac_core$drawSpeed(CallbackInfoReturnable<Integer> cir) {
        // Checked before any attribute lookup, so with attributeslib present the vanilla value is
        // always returned.
        if (ModList.get().isLoaded("attributeslib")) return;
        LivingEntity self = (LivingEntity) (Object) this;
        AttributeInstance inst = self.m_21051_(AcCoreAttributes.DRAW_SPEED.get());
        // Entities without the attribute get null here and keep the vanilla ticks.
        if (inst == null) return;
        double speed = inst.m_22135_();
        if (speed == 0.0) return;
        ItemStack using = self.m_21211_();
        if (!(using.m_41720_() instanceof BowItem) && !(using.m_41720_() instanceof CrossbowItem)) return;
        int ticks = cir.getReturnValue();
        // For example, 20 ticks with speed 1.0 gives round(20/2) = 10, and speed −0.5 gives 40.
        // The floor of 1 keeps a small result from rounding to 0.
        cir.setReturnValue((int) Math.max(1L, Math.round(ticks / (1.0 + speed))));
    }
}
