package com.example.ac_core.chain;

import com.example.ac_core.AcCore;
import com.example.ac_core.damage.DamageAccumulator;
import com.example.ac_core.expr.Expression;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The resolution path for triggers: runs every matching effect of the player's equipped, available
 * accessories, collecting damage in one accumulator that is flushed once at the end.
 */
public final class ChainScheduler {

    /**
     * Resolve a trigger moment. {@code player} acts / is hurt; {@code target} is the entity on the
     * other end of the moment (the attack target, or the attacker), or null.
     */
    public static void onTrigger(ResourceLocation trigger, Player player, LivingEntity target) {
        // Repeats the listeners' check so that direct callers get the same early exit.
        if (player.m_9236_().f_46443_) return;

        ChainContext ctx = ChainContext.of(player, target);
        // One accumulator shared by every chain run for this trigger, flushed once.
        DamageAccumulator acc = new DamageAccumulator();
        boolean anyExecuted = false;

        for (LoadoutGraph.Equipped equipped : LoadoutGraph.collect(player)) {
            AccessoryDefinition def = equipped.def();
            if (!def.isAvailable()) continue;
            for (AccessoryEffect effect : def.effects()) {
                if (!effect.trigger().equals(trigger)) continue;
                if (!conditionsPass(effect.conditions(), ctx)) continue;
                // True once any effect completes at least one full pass.
                anyExecuted |= runChain(effect, ctx, acc);
            }
        }

        // Damage pushed by an aborted pass stays in acc. It is flushed if another pass completed,
        // and dropped if none did.
        if (anyExecuted && !acc.isEmpty()) {
            flushGuarded(acc, player, target);
        }
    }

    private static boolean runChain(AccessoryEffect effect, ChainContext ctx, DamageAccumulator acc) {
        boolean executed = false;
        // Runs up to loopCap passes and stops at the first aborted one. With loopCap 3 and an
        // abort in pass 2, one pass counts; a loopCap of 0 or less runs nothing.
        for (int i = 0; i < effect.loopCap(); i++) {
            if (!runOps(effect.ops(), ctx, acc)) break;
            executed = true;
        }
        return executed;
    }

    /** Runs ops in order; a false return aborts the rest of the chain evaluation. */
    public static boolean runOps(List<ChainOp> ops, ChainContext ctx, DamageAccumulator acc) {
        for (ChainOp op : ops) {
            // Effects of ops that ran before the failing one, such as gains or payments, are not
            // rolled back.
            if (!op.execute(ctx, acc)) return false;
        }
        return true;
    }

    private static boolean conditionsPass(List<Expression> conditions, ChainContext ctx) {
        for (Expression cond : conditions) {
            // An empty list passes; every condition must be nonzero.
            if (cond.eval(ctx) == 0.0) return false;
        }
        return true;
    }

    /**
     * Guards the flush against re-entry: a chain triggered inside the damage pipeline while a flush
     * is running degrades to a no-op (with a warning) instead of recursing.
     */
    private static final ThreadLocal<Boolean> FLUSHING = ThreadLocal.withInitial(() -> false);

    private static void flushGuarded(DamageAccumulator acc, Player player, LivingEntity target) {
        // The suppressed accumulator's damage is discarded, not queued.
        if (FLUSHING.get()) {
            AcCore.LOGGER.warn(
                    "[AC Core] Re-entrant damage flush suppressed (chain triggered inside damage pipeline).");
            return;
        }
        FLUSHING.set(true);
        try {
            acc.flush(player, target);
        } finally {
            FLUSHING.set(false);
        }
    }

    private ChainScheduler() {}
}
