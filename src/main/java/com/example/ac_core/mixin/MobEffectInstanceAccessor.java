package com.example.ac_core.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Sets an effect instance's remaining duration (used by LivingEntityTenacityMixin). */
@Mixin(MobEffectInstance.class)
public interface MobEffectInstanceAccessor {
    @Accessor("f_19503_")
    void ac_core$setDuration(int duration);
}
