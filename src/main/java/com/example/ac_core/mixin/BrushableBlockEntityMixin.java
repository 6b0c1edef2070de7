/*
 * Intercepts the start of brushingCompleted so each finished brush on the server becomes an
 * AcBrushingEvent. The event carries the player, the ServerLevel, the block position and the
 * shadowed loot table id. Posting the event is the only decision point: a cancelled event stops
 * the vanilla method body.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcBrushingEvent;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * BrushableBlockEntity 软编码 Mixin —— 侦测考古刷完成。
 *
 * <p>玩家完整刷完一次会调 {@code BrushableBlockEntity.brushingCompleted}。本类在 HEAD 用
 * {@code require = 0} 软注入，在服务端把 {@link AcBrushingEvent} 发到 Forge 事件总线，
 * 由监听者自行决定如何处理。
 *
 * <p>若监听者取消该事件，则取消原版的刷完逻辑（原版掉落不再发生）。
 */
@Mixin(BrushableBlockEntity.class)
public abstract class BrushableBlockEntityMixin {

    /** 该 BE 当前的战利品表 ID，可能为空。 */
    @Shadow
    @Nullable
    private ResourceLocation f_276466_;

    /** 刷完时在服务端发出 {@link AcBrushingEvent}，事件被取消则跳过原版逻辑。 */
    @Inject(
            method = "brushingCompleted",
            at = @At("HEAD"),
            cancellable = true,
            require = 0  // 软注入：找不到目标方法时跳过
    )
    private void ac_core$onCompleted(final Player player, final CallbackInfo ci) {
        // The pattern match both filters out non-server levels and provides the typed ServerLevel
        // that the event constructor takes.
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        // The double cast through Object is required because the mixin class is not a
        // BrushableBlockEntity at compile time; at runtime this is the target instance.
        final BrushableBlockEntity self = (BrushableBlockEntity) (Object) this;
        final BlockPos pos = self.m_58899_();

        final AcBrushingEvent event = new AcBrushingEvent(
                player,
                sl,
                pos,
                this.f_276466_
        );
        if (MinecraftForge.EVENT_BUS.post(event)) {
            // 监听者选择阻止 vanilla 掉落（接管战利品）
            ci.cancel();
        }
    }
}
