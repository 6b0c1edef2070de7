package com.example.ac_core.chain;

import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.damage.DamageAccumulator;
import com.example.ac_core.expr.Expression;
import com.example.ac_core.registry.AcRegistry;
import com.example.ac_core.resource.ResourceType;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * The typed op vocabulary executed by the resolution chain:
 *
 * <ul>
 *   <li>{@link DamageOp} — push damage into the accumulator, optionally flagged as an
 *       independent hit.</li>
 *   <li>{@link ResourceOp} — gain, occupy or consume a player resource.</li>
 *   <li>{@link ConditionalOp} — nested ops run only if the inline condition holds.</li>
 *   <li>{@link StateOp} — dispatch to a registered state action by id.</li>
 * </ul>
 */
public interface ChainOp {

    /** {@code false} aborts the whole chain evaluation for this trigger. */
    boolean execute(ChainContext ctx, DamageAccumulator acc);

    /** A state action's Java body: run against the live context + raw op params; {@code false} aborts. */
    interface StateAction {
        /**
         * params is the same JSON object on every run of the op.
         */
        boolean run(ChainContext ctx, JsonObject params);
    }

    /** State actions looked up by {@link StateOp} at execution time. */
    AcRegistry<StateAction> STATE_ACTIONS = new AcRegistry<>();

    /** {@code independentHit} is passed through to {@link DamageAccumulator#add}. */
    record DamageOp(AcDamageType type, Expression amount, boolean independentHit) implements ChainOp {
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            // The amount is evaluated at execution time, so resource changes from earlier ops in
            // the same pass affect it.
            acc.add(type, amount.eval(ctx), independentHit);
            return true;
        }
    }

    record ResourceOp(ResourceType resource, Mode mode, Expression amount) implements ChainOp {

        public enum Mode { GAIN, OCCUPY, CONSUME }

        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            double amt = amount.eval(ctx);
            // Zero or negative amounts change nothing and let the chain continue; for example, -3
            // returns true.
            if (amt <= 0) return true;
            return switch (mode) {
                case GAIN -> {
                    ctx.resources().add(resource, amt);
                    yield true;
                }
                // The result of occupy decides whether the chain continues, just as tryPay does
                // below.
                case OCCUPY -> ctx.resources().occupy(resource, amt);
                // A failed payment aborts the chain.
                case CONSUME -> ctx.resources().tryPay(resource, amt);
            };
        }
    }

    record ConditionalOp(Expression condition, List<ChainOp> ops) implements ChainOp {

        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            // Only exactly 0.0 is false, so -1 passes. A skipped block continues the chain, but an
            // abort inside the nested ops aborts the outer chain too.
            if (condition.eval(ctx) == 0.0) return true;

            return ChainScheduler.runOps(ops, ctx, acc);
        }
    }

    /** Looks up the registered action on each run; an unknown action aborts the chain. */
    record StateOp(ResourceLocation action, JsonObject params) implements ChainOp {
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            // Looked up on every run, so an action registered after loading still applies; a
            // missing id returns false.
            StateAction act = STATE_ACTIONS.get(action);
            return act != null && act.run(ctx, params);
        }
    }
}
