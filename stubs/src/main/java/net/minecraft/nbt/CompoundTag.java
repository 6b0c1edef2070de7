// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named NBT values: numbers, strings, booleans and nested compounds. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public double m_128459_(String key) {
        // A stored boolean is not a Number, so it reads 0.0 here; the game stores booleans as
        // bytes, which read as 1 or 0.
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    /** The nested compound, or a new empty one (not stored) when absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
