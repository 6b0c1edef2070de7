package com.example.ac_core.event;

import com.example.ac_core.AcCore;
import com.example.ac_core.attr.AcCoreAttributes;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Crit engine.  Reads the {@code ac_core} crit chance and crit damage
 * attributes off a player attacker and multiplies
 * {@link LivingHurtEvent#setAmount} when the roll succeeds.
 *
 * <p>Crit chance bonus from ADDITION modifiers beyond 1.0 is converted
 * into extra multiplier: {@code +CONVERSION_PER_STEP} per full
 * {@code OVERFLOW_PER_CONVERSION} of overshoot.</p>
 *
 * <p>Listeners of {@link AcCritEvent} can skip the built-in roll via
 * {@link AcCritEvent#setHandled(boolean)} or
 * {@link AcCritEvent#setCanCrit(boolean)}.</p>
 *
 * <p>A force-crit window registered with {@link #forceCrit} guarantees a
 * crit on the next hit against that target while it is still valid.</p>
 */
@Mod.EventBusSubscriber(modid = "ac_core", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AcCritEvents
{
    /** Overshoot of crit chance bonus needed for each conversion step. */
    private static final double OVERFLOW_PER_CONVERSION = 0.1;

    /** Amount added to the crit multiplier per conversion step. */
    private static final double CONVERSION_PER_STEP = 0.01;

    /**
     * Maps each victim UUID to an expiry in System.currentTimeMillis terms. An entry is removed
     * only when that victim next reaches the crit setup in onLivingHurt, whether or not that hit
     * crits.
     */
    private static final Map<UUID, Long> FORCE_CRIT = new ConcurrentHashMap<>();

    private AcCritEvents()
    {
    }

    /** Forces a crit on the next hit against the target, valid until {@code untilMs}. */
    public static void forceCrit(LivingEntity target, long untilMs)
    {
        if (target != null)
        {
            // A later call replaces the earlier expiry for the same target; a null target is
            // ignored.
            FORCE_CRIT.put(target.m_20148_(), untilMs);
        }
    }

    /** Returns the resolved crit chance for an entity (attribute total). */
    public static double getCritChance(LivingEntity entity)
    {
        if (entity == null) return 0;
        AttributeInstance inst = entity.m_21051_(AcCoreAttributes.CRIT_CHANCE.get());
        // Not clamped; returns 0 when the entity or its attribute instance is missing.
        return inst == null ? 0.0 : inst.m_22135_();
    }

    /** Returns the multiplier an entity would receive on a successful roll. */
    public static double getCritMultiplier(LivingEntity entity)
    {
        return readCritMultiplier(entity);
    }

    /** Removes the target's force-crit window and reports whether it was still valid. */
    private static boolean consumeForceCrit(LivingEntity target)
    {
        Long until = FORCE_CRIT.remove(target.m_20148_());
        // The window is removed even when expired; a hit at exactly untilMs still counts as valid.
        return until != null && System.currentTimeMillis() <= until;
    }

    // ---- Forge events -------------------------------------------------

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.isCanceled()) return;
        if (event.getAmount() <= 0) return;

        DamageSource source = event.getSource();
        if (source == null) return;

        if (!(source.m_7639_() instanceof Player attacker)) return;
        if (attacker == event.getEntity()) return; // self damage guard
        if (!attacker.m_6084_()) return;

        LivingEntity victim = event.getEntity();

        double chance = getCritChance(attacker);
        // Consumed before listeners run, so the window is spent on this hit even if a listener
        // blocks the crit or the multiplier ends up at 1.
        boolean forcedCrit = consumeForceCrit(victim);
        double multiplier = readCritMultiplier(attacker);

        // Notify listeners.
        AcCritEvent critEvent = new AcCritEvent(
                attacker, victim, source, event,
                forcedCrit, chance, multiplier);
        MinecraftForge.EVENT_BUS.post(critEvent);
        // Checked before the chance test, so listeners can block forced crits as well.
        if (critEvent.isHandled() || !critEvent.isCanCrit()) return;

        // Without a force window, a chance of 0 or below never crits.
        if (!forcedCrit && chance <= 0) return;

        boolean crit = forcedCrit || attacker.m_217043_().m_188500_() < chance;
        if (!crit) return;

        // A listener multiplier below 1 is raised to 1, which then exits without changing the
        // damage, spawning particles or logging.
        multiplier = Math.max(1.0, critEvent.getMultiplier());
        if (multiplier <= 1.0) return;

        // Uses the amount as it stands after listeners ran, e.g. 10 damage at 1.52 becomes 15.2.
        event.setAmount((float) (event.getAmount() * multiplier));

        if (victim.m_9236_() instanceof ServerLevel level)
        {
            Vec3 p = victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.5, 0);
            level.m_8767_(critEvent.isMagicVisual() ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    critEvent.isMagicVisual() ? 10 : 14, 0.3, 0.3, 0.3, 0.12);
        }

        // Divides the scaled amount by the multiplier to log the pre-crit value, e.g. 15.2 / 1.52
        // logs 10.
        AcCore.LOGGER.debug("[AcCrit] {} 暴击了 {}：原始 {} 点 → {} 点（倍率 {}，暴击率 {}）",
                attacker.m_7755_().getString(), victim.m_7755_().getString(),
                Math.round(event.getAmount() / multiplier), Math.round(event.getAmount()),
                String.format(Locale.ROOT, "%.2f", multiplier),
                String.format(Locale.ROOT, "%.1f%%", chance * 100));
    }

    /**
     * Reads the crit damage attribute (default {@code 1.5}) and adds
     * {@code +0.01} per full {@code 0.1} of crit chance overshoot.
     *
     * <p>The overshoot is computed from the raw ADDITION modifier sum
     * rather than {@link AttributeInstance#m_22135_()}.
     * E.g. an overshoot of {@code 0.3} adds {@code 0.03} to the multiplier.</p>
     */
    private static double readCritMultiplier(LivingEntity entity)
    {
        AttributeInstance dmgInst = entity.m_21051_(AcCoreAttributes.CRIT_DAMAGE.get());
        // No instance means 1.5; an instance total below 1 counts as 1.
        double multiplier = dmgInst == null ? 1.5 : Math.max(1.0, dmgInst.m_22135_());

        AttributeInstance chanceInst = entity.m_21051_(AcCoreAttributes.CRIT_CHANCE.get());
        if (chanceInst != null)
        {
            double rawBonus = 0.0;
            // Only ADDITION modifiers are summed; other operations never count toward the
            // overshoot.
            for (AttributeModifier mod : chanceInst.m_22122_())
            {
                if (mod.m_22217_() == AttributeModifier.Operation.ADDITION)
                {
                    rawBonus += mod.m_22218_();
                }
            }
            // Example: an ADDITION total of 1.25 gives an overflow of 0.25, which floors to 2
            // steps and adds 0.02, so 1.5 becomes 1.52.
            double overflow = rawBonus - 1.0;
            if (overflow > 0)
            {
                double converted = Math.floor(overflow / OVERFLOW_PER_CONVERSION + 1e-9)
                        * CONVERSION_PER_STEP;
                multiplier += converted;
            }
        }
        return Math.max(1.0, multiplier);
    }
}
