// Stand-in for the Forge class net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

/** Base of every event. Cancelable is taken from the annotation on the class or a superclass. */
public class Event {
    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            return annotatedInHierarchy(type, Cancelable.class);
        }
    };

    private boolean isCanceled;

    public Event() {
    }

    private static boolean annotatedInHierarchy(Class<?> type, Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(annotation)) return true;
        }
        return false;
    }

    public boolean isCancelable() {
        return CANCELABLE.get(getClass());
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        isCanceled = cancel;
    }
}
