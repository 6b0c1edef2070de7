// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/** A value made on first use, or nothing. */
public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        // A supplier that returns null counts as absent here and is asked again on the next call;
        // Forge's version throws instead.
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public T orElseGet(Supplier<? extends T> other) {
        T v = resolve();
        return v != null ? v : other.get();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
        T v = resolve();
        if (v == null) {
            throw exception.get();
        }
        return v;
    }
}
