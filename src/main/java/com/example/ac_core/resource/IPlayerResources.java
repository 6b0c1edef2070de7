/*
 * Declares the per-player resource store offered as a Forge capability. It covers balances, a max
 * that occupied amounts can lower, payments that either take the full cost or nothing, and NBT
 * saving and loading. @AutoRegisterCapability lets Forge register the capability type from this
 * annotation alone.
 */
package com.example.ac_core.resource;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

/**
 * 玩家身上的数值资源（如 FE、SIN），以及"占用"语义。
 */
@AutoRegisterCapability
public interface IPlayerResources {

    double get(ResourceType type);

    /** 最大值 = 基础最大值 - 当前占用。基础最大值为 {@link ResourceType#defaultMax()}。 */
    double getMax(ResourceType type);

    void add(ResourceType type, double amount);

    boolean canPay(ResourceType type, double amount);

    /** 尝试扣费，不足则不扣并返回 false。 */
    boolean tryPay(ResourceType type, double amount);

    /** 占用：从"最大值"中扣除，直到 release。 */
    boolean occupy(ResourceType type, double amount);

    void release(ResourceType type, double amount);

    double occupied(ResourceType type);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag tag);

    /** 等价消耗 N 次：只检查"X * times"的费用，不重复确认/取整。 */
    default boolean canPayAll(ResourceType type, double amount, int times) {
        // For example, canPayAll(type, 5, 3) checks a single cost of 15.
        return canPay(type, amount * times);
    }

    static String key(ResourceLocation id) {
        // Keys built here become NBT tag names, and PlayerResources.parseKey splits them back at
        // the first colon.
        return id.m_135827_() + ":" + id.m_135815_();
    }
}
