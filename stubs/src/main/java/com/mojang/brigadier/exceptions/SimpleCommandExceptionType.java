// Stand-in for Mojang's Brigadier, written for ac_core's tests and launcher.
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
    private final String message;

    public SimpleCommandExceptionType(String message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
