package com.example.ac_core.chain;

import com.example.ac_core.expr.Expression;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * One effect of an accessory: the trigger point it answers, the slot positions it names, the
 * conditions that must all hold, the ops run per pass, and how many passes at most.
 */
public record AccessoryEffect(
        ResourceLocation trigger,
        List<ResourceLocation> positions,
        List<Expression> conditions,
        List<ChainOp> ops,
        int loopCap
) {
    public AccessoryEffect {
        positions = List.copyOf(positions);
        conditions = List.copyOf(conditions);
        ops = List.copyOf(ops);
    }
}
