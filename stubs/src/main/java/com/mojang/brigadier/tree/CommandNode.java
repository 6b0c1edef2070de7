// Stand-in for Mojang's Brigadier, written for ac_core's tests and launcher.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    // type is null for a literal node
    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        // A live, mutable list that can hold duplicate names; Brigadier keeps children in a
        // name-keyed map.
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }
}
