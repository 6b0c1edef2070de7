/*
 * Lets the AcHookContext.FORCE_EAT predicate make canEat return true for a given player.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerEatMixin {
    /**
     * 玩家 canEat 强制覆盖：服务端上 {@code AcHookContext.FORCE_EAT} 判定通过时直接返回 true。
     *
     * <p>只改当前 Player 实例的判定结果，不动 FoodData。{@code require = 0}：找不到目标方法时静默跳过。
     */
    @Inject(method = "canEat(Z)Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void ac_core$forceEat(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        final Player player = (Player)(Object)this;
        // Skips when the player's level has f_46443_ set, leaving the vanilla answer.
        if (player.m_9236_().f_46443_) return;
        // When the predicate fails, the vanilla check runs with its ignoreHunger argument. The
        // override can only allow eating, never forbid it.
        if (AcHookContext.FORCE_EAT.test(player)) {
            cir.setReturnValue(true);
        }
    }
}
