/*
 * Brackets destroyBlock with AcHookContext.push and pop so that code running inside that call,
 * such as the fortune hook in EnchantmentHelperMixin, can read the breaking player through
 * current(). The push at HEAD and the pop at RETURN work as a pair.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ServerPlayerGameMode.destroyBlock —— 把破坏方块的服务端执行玩家 push 到 HookContext。
 *
 * <p>push 在 HEAD、pop 在 RETURN，使同一调用栈中的其它钩子能取到当前破坏方块的玩家。
 *
 * <p>{@code ServerPlayerGameMode} 里 {@code player} 字段是 public。
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Shadow of the target's player field; it is read when pushing.
     */
    @Shadow public ServerPlayer f_9245_;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void ac_core$push(final BlockPos pos, final CallbackInfoReturnable<Boolean> cir) {
        AcHookContext.push(this.f_9245_);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void ac_core$pop(final BlockPos pos, final CallbackInfoReturnable<Boolean> cir) {
        // A RETURN injection runs at each return point of destroyBlock, so every normal exit pops
        // what the HEAD hook pushed.
        AcHookContext.pop();
    }
}
