/*
 * Recursive-descent parser with one method per precedence level, from or down to primary, each
 * calling the next tighter level for its operands. pos is a cursor into src that peek and eat
 * advance past whitespace, so a parser is single-use and compile creates a fresh one per source.
 * The result is a tree of lambdas. Nothing is evaluated while parsing, and variable names are only
 * looked up through the context when eval runs.
 */
package com.example.ac_core.expr;

/**
 * Compiles expressions such as {@code sin >= 10 && !(target_health < 5)}: numbers, variable names
 * (optionally namespaced, {@code mymod:speed}), {@code + - * /}, unary minus, comparisons
 * ({@code < <= > >= == !=}), {@code && || !} and parentheses. A syntax error throws at compile time.
 */
public final class ExprParser {
    private final String src;
    private int pos;

    private ExprParser(String src) {
        this.src = src;
    }

    public static Expression compile(String source) {
        ExprParser parser = new ExprParser(source);
        Expression e = parser.or();
        // Input left after the top-level parse is an error: for "1 2" the parse stops after 1 and
        // this throws "Unexpected '2'".
        parser.skipSpaces();
        if (parser.pos < source.length()) {
            throw parser.error("Unexpected '" + source.charAt(parser.pos) + "'");
        }
        return e;
    }

    private Expression or() {
        Expression left = and();
        while (eat("||")) {
            // l and r are copied because left is reassigned. Each round wraps the previous tree,
            // so a || b || c groups as (a || b) || c.
            Expression l = left, r = and();
            // Short-circuits: r is not evaluated when l is nonzero, so an unknown variable on the
            // right throws only when the left is 0.
            left = ctx -> l.eval(ctx) != 0 || r.eval(ctx) != 0 ? 1 : 0;
        }
        return left;
    }

    private Expression and() {
        Expression left = comparison();
        while (eat("&&")) {
            Expression l = left, r = comparison();
            left = ctx -> l.eval(ctx) != 0 && r.eval(ctx) != 0 ? 1 : 0;
        }
        return left;
    }

    private Expression comparison() {
        Expression l = sum();
        // Two-character operators are tried first so that "<=" is not read as "<". At most one
        // comparison is taken: in "1 < 2 < 3" the rest, "< 3", is left over and compile rejects
        // it.
        for (String op : new String[] {"<=", ">=", "==", "!=", "<", ">"}) {
            if (eat(op)) {
                Expression r = sum();
                return switch (op) {
                    case "<=" -> ctx -> l.eval(ctx) <= r.eval(ctx) ? 1 : 0;
                    case ">=" -> ctx -> l.eval(ctx) >= r.eval(ctx) ? 1 : 0;
                    case "==" -> ctx -> l.eval(ctx) == r.eval(ctx) ? 1 : 0;
                    case "!=" -> ctx -> l.eval(ctx) != r.eval(ctx) ? 1 : 0;
                    case "<" -> ctx -> l.eval(ctx) < r.eval(ctx) ? 1 : 0;
                    default -> ctx -> l.eval(ctx) > r.eval(ctx) ? 1 : 0;
                };
            }
        }
        return l;
    }

    private Expression sum() {
        Expression left = product();
        while (true) {
            Expression l = left;
            if (eat("+")) {
                Expression r = product();
                // Left-associative: 5 - 2 - 1 evaluates as (5 - 2) - 1 = 2.
                left = ctx -> l.eval(ctx) + r.eval(ctx);
            } else if (eat("-")) {
                Expression r = product();
                left = ctx -> l.eval(ctx) - r.eval(ctx);
            } else {
                return left;
            }
        }
    }

    private Expression product() {
        Expression left = unary();
        while (true) {
            Expression l = left;
            if (eat("*")) {
                Expression r = unary();
                left = ctx -> l.eval(ctx) * r.eval(ctx);
            } else if (eat("/")) {
                Expression r = unary();
                // Plain double division: dividing by zero gives an infinity or NaN rather than an
                // exception.
                left = ctx -> l.eval(ctx) / r.eval(ctx);
            } else {
                return left;
            }
        }
    }

    private Expression unary() {
        if (eat("-")) {
            Expression e = unary();
            return ctx -> -e.eval(ctx);
        }
        // The guard keeps a stray "!=" in operand position from being taken as a negation followed
        // by "=".
        if (!peek("!=") && eat("!")) {
            Expression e = unary();
            return ctx -> e.eval(ctx) == 0 ? 1 : 0;
        }
        return primary();
    }

    private Expression primary() {
        skipSpaces();
        if (eat("(")) {
            Expression e = or();
            if (!eat(")")) {
                throw error("Expected ')'");
            }
            return e;
        }
        int start = pos;
        // Digits and dots are taken greedily, so "1.2.3" fails as a bad number. "1e3" stops after
        // 1 and later fails at the 'e'.
        if (pos < src.length() && (Character.isDigit(src.charAt(pos)) || src.charAt(pos) == '.')) {
            while (pos < src.length() && (Character.isDigit(src.charAt(pos)) || src.charAt(pos) == '.')) {
                pos++;
            }
            try {
                double value = Double.parseDouble(src.substring(start, pos));
                return ctx -> value;
            } catch (NumberFormatException e) {
                throw error("Bad number '" + src.substring(start, pos) + "'");
            }
        }
        if (pos < src.length() && (Character.isLetter(src.charAt(pos)) || src.charAt(pos) == '_')) {
            while (pos < src.length() && isNameChar(src.charAt(pos))) {
                pos++;
            }
            // A colon joins a namespace only when a name character follows it. After the colon,
            // '/' is also allowed, so "mymod:speed/max" is one name.
            if (pos + 1 < src.length() && src.charAt(pos) == ':' && isNameChar(src.charAt(pos + 1))) {
                pos++;
                while (pos < src.length() && (isNameChar(src.charAt(pos)) || src.charAt(pos) == '/')) {
                    pos++;
                }
            }
            String name = src.substring(start, pos);
            return ctx -> ctx.resolve(name);
        }
        throw error(pos < src.length() ? "Unexpected '" + src.charAt(pos) + "'" : "Unexpected end");
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    private boolean peek(String token) {
        skipSpaces();
        return src.startsWith(token, pos);
    }

    private boolean eat(String token) {
        if (peek(token)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (pos < src.length() && Character.isWhitespace(src.charAt(pos))) {
            pos++;
        }
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + pos + " in expression '" + src + "'");
    }
}
