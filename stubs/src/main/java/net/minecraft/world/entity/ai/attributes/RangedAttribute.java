// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose value is clamped between a minimum and a maximum. */
public class RangedAttribute extends Attribute {
    private final double min;
    private final double max;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        if (min > max || defaultValue < min || defaultValue > max) {
            throw new IllegalArgumentException("Bad range for " + descriptionId);
        }
        this.min = min;
        this.max = max;
    }

    @Override
    public double m_6740_(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
