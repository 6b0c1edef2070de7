/*
 * Defines the FE and SIN resource kinds, each with an ac_core id and a base max of 100, and
 * registers both in REGISTRY when the class loads. The private constructor limits instances to
 * these two constants. id(path) builds matching ids, so a kind can be looked up in the registry by
 * its path.
 */
package com.example.ac_core.resource;

import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

public final class ResourceType {

    public static final ResourceType FE = new ResourceType("fe", 100.0);
    public static final ResourceType SIN = new ResourceType("sin", 100.0);

    public static final AcRegistry<ResourceType> REGISTRY = new AcRegistry<>();

    static {
        REGISTRY.register(id("fe"), FE);
        REGISTRY.register(id("sin"), SIN);
    }

    private final ResourceLocation id;
    private final double defaultMax;

    public static ResourceLocation id(String path) {
        return new ResourceLocation("ac_core", path);
    }

    private ResourceType(String path, double defaultMax) {
        this.id = new ResourceLocation("ac_core", path);
        this.defaultMax = defaultMax;
    }

    public ResourceLocation id() {
        return id;
    }

    /**
     * 该资源的基础最大值（占用前）。
     */
    public double defaultMax() {
        return defaultMax;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
