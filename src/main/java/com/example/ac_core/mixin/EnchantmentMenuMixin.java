package com.example.ac_core.mixin;

import com.example.ac_core.event.AcEnchantCostEvent;
import com.example.ac_core.event.AcHookContext;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 附魔台吃 {@link com.example.ac_core.event.AcEnchantCostEvent}。
 *
 * <p>本 Mixin 在 {@code EnchantmentMenu.getEnchantmentList} 入口把 {@code cost} 参数
 * post 给监听者，并用监听者写回的值替换。
 *
 * <h3>HookContext 接力</h3>
 *
 * 在 {@code clickMenuButton} 入口 push 当前点击附魔台的玩家到 {@link com.example.ac_core.event.AcHookContext}，
 * 同一调用栈里 {@code @ModifyVariable} 命中时再取出来。return 时 pop。
 *
 * <h3>软注入</h3>
 *
 * {@code require = 0}：找不到目标方法时跳过而不炸 Mixin 配置。
 * 取不到玩家（{@code AcHookContext.current()} 为 null）或在客户端时 cost 原样返回。
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

    /** 在 clickMenuButton 把点击者推入 HookContext；return 时 pop。 */
    @Inject(method = "clickMenuButton", at = @At("HEAD"))
    private void ac_core$push(final Player player, final int id, final CallbackInfoReturnable<Boolean> cir) {
        // The player is pushed at HEAD so that getEnchantmentList, reached during this click, can
        // read the clicking player.
        AcHookContext.push(player);
    }

    @Inject(method = "clickMenuButton", at = @At("RETURN"))
    private void ac_core$pop(final Player player, final int id, final CallbackInfoReturnable<Boolean> cir) {
        // Each push above must be matched by this pop, so the context does not outlive the click.
        AcHookContext.pop();
    }

    /**
     * 在 getEnchantmentList 入口处修改 cost 参数（第二个 int 参数，{@code ordinal = 1}）。
     * 修改完用新值参与下游计算。
     *
     * <p>空上下文时原样返回。</p>
     */
    @ModifyVariable(
            method = "getEnchantmentList",
            at = @At("HEAD"),
            ordinal = 1,
            argsOnly = true,
            require = 0
    )
    private int ac_core$cost(int cost) {
        // Outside a click no player is pushed here, and on a client level the cost is also passed
        // through unchanged.
        final Player player = AcHookContext.current();
        if (player == null || player.m_9236_().f_46443_) return cost;
        final AcEnchantCostEvent event = new AcEnchantCostEvent(player, cost);
        MinecraftForge.EVENT_BUS.post(event);
        // The listeners' cost replaces the argument before vanilla uses it to choose the
        // enchantments.
        return event.getCost();
    }
}
