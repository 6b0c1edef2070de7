/*
 * Defines a closed set of trigger points, each identified by a ResourceLocation in the ac_core
 * namespace, and registers all six in a shared AcRegistry during class initialization so they can
 * be looked up by id.
 */
package com.example.ac_core.trigger;

import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

/** 内置触发点. */
public final class TriggerPoint {
    public static final TriggerPoint ATTACK = new TriggerPoint("attack");
    public static final TriggerPoint ATTACK_HIT = new TriggerPoint("attack_hit");
    public static final TriggerPoint HURT = new TriggerPoint("hurt");
    public static final TriggerPoint KILL = new TriggerPoint("kill");
    public static final TriggerPoint TICK = new TriggerPoint("tick");
    public static final TriggerPoint CHAIN = new TriggerPoint("chain");

    /**
     * Declared after the constants because static initializers run in textual order, so the block
     * below registers already-built instances.
     */
    public static final AcRegistry<TriggerPoint> REGISTRY = new AcRegistry<>();
    static {
        REGISTRY.register(id("attack"), ATTACK);
        REGISTRY.register(id("attack_hit"), ATTACK_HIT);
        REGISTRY.register(id("hurt"), HURT);
        REGISTRY.register(id("kill"), KILL);
        REGISTRY.register(id("tick"), TICK);
        REGISTRY.register(id("chain"), CHAIN);
    }

    private final ResourceLocation id;

    private TriggerPoint(String path) {
        this.id = id(path);
    }

    /**
     * Used by both the constructor and the registration block, so each registry key equals that
     * instance's own id().
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation("ac_core", path);
    }

    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
