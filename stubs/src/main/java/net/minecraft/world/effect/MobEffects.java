// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    /**
     * The game's speed effect also adds a movement-speed attribute modifier, but this one adds
     * none.
     */
    public static final MobEffect MOVEMENT_SPEED = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    /** Instant health. */
    public static final MobEffect HEAL = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public boolean m_19486_() {
            return true;
        }
    });

    private static MobEffect register(String name, MobEffect effect) {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
        return effect;
    }

    private MobEffects() {
    }
}
