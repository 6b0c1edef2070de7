package com.example.ac_core.expr;

/** Supplies the values of the variables an {@link Expression} names. */
public interface ExprContext {
    /** The variable's value; throws {@link UnknownVariableException} for a name it does not know. */
    double resolve(String name);

    class UnknownVariableException extends RuntimeException {
        public UnknownVariableException(String name) {
            super("Unknown variable '" + name + "'");
        }
    }
}
