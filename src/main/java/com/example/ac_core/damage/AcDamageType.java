package com.example.ac_core.damage;

import com.example.ac_core.registry.AcRegistry;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * A damage type. There are three kinds of types:
 *
 * <ul>
 *   <li><b>Independent primitives</b> (impact / puncture / slash / heat / cold /
 *       electric / toxin).</li>
 *   <li><b>Compound types</b>: composed of exactly two independent primitives
 *       ({@link #components()}).</li>
 *   <li><b>True damage</b> ({@link #TRUE_DAMAGE}): ignores armor and carries no
 *       status effect.</li>
 * </ul>
 *
 * <p>Registration: every built-in type is registered in the static initializer,
 * so it is resolvable through {@link #byId}. A composite refers to its
 * constituents by resource id, so its constituents must be constants declared
 * earlier in this class (constants initialize in textual order).
 */
public final class AcDamageType {

    // ---------- registry ----------

    /** All registered damage types by id: the primitives, the compounds and {@link #TRUE_DAMAGE}. */
    public static final AcRegistry<AcDamageType> REGISTRY = new AcRegistry<>();

    // ---------- independent primitives ----------

    /** Independent primitive; status effect: stagger. */
    public static final AcDamageType IMPACT = new AcDamageType("impact", false, "stagger");

    /** Independent primitive; status effect: weakened. */
    public static final AcDamageType PUNCTURE = new AcDamageType("puncture", false, "weakened");

    /** Independent primitive: the only primitive that ignores armor. */
    public static final AcDamageType SLASH = new AcDamageType("slash", true, "bleed");

    /** Independent primitive: component of blast, gas and radiation. */
    public static final AcDamageType HEAT = new AcDamageType("heat", false, "ignite");

    /** Independent primitive: component of blast, magnetic and viral. */
    public static final AcDamageType COLD = new AcDamageType("cold", false, "freeze");

    /** Independent primitive: component of corrosive, magnetic and radiation. */
    public static final AcDamageType ELECTRIC = new AcDamageType("electric", false, "chain");

    /** Independent primitive: component of corrosive, gas and viral. */
    public static final AcDamageType TOXIN = new AcDamageType("toxin", false, "poison");

    // ---------- compound types (exactly two independent components each) ----------

    /** Compound: heat + cold. */
    public static final AcDamageType BLAST = composite("blast", "explosion", HEAT, COLD);

    /** Compound: electric + toxin. */
    public static final AcDamageType CORROSIVE = composite("corrosive", "corrode", ELECTRIC, TOXIN);

    /** Compound: heat + toxin. */
    public static final AcDamageType GAS = composite("gas", "gas_cloud", HEAT, TOXIN);

    /** Compound: cold + electric. */
    public static final AcDamageType MAGNETIC = composite("magnetic", "disrupt", COLD, ELECTRIC);

    /** Compound: heat + electric. */
    public static final AcDamageType RADIATION = composite("radiation", "confusion", HEAT, ELECTRIC);

    /** Compound: cold + toxin. */
    public static final AcDamageType VIRAL = composite("viral", "amplify", COLD, TOXIN);

    // ---------- true damage ----------

    /** True damage: ignores armor, no status effect. */
    public static final AcDamageType TRUE_DAMAGE = new AcDamageType("true", true, null);

    // ---------- fields ----------

    private final ResourceLocation id;
    /** The two independent primitives that make up this compound; empty for primitives. */
    private final List<ResourceLocation> components;
    /** True for the slash primitive and true damage; compound types never ignore armor. */
    private final boolean ignoresArmor;
    /** The status effect applied on hit. Null for true damage. */
    @Nullable
    private final String statusEffect;
    /** Per-target-category damage multipliers; categories not listed use 1.0. */
    private final Map<String, Double> categoryModifiers;

    static {
        // Registration follows declaration order and runs after every constant above exists.
        // REGISTRY is declared before them, so it is already non-null here.
        register(IMPACT);
        register(PUNCTURE);
        register(SLASH);
        register(HEAT);
        register(COLD);
        register(ELECTRIC);
        register(TOXIN);
        register(BLAST);
        register(CORROSIVE);
        register(GAS);
        register(MAGNETIC);
        register(RADIATION);
        register(VIRAL);
        register(TRUE_DAMAGE);
    }

    /**
     * Constructor for primitives and true damage: no components and no category modifiers, so
     * isComposite() is false and modifierFor() returns 1.0 for every category.
     */
    private AcDamageType(String path, boolean ignoresArmor, @Nullable String statusEffect) {
        this(path, List.of(), ignoresArmor, statusEffect, Map.of());
    }

    /**
     * Null for an id that was never registered.
     */
    @Nullable public static AcDamageType byId(ResourceLocation id){
        return REGISTRY.get(id);
    }

    /**
     * Keyed by resourceId(), which always has the ac_core namespace for types built by this class.
     */
    public static void register(AcDamageType type){
        REGISTRY.register(type.resourceId(), type);
    }

    /**
     * Compounds never ignore armor. Both operands must already be initialized: a constant declared
     * later is still null here, and resourceId() would throw NullPointerException.
     */
    private static AcDamageType composite(String path, @Nullable String statusEffect,
                                          AcDamageType first, AcDamageType second) {
        return new AcDamageType(path, List.of(first.resourceId(), second.resourceId()),
                false, statusEffect, Map.of());
    }

    /**
     * List.copyOf and Map.copyOf give unmodifiable copies and throw on null elements, keys or
     * values, so later changes to the arguments never reach this type.
     */
    private AcDamageType(String path, List<ResourceLocation> components, boolean ignoresArmor,
                         @Nullable String statusEffect, Map<String, Double> categoryModifiers) {
        this.id = new ResourceLocation("ac_core", path);
        this.components = List.copyOf(components);
        this.ignoresArmor = ignoresArmor;
        this.statusEffect = statusEffect;
        this.categoryModifiers = Map.copyOf(categoryModifiers);
    }

    public ResourceLocation resourceId() { return id; }

    /** True for compound types (composed of two independent primitives), false otherwise. */
    public boolean isComposite() { return !components.isEmpty(); }

    /** The two independent constituents of a compound, in declaration order; empty for primitives. */
    public List<ResourceLocation> components() { return components; }

    public boolean ignoresArmor() { return ignoresArmor; }

    @Nullable
    public String statusEffect() { return statusEffect; }

    /**
     * Neutral multiplier 1.0 for a null category and for any category without an entry.
     */
    public double modifierFor(@Nullable String targetCategory) {
        if (targetCategory == null) return 1.0;
        return categoryModifiers.getOrDefault(targetCategory, 1.0);
    }

    /**
     * Prints the full id, e.g. "ac_core:blast" for BLAST.
     */
    @Override
    public String toString() { return id.toString(); }
}
