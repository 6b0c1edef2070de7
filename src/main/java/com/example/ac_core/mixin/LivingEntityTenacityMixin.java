package com.example.ac_core.mixin;

import com.example.ac_core.event.AcTenacityEvents;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 全局 Tenacity——玩家获得状态效果时缩短其持续时间。
 *
 * <p>Mixin {@code LivingEntity.addEffect}：入口拿到 {@link MobEffectInstance} 后，若 target 是服务端 Player，
 * 用 {@link AcTenacityEvents#reduceDuration} 算出新时长；新时长非负且比原来短时写回 {@code duration}，
 * 再继续 vanilla 流程。
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityTenacityMixin {

    /**
     * 修改 effect 时长。注意：参数列表是 (instance, source)，source 可能为 null。
     * 注入点在 HEAD，意味着修改后续也就是 vanilla 走它完整流程。
     */
    @Inject(
            method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD")
    )
    private void ac_core$applyTenacity(final MobEffectInstance instance, final Entity source,
                                       final CallbackInfoReturnable<Boolean> cir) {
        // Only players are shortened. Other entities keep the full duration.
        if (!((Object) this instanceof Player player)) return;
        if (instance == null) return;
        if (player.m_9236_().f_46443_) return;
        // 瞬时效果不折扣
        if (instance.m_19544_().m_19486_()) return;
        final int reduced = AcTenacityEvents.reduceDuration(player, instance);
        // The duration only ever gets shorter. A negative or unchanged-or-longer result is
        // ignored, and the instance is changed in place before vanilla applies it.
        if (reduced >= 0 && reduced < instance.m_19557_()) {
            ((MobEffectInstanceAccessor) instance).ac_core$setDuration(reduced);
        }
    }
}
