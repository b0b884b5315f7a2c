// Stand-in for the Forge class net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Base of every event. Cancelable / has-result are taken from the annotations on the class or a superclass. */
public class Event {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {
    }

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }

    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            return annotatedInHierarchy(type, Cancelable.class);
        }
    };
    private static final ClassValue<Boolean> HAS_RESULT = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            return annotatedInHierarchy(type, HasResult.class);
        }
    };

    private boolean isCanceled;
    private Result result = Result.DEFAULT;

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

    public boolean hasResult() {
        return HAS_RESULT.get(getClass());
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }
}
