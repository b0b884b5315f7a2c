// Replaces the core library's class alnetro.realisticphysics.internal.util.CollectionUtil.
package alnetro.realisticphysics.internal.util;

import java.util.HashSet;
import java.util.Set;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** A new mutable set holding the given values (duplicates collapse). */
    @SafeVarargs
    public static <T> Set<T> setOf(T... values) {
        Set<T> set = new HashSet<>();
        for (T value : values) {
            set.add(value);
        }
        return set;
    }
}
