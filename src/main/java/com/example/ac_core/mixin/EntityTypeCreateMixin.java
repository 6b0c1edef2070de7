/*
 * Marks newly created entities whose type appears in the ban list of
 * AcTrueDamageEvents.ErasureSavedData. After EntityType.create(Level) returns, the hook reaches
 * that saved data through the level's server and sets a boolean in the new entity's persistent
 * data. The returned entity is neither replaced nor removed here.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcTrueDamageEvents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * EntityType 软编码 Mixin —— 给被抹除的实体类型打标记。
 *
 * <p>只读 {@link AcTrueDamageEvents.ErasureSavedData} 的封禁名单；凡在名单里的实体类型，
 * 经 {@link EntityType#create(Level)} 在服务端新建出来时，
 * 在其 PersistentData 写入 {@code ac_core_banned_spawn=true} 哨兵标记。
 *
 * <h3>设计取舍</h3>
 *
 * <b>只标记、不拦截</b>：Mixin 端不强杀实体、不改返回值，后续处理由读取哨兵的代码负责。
 */
@Mixin(EntityType.class)
public abstract class EntityTypeCreateMixin {

    /**
     * EntityType.create(Level) 返回非 null 时打哨兵。名单里没有该类型时不写哨兵。
     */
    @Inject(
            method = "create(Lnet/minecraft/world/level/Level;)Lnet/minecraft/world/entity/Entity;",
            at = @At("RETURN")
    )
    private void ac_core$markErasedEntityType(final Level level, final CallbackInfoReturnable<Entity> cir) {
        final Entity created = cir.getReturnValue();
        // A null result means vanilla built nothing. A null level or a set f_46443_ flag also ends
        // the hook before any saved-data lookup.
        if (created == null || level == null || level.f_46443_) return;
        // 拿不到 server 时一律不标记
        final MinecraftServer server = level.m_7654_();
        if (server == null) return;
        @SuppressWarnings("unchecked")
        final EntityType<? extends Entity> self = (EntityType<? extends Entity>) (Object) this;
        final AcTrueDamageEvents.ErasureSavedData data =
                AcTrueDamageEvents.ErasureSavedData.get(server);
        if (!data.isBanned(self)) return;
        // 这里只标记，不强杀
        final CompoundTag tag = created.getPersistentData();
        // The key is a plain string, so any code that reads this marker must use exactly
        // ac_core_banned_spawn.
        tag.m_128379_("ac_core_banned_spawn", true);
    }
}
