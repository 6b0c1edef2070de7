/*
 * Keeps per-player amounts and occupied amounts in two maps keyed by resource id, and saves them
 * to NBT under "Current" and "Occupied". FE goes through the external backend only when a backend
 * is active and the instance has an owner. In every other case each resource lives wholly in the
 * local maps. Occupy calls and non-backend adds clamp the local amount into the range from 0 to
 * getMax. Payments call canPay first, so they take either the full amount or nothing.
 */
package com.example.ac_core.resource;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 默认的玩家资源 capability 实现。
 * <p>
 * 当 {@link FEBackend#ACTIVE} 有值时，{@link ResourceType#FE} 的实际存量以外部 FE 后端为准，
 * 本类的 {@link #current} 只保存溢出量，并在读取时合并；上限等于
 * 后端 capacity + 100。
 */
public class PlayerResources implements IPlayerResources {

    @Nullable
    private final Player owner;

    private final Map<ResourceLocation, Double> current = new HashMap<>();
    /**
     * release removes an entry once it drops to zero or below, so a missing key means nothing is
     * occupied.
     */
    private final Map<ResourceLocation, Double> occupied = new HashMap<>();

    public PlayerResources() {
        this(null);
    }

    public PlayerResources(@Nullable Player owner) {
        this.owner = owner;
    }

    private boolean useFEBackend() {
        // An instance built with no owner never uses the backend, even when one is active.
        return FEBackend.ACTIVE != null && owner != null;
    }

    @Override
    public double get(ResourceType type) {
        if (ResourceType.FE == type && useFEBackend()) {
            return FEBackend.ACTIVE.stored(owner) + current.getOrDefault(type.id(), 0.0);
        }
        return current.getOrDefault(type.id(), 0.0);
    }

    @Override
    public double getMax(ResourceType type) {
        if (ResourceType.FE == type && useFEBackend()) {
            // While the backend is in use, occupied amounts do not lower the FE max.
            return FEBackend.ACTIVE.capacity(owner) + 100.0;
        }
        // With a base max of 100 and 30 occupied this gives 70. If more than 100 is occupied, the
        // result is floored at 0 instead of going negative.
        return Math.max(0.0, type.defaultMax() - occupied(type));
    }

    @Override
    public void add(ResourceType type, double amount) {
        if (amount <= 0) {
            return;
        }
        if (ResourceType.FE == type && useFEBackend()) {
            // 先把能量送进 FE 后端，装不下的留在本地溢出
            double leftover = amount - FEBackend.ACTIVE.receive(owner, amount);
            if (leftover > 0) {
                current.merge(type.id(), leftover, Double::sum);
                // Only the 100 of overflow room is kept locally; getMax() counts the backend's
                // capacity on top of it.
                current.computeIfPresent(type.id(), (k, v) -> Math.min(v, 100.0));
            }
            return;
        }
        current.merge(type.id(), amount, Double::sum);
        // Clamping caps the new total at getMax, so SIN with 30 occupied holds at most 70.
        clamp(type);
    }

    @Override
    public boolean canPay(ResourceType type, double amount) {
        // Non-positive amounts are always payable. For FE with a backend, get counts both the
        // backend store and the local overflow.
        return amount <= 0 || get(type) >= amount;
    }

    @Override
    public boolean tryPay(ResourceType type, double amount) {
        if (!canPay(type, amount)) {
            return false;
        }
        if (amount > 0) {
            if (ResourceType.FE == type && useFEBackend()) {
                // 优先从 FE 后端扣能量，不足部分从本地溢出扣
                double fromBackend = FEBackend.ACTIVE.extract(owner, amount);
                double rest = amount - fromBackend;
                if (rest > 0) {
                    current.merge(type.id(), -rest, Double::sum);
                }
            } else {
                current.merge(type.id(), -amount, Double::sum);
            }
        }
        return true;
    }

    @Override
    public boolean occupy(ResourceType type, double amount) {
        if (amount <= 0) {
            return true;
        }
        // The check adds the stored balance, not the amount already occupied, to the request. With
        // 40 stored, occupying 70 is refused because 110 is more than the base max of 100.
        if (get(type) + amount > type.defaultMax()) {
            return false;
        }
        occupied.merge(type.id(), amount, Double::sum);
        // After the max drops, clamp trims a stored amount that now exceeds it. release does not
        // undo this trimming.
        clamp(type);
        return true;
    }

    @Override
    public void release(ResourceType type, double amount) {
        if (amount <= 0) {
            return;
        }
        occupied.merge(type.id(), -amount, Double::sum);
        // Releasing more than was occupied just clears the entry and leaves no negative value
        // behind.
        if (occupied.get(type.id()) <= 0) {
            occupied.remove(type.id());
        }
    }

    @Override
    public double occupied(ResourceType type) {
        return occupied.getOrDefault(type.id(), 0.0);
    }

    private void clamp(ResourceType type) {
        double max = getMax(type);
        // Only an entry that already exists is touched. Its value is floored at 0 and then capped
        // at the current max.
        current.computeIfPresent(type.id(), (k, v) -> Math.min(Math.max(0.0, v), max));
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag cur = new CompoundTag();
        current.forEach((k, v) -> cur.m_128347_(IPlayerResources.key(k), v));
        CompoundTag occ = new CompoundTag();
        occupied.forEach((k, v) -> occ.m_128347_(IPlayerResources.key(k), v));
        tag.m_128365_("Current", cur);
        tag.m_128365_("Occupied", occ);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Both maps are cleared first, so any resource missing from the tag reads as 0 instead of
        // keeping an old value.
        current.clear();
        occupied.clear();
        CompoundTag cur = tag.m_128469_("Current");
        for (String key : cur.m_128431_()) {
            ResourceLocation id = parseKey(key);
            if (id != null) {
                current.put(id, cur.m_128459_(key));
            }
        }
        CompoundTag occ = tag.m_128469_("Occupied");
        for (String key : occ.m_128431_()) {
            ResourceLocation id = parseKey(key);
            if (id != null) {
                occupied.put(id, occ.m_128459_(key));
            }
        }
    }

    @Nullable
    private static ResourceLocation parseKey(String key) {
        int i = key.indexOf(':');
        // Keys with no colon, a leading colon or a trailing colon, such as ":fe" or "ac_core:",
        // return null, and deserializeNBT skips them.
        if (i <= 0 || i == key.length() - 1) {
            return null;
        }
        return new ResourceLocation(key.substring(0, i), key.substring(i + 1));
    }
}
