// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** A damage type with the entity that dealt it directly and the one that caused it. */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Holder<DamageType> m_269150_() {
        return type;
    }

    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members().contains(type.key().m_135782_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.value().msgId() + ")";
    }
}
