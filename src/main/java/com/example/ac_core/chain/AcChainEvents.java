package com.example.ac_core.chain;

import com.example.ac_core.data.AccessoryDataManager;
import com.example.ac_core.trigger.TriggerPoint;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Forge subscribers: trigger-point listeners feeding {@link ChainScheduler}, and the data-pack
 * reload listener. Every trigger resolves through {@link ChainScheduler#onTrigger}.
 */
public final class AcChainEvents {

    /**
     * addListener takes the event type from each method's parameter, so the handlers must keep
     * their single typed argument.
     */
    public static void register(IEventBus forgeBus) {
        forgeBus.addListener(AcChainEvents::onAttack);
        forgeBus.addListener(AcChainEvents::onHit);
        forgeBus.addListener(AcChainEvents::onHurt);
        forgeBus.addListener(AcChainEvents::onKill);
        forgeBus.addListener(AcChainEvents::onTick);
        forgeBus.addListener(AcChainEvents::onAddReloadListeners);
    }

    // ─── Trigger points ──────────────────────────────────────────────────────────────────

    /** A player attacks a living target (server side only). */
    private static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        // Attacks on entities that are not LivingEntity fire no trigger.
        if (event.getTarget() instanceof LivingEntity target) {
            ChainScheduler.onTrigger(TriggerPoint.ATTACK.id(), player, target);
        }
    }

    /** Damage dealt by a player lands on a living entity. */
    private static void onHit(LivingDamageEvent event) {
        // Only damage whose source entity is a Player counts; the damaged entity becomes the chain
        // target.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        ChainScheduler.onTrigger(TriggerPoint.ATTACK_HIT.id(), player, event.getEntity());
    }

    /** Player takes damage; attacker may be a living entity or null (environment). */
    private static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        // Here the target is the attacker, not a victim; any source entity that is not a
        // LivingEntity, or none at all, becomes null.
        ChainScheduler.onTrigger(TriggerPoint.HURT.id(), player, attackerOf(event.getSource().m_7639_()));
    }

    /** A player kills a living entity; the victim is the chain target. */
    private static void onKill(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        ChainScheduler.onTrigger(TriggerPoint.KILL.id(), player, event.getEntity());
    }

    /** Once per server-side player tick (at its end), with no target. */
    private static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ChainScheduler.onTrigger(TriggerPoint.TICK.id(), event.player, null);
    }

    /**
     * Maps any non-LivingEntity, including null, to null.
     */
    private static @Nullable LivingEntity attackerOf(@Nullable Object sourceEntity) {
        return sourceEntity instanceof LivingEntity living ? living : null;
    }

    // ─── Hot reload ──────────────────────────────────────────────────────────────────────

    private static void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new manager is added on every reload event, so no loader state carries over between
        // reloads.
        event.addListener(new AccessoryDataManager());
    }

    /**
     * Static holder only, never instantiated.
     */
    private AcChainEvents() {}
}
