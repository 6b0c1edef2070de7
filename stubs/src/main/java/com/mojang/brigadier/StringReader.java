// Stand-in for Mojang's Brigadier, written for ac_core's tests and launcher.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && "0123456789.-".indexOf(peek()) >= 0) {
            cursor++;
        }
        try {
            double value = Double.parseDouble(string.substring(start, cursor));
            if (Double.isFinite(value)) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        // Every failure here gives "Expected double", while Brigadier reports a malformed number
        // such as 1.2.3 as an invalid double instead.
        cursor = start;
        throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().create();
    }
}
