package com.example.ac_core.damage;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sums damage per type and deals each type once on flush. LinkedHashMap keeps types in first-added
 * order.
 */
public final class DamageAccumulator {

    private record Bucket(double amount, boolean independentHit) {

        Bucket merged(double add, boolean independent) {
            // Amounts add up, and independentHit stays true once any contribution set it.
            return new Bucket(amount + add, independentHit || independent);
        }
    }

    private final Map<ResourceLocation, Bucket> buckets = new LinkedHashMap<>();

    private boolean dirty;

    public void add(AcDamageType type, double amount, boolean independentHit) {
        // Zero and negative amounts are dropped, so they never create a bucket or set dirty.
        if (amount <= 0) return;
        buckets.compute(type.resourceId(), (key, existing) -> existing == null
                ? new Bucket(amount, independentHit)
                : existing.merged(amount, independentHit));
        dirty = true;
    }

    public void addScaled(AcDamageType type, double perHit, int hits, boolean independentHit) {
        // Negative hits count as 0, which add() then drops. For example, perHit 2.5 and 4 hits
        // record 10.0.
        add(type, perHit * Math.max(0, hits), independentHit);
    }

    public boolean isEmpty() { return !dirty; }

    public int typeCount() { return buckets.size(); }

    public void flush(@Nullable Player attacker, LivingEntity target) {
        // A null target returns before clearing, so pending damage waits for the next flush.
        if (!dirty || target == null) return;
        for (Map.Entry<ResourceLocation, Bucket> e : buckets.entrySet()) {
            AcDamageType type = AcDamageType.byId(e.getKey());
            if (type == null) continue;
            Bucket b = e.getValue();
            DamageSource source = sourceFor(attacker, target, type);
            // Damage is dealt only with a non-null attacker. Without one, the buckets are still
            // cleared below. Each type lands as a hit of its own: the hurt immunity left by the hit
            // that set off the trigger, or by the type before, is cleared first.
            if (attacker != null) target.f_19802_ = 0;
            if (attacker != null && !type.ignoresArmor()) {
                target.m_6469_(source, (float) b.amount());
            } else if (attacker != null) {
                target.m_6469_(source, (float) b.amount());
            }
        }
        // Nor does the flush leave immunity behind for the hit that follows, such as the player's
        // own swing after an attack trigger.
        if (attacker != null) target.f_19802_ = 0;
        buckets.clear();
        dirty = false;
    }

    private static DamageSource sourceFor(@Nullable Player attacker, LivingEntity target, AcDamageType type) {
        DamageSources sources = target.m_269291_();
        if (attacker == null) return sources.m_269264_();
        // Armor-ignoring types (slash, true) go through indirect magic, which bypasses armor and
        // still names the attacker; the others are a plain player attack.
        return type.ignoresArmor() ? sources.m_269104_(attacker, attacker) : sources.m_269075_(attacker);
    }
}
