package com.example.ac_core.expr;

/** A compiled expression; comparisons and logic give 1.0 for true and 0.0 for false. */
@FunctionalInterface
public interface Expression {
    double eval(ExprContext ctx);
}
