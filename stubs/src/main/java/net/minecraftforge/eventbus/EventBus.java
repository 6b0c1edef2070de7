// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.eventbus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/** Listeners by priority, then registration order; a cancelled event reaches only those that asked for it. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Class<?> generic, Consumer<Event> call, Object owner,
                            EventPriority priority, boolean receiveCancelled) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // The event type comes from the caller's class file at the calling line, so the lambda or
        // method reference must sit in that call on that line; Forge instead resolves it by
        // reflection on the consumer itself.
        add(listenerType(), null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                              Consumer<T> consumer) {
        add(new Listener(eventType, null, cast(consumer), consumer, priority, receiveCancelled));
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClass, Consumer<T> consumer) {
        add(listenerType(), genericClass, consumer);
    }

    private void add(Class<?> type, Class<?> generic, Consumer<?> consumer) {
        add(new Listener(type, generic, cast(consumer), consumer, EventPriority.NORMAL, false));
    }

    /** Keeps the listeners ordered by priority, then by registration. */
    private synchronized void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.compareTo(listener.priority) <= 0) {
            i++;
        }
        listeners.add(i, listener);
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Event> cast(Consumer<?> consumer) {
        return (Consumer<Event>) consumer;
    }

    @Override
    public void register(Object target) {
        // Only a Class is accepted and only its static methods are added, at NORMAL priority
        // without cancelled events; Forge also takes an object for its instance methods and reads
        // priority and receiveCanceled from @SubscribeEvent.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                // No generic filter is set, so a static GenericEvent handler sees every generic
                // type, unlike Forge, which filters on the parameter's type argument.
                add(new Listener(m.getParameterTypes()[0], null, event -> {
                    try {
                        m.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }, target, EventPriority.NORMAL, false));
            }
        }
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if ((!event.isCanceled() || l.receiveCancelled) && l.type.isInstance(event)
                    && (l.generic == null || event instanceof GenericEvent<?> g && g.getGenericType() == l.generic)) {
                l.call.accept(event);
            }
        }
        return event.isCanceled();
    }

    /**
     * Reads the caller's bytecode: the lambda or method reference handed to addListener on the
     * caller's line names the event type as its first parameter.
     */
    private static Class<?> listenerType() {
        StackWalker.StackFrame frame = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> f.getDeclaringClass() != EventBus.class).findFirst()).orElseThrow();
        Class<?> caller = frame.getDeclaringClass();
        ClassNode node = new ClassNode();
        try (InputStream in = caller.getClassLoader().getResourceAsStream(caller.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, 0);
        } catch (IOException | NullPointerException e) {
            throw new IllegalArgumentException("Cannot read listener registration in " + caller, e);
        }
        for (MethodNode m : node.methods) {
            if (!m.name.equals(frame.getMethodName()) || !m.desc.equals(frame.getDescriptor())) {
                continue;
            }
            int line = -1;
            InvokeDynamicInsnNode lastLambda = null;
            for (AbstractInsnNode insn : m.instructions) {
                if (insn instanceof LineNumberNode ln) {
                    line = ln.line;
                } else if (insn instanceof InvokeDynamicInsnNode indy && indy.bsmArgs.length > 2
                        && indy.bsmArgs[1] instanceof Handle) {
                    lastLambda = indy;
                } else if (insn instanceof MethodInsnNode call && call.name.startsWith("add")
                        && call.name.endsWith("Listener") && line == frame.getLineNumber() && lastLambda != null) {
                    Type param = ((Type) lastLambda.bsmArgs[2]).getArgumentTypes()[0];
                    try {
                        return Class.forName(param.getClassName(), false, caller.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("Cannot find the event type of a listener added in " + caller);
    }
}
