// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/** An entity's value of one attribute: base, then ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL, clamped. */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute m_22099_() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    /**
     * The base value is only stored here, unlike the game, where no change callback reaches an
     * attribute map.
     */
    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public Set<AttributeModifier> m_22122_() {
        return Set.copyOf(modifiers.values());
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22130_(AttributeModifier modifier) {
        modifiers.remove(modifier.m_22209_());
    }

    /**
     * The value is recomputed on every call, unlike the game, which caches it until a base or
     * modifier change marks it dirty.
     */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : ofOperation(AttributeModifier.Operation.ADDITION)) {
            value += m.m_22218_();
        }
        double total = value;
        for (AttributeModifier m : ofOperation(AttributeModifier.Operation.MULTIPLY_BASE)) {
            total += value * m.m_22218_();
        }
        for (AttributeModifier m : ofOperation(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            total *= 1.0 + m.m_22218_();
        }
        return attribute.m_6740_(total);
    }

    private Set<AttributeModifier> ofOperation(AttributeModifier.Operation op) {
        return modifiers.values().stream().filter(m -> m.m_22217_() == op).collect(Collectors.toSet());
    }
}
