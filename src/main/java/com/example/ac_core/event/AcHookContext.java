package com.example.ac_core.event;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Hands the acting player from one mixin hook to another further down the same call: a per-thread
 * stack that the outer hook pushes at HEAD and pops at RETURN.
 */
public final class AcHookContext {
    private static final ThreadLocal<Deque<Player>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    /** Players that may eat even when full; accepts nobody until another mod sets it. */
    public static volatile Predicate<Player> FORCE_EAT = player -> false;

    public static void push(Player player) {
        STACK.get().push(player);
    }

    public static void pop() {
        STACK.get().poll();
    }

    /** The innermost pushed player, or null outside any hook. */
    @Nullable
    public static Player current() {
        return STACK.get().peek();
    }

    private AcHookContext() {
    }
}
