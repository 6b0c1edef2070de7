// Stand-in for Mojang's Brigadier, written for ac_core's tests and launcher.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    public CommandSyntaxException(String message) {
        // The message is only the text; Brigadier appends the input and cursor position when
        // context is given.
        super(message);
    }

    public static class BuiltInExceptions {
        public SimpleCommandExceptionType dispatcherUnknownCommand() {
            return new SimpleCommandExceptionType("Unknown command");
        }

        public SimpleCommandExceptionType dispatcherUnknownArgument() {
            return new SimpleCommandExceptionType("Incorrect argument for command");
        }

        public SimpleCommandExceptionType readerExpectedDouble() {
            return new SimpleCommandExceptionType("Expected double");
        }

        public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
            return new SimpleCommandExceptionType("Expected whitespace to end one argument, but found trailing data");
        }
    }
}
