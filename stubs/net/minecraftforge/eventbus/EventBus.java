// Stand-in for the Forge class net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The event bus. Listeners are kept in an immutable list that is replaced on every change (copy on
 * write), so registering or unregistering while an event is posted never disturbs that post.
 * Order as in Forge: by priority, then listeners of superclasses before those of subclasses, then
 * registration order.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, Object owner,
                            Consumer<Event> action, int depth, long order) {
    }

    private record State(List<Listener> all, Map<Class<?>, List<Listener>> byEvent) {
    }

    private static final Comparator<Listener> ORDER = Comparator.comparing(Listener::priority)
            .thenComparingInt(Listener::depth).thenComparingLong(Listener::order);

    private final Consumer<Class<?>> classChecker;
    private volatile State state = new State(List.of(), new ConcurrentHashMap<>());
    private long nextOrder;

    /** classChecker throws IllegalArgumentException for event types this bus does not accept. */
    public EventBus(Consumer<Class<?>> classChecker) {
        this.classChecker = classChecker;
    }

    @Override
    public synchronized void register(Object target) {
        for (Listener l : state.all) {
            if (l.owner == target) return; // already registered
        }
        List<Listener> added = new ArrayList<>();
        if (target instanceof Class<?> clazz) {
            for (Method m : clazz.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                    added.add(methodListener(target, null, m, m.getAnnotation(SubscribeEvent.class)));
                }
            }
        } else {
            for (Method m : target.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers())) continue;
                SubscribeEvent sub = findSubscribe(target.getClass(), m);
                if (sub != null) added.add(methodListener(target, target, m, sub));
            }
        }
        change(added, null);
    }

    // The annotation may sit on the method itself or on a method it overrides.
    private static SubscribeEvent findSubscribe(Class<?> type, Method m) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                SubscribeEvent sub = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
                if (sub != null) return sub;
            } catch (NoSuchMethodException ignored) {
                // not declared at this level
            }
        }
        return null;
    }

    private Listener methodListener(Object owner, Object instance, Method m, SubscribeEvent sub) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation. It has " + params.length
                    + " arguments, but event handler methods require a single argument only.");
        }
        if (!Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes an argument that is not an Event subtype : " + params[0]);
        }
        m.trySetAccessible();
        Consumer<Event> action = event -> {
            try {
                m.invoke(instance, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException r) throw r;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot call event listener " + m, e);
            }
        };
        return listener(params[0], sub.priority(), sub.receiveCanceled(), owner, action);
    }

    private Listener listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, Object owner, Consumer<Event> action) {
        classChecker.accept(eventType);
        int depth = 0;
        for (Class<?> c = eventType; c != Event.class && c != null; c = c.getSuperclass()) depth++;
        return new Listener(eventType, priority, receiveCanceled, owner, action, depth, nextOrder++);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addListener(priority, receiveCancelled, eventClass(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                                           Consumer<T> consumer) {
        change(List.of(listener(eventType, priority, receiveCancelled, consumer, e -> consumer.accept((T) e))), null);
    }

    // As Forge: the consumer's type argument, read by typetools from the lambda or method reference.
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventClass(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        return (Class<T>) type;
    }

    @Override
    public synchronized void unregister(Object target) {
        change(List.of(), target);
    }

    /** Stand-in only: drops every listener (a new stand-in server starts from a clean bus). */
    public synchronized void clearListeners() {
        state = new State(List.of(), new ConcurrentHashMap<>());
    }

    private void change(List<Listener> added, Object removedOwner) {
        if (added.isEmpty() && removedOwner == null) return;
        List<Listener> all = new ArrayList<>(state.all.size() + added.size());
        for (Listener l : state.all) {
            if (removedOwner == null || l.owner != removedOwner) all.add(l);
        }
        all.addAll(added);
        state = new State(List.copyOf(all), new ConcurrentHashMap<>());
    }

    @Override
    public boolean post(Event event) {
        State current = state;
        List<Listener> targets = current.byEvent.computeIfAbsent(event.getClass(), type -> current.all.stream()
                .filter(l -> l.eventType.isAssignableFrom(type)).sorted(ORDER).toList());
        // Forge's bus also sets the event's phase to each priority as that priority's listeners
        // are reached; this loop sets no phase.
        for (Listener l : targets) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            // A listener's exception leaves post at once. Forge's bus first hands it to its
            // exception handler, which logs it, and then rethrows it.
            l.action.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
