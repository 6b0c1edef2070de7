// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The attributes (with base values) every living entity of a type starts with. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Attribute, Double>> DEFAULTS = new LinkedHashMap<>();

    public static void add(EntityType<?> type, Attribute attribute, double base) {
        DEFAULTS.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, base);
    }

    public static Map<Attribute, Double> of(EntityType<?> type) {
        return DEFAULTS.getOrDefault(type, Map.of());
    }

    @SuppressWarnings("unchecked")
    public static List<EntityType<? extends LivingEntity>> types() {
        List<EntityType<? extends LivingEntity>> types = new ArrayList<>();
        DEFAULTS.keySet().forEach(t -> types.add((EntityType<? extends LivingEntity>) t));
        return types;
    }

    private DefaultAttributes() {
    }
}
