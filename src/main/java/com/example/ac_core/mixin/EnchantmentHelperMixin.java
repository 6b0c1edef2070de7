/*
 * Lets listeners change the enchantment levels that EnchantmentHelper computes for
 * getItemEnchantmentLevel and getMobLooting. Both hooks run after vanilla has produced its value,
 * wrap it in an AcLootEnchantLevelEvent, post it, and return whatever getLevel reports afterwards.
 * The item hook learns the acting player from AcHookContext.current(), which
 * ServerPlayerGameModeMixin fills during destroyBlock. The looting hook takes the player straight
 * from its entity argument.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcHookContext;
import com.example.ac_core.event.AcLootEnchantLevelEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 getItemEnchantmentLevel / getMobLooting RETURN 钩出附魔等级 Event。
 * 用 AcHookContext.current() 拿到进行该操作的玩家（由其它钩子推入）；
 * 拿不到上下文则原样返回（掉落发生在无玩家场景）。
 */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {

    /** 时运：无上下文不动，玩家存在则发 AcLootEnchantLevelEvent。 */
    @Inject(method = "getItemEnchantmentLevel",
            at = @At("RETURN"),
            cancellable = true)
    private static void ac_core$fortune(Enchantment enchantment, ItemStack stack,
                                        CallbackInfoReturnable<Integer> cir) {
        // current() is null outside a pushed scope, for example when a block breaks with no player
        // involved, and the vanilla level then stands.
        final Player player = AcHookContext.current();
        if (player == null || player.m_9236_().f_46443_) return;
        // Every getItemEnchantmentLevel call inside a pushed scope reaches this point, so only
        // f_44987_ is passed on; every other enchantment keeps its vanilla level.
        if (enchantment != Enchantments.f_44987_) return;
        final AcLootEnchantLevelEvent event = new AcLootEnchantLevelEvent(
                AcLootEnchantLevelEvent.Type.FORTUNE, enchantment, player, cir.getReturnValueI());
        MinecraftForge.EVENT_BUS.post(event);
        // The value read back from the event always replaces the return value, even when no
        // listener touched it.
        cir.setReturnValue(event.getLevel());
    }

    /** 抢夺：实体为服务端玩家时补发附魔等级 Event。 */
    @Inject(method = "getMobLooting",
            at = @At("RETURN"),
            cancellable = true)
    private static void ac_core$looting(LivingEntity entity,
                                        CallbackInfoReturnable<Integer> cir) {
        // The entity argument supplies the player directly, so this path needs no context;
        // non-player entities keep the vanilla value.
        if (!(entity instanceof Player player) || player.m_9236_().f_46443_) return;
        final AcLootEnchantLevelEvent event = new AcLootEnchantLevelEvent(
                AcLootEnchantLevelEvent.Type.LOOTING, Enchantments.f_44982_, player,
                cir.getReturnValueI());
        MinecraftForge.EVENT_BUS.post(event);
        cir.setReturnValue(event.getLevel());
    }
}
