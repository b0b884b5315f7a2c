// Stand-in for the Forge class net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A config description built with {@link Builder}: the values with their defaults, validators,
 * ranges and comments, nested in sections. It checks and corrects a night-config CommentedConfig
 * (normally a TOML file) and, once bound with {@link #setConfig}, its ConfigValues read from it.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final UnmodifiableConfig spec;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(UnmodifiableConfig spec, Map<List<String>, String> levelComments) {
        this.spec = spec;
        this.levelComments = levelComments;
    }

    /** Binds the config; an incorrect one is corrected first (and saved if it is a file). */
    public void setConfig(CommentedConfig config) {
        this.childConfig = config;
        if (config != null && !isCorrect(config)) {
            String name = config instanceof FileConfig file ? file.getNioPath().toString() : config.toString();
            LOGGER.warn("Configuration file {} is not correct. Correcting", name);
            correct(config);
            if (config instanceof FileConfig file) file.save();
        }
    }

    /** True when every value is present and valid, every comment matches and nothing unknown is there. */
    public synchronized boolean isCorrect(CommentedConfig config) {
        return correct(spec, config, new LinkedList<>(), true) == 0;
    }

    /**
     * Adds missing values (default), replaces invalid ones (numbers out of range are clamped, wrong
     * types get the default), removes unknown keys and writes the comments. Returns the number of
     * value corrections.
     */
    public synchronized int correct(CommentedConfig config) {
        return correct(spec, config, new LinkedList<>(), false);
    }

    private int correct(UnmodifiableConfig spec, CommentedConfig config, LinkedList<String> parentPath, boolean dryRun) {
        int count = 0;
        Map<String, Object> specMap = spec.valueMap();
        Map<String, Object> configMap = config.valueMap();

        for (Map.Entry<String, Object> specEntry : specMap.entrySet()) {
            String key = specEntry.getKey();
            Object configValue = configMap.get(key);
            List<String> keyPath = Collections.singletonList(key);
            parentPath.addLast(key);
            String newComment;
            if (specEntry.getValue() instanceof UnmodifiableConfig section) {
                if (configValue instanceof CommentedConfig sub) {
                    count += correct(section, sub, parentPath, dryRun);
                    if (count > 0 && dryRun) return count;
                } else if (dryRun) {
                    return 1;
                } else {
                    CommentedConfig sub = config.createSubConfig();
                    configMap.put(key, sub);
                    count++;
                    count += correct(section, sub, parentPath, false);
                }
                newComment = levelComments.get(parentPath);
            } else {
                ValueSpec valueSpec = (ValueSpec) specEntry.getValue();
                if (!valueSpec.validator.test(configValue)) {
                    if (dryRun) return 1;
                    Object newValue = valueSpec.corrector.apply(configValue);
                    configMap.put(key, newValue);
                    if (configValue != null) {
                        LOGGER.warn("Incorrect key {} was corrected from {} to {}", String.join(".", parentPath), configValue, newValue);
                    }
                    count++;
                }
                newComment = valueSpec.comment;
            }
            if (!commentsMatch(config.getComment(keyPath), newComment)) {
                if (dryRun) return 1;
                if (newComment == null) config.removeComment(keyPath);
                else config.setComment(keyPath, newComment);
            }
            parentPath.removeLast();
        }

        // Keys the spec does not know are removed.
        List<String> unknown = configMap.keySet().stream().filter(k -> !specMap.containsKey(k)).toList();
        if (!unknown.isEmpty() && dryRun) return 1;
        for (String key : unknown) {
            LOGGER.warn("Unknown key {} was removed", String.join(".", parentPath) + (parentPath.isEmpty() ? "" : ".") + key);
            configMap.remove(key);
            config.removeComment(Collections.singletonList(key));
            count++;
        }
        return count;
    }

    private static boolean commentsMatch(String a, String b) {
        if (a != null && b != null && !a.isEmpty() && !b.isEmpty()) {
            return a.replace("\r\n", "\n").equals(b.replace("\r\n", "\n"));
        }
        return Objects.equals(a, b);
    }

    private record ValueSpec(String comment, Predicate<Object> validator, Function<Object, Object> corrector) {
    }

    public static class Builder {
        // Insertion-ordered, so a fresh file lists the values in definition order.
        private final Config storage = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        private final List<String> comment = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Adds a comment line to the next define or push. */
        public Builder comment(String text) {
            comment.add(Objects.requireNonNull(text, "Passed in null value for comment"));
            return this;
        }

        /** Enters a section (dotted paths nest); a pending comment becomes the section's comment. */
        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (!comment.isEmpty()) {
                levelComments.put(new ArrayList<>(currentPath), String.join("\n", comment));
                comment.clear();
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + currentPath);
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            Predicate<Object> validator = o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass());
            return new ConfigValue<>(this, add(path, validator, o -> defaultValue), () -> defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            Predicate<Object> validator = o -> o instanceof Boolean
                    || o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"));
            return new BooleanValue(this, add(path, validator, o -> defaultValue), () -> defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(this, addRange(path, defaultValue, min, max, Integer.class), () -> defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(this, addRange(path, defaultValue, min, max, Double.class), () -> defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Predicate<Object> elementValidator) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            Predicate<Object> validator = o -> o instanceof List<?> list && list.stream().allMatch(elementValidator);
            Function<Object, Object> corrector = o -> {
                if (!(o instanceof List<?> list)) return defaultValue;
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(elementValidator.negate());
                return kept.isEmpty() ? defaultValue : kept;
            };
            return new ConfigValue<>(this, add(path, validator, corrector), () -> defaultValue);
        }

        private <V extends Comparable<? super V>> List<String> addRange(String path, V defaultValue, V min, V max, Class<V> clazz) {
            if (min.compareTo(max) > 0) throw new IllegalArgumentException("Range min most be less then max.");
            Range<V> range = new Range<>(clazz, min, max);
            comment("Range: " + range);
            return add(path, range, o -> range.correct(o, defaultValue));
        }

        private List<String> add(String path, Predicate<Object> validator, Function<Object, Object> corrector) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(split(path));
            String text = comment.isEmpty() ? null : String.join("\n", comment);
            comment.clear();
            storage.set(fullPath, new ValueSpec(text, validator, corrector));
            return fullPath;
        }

        private static List<String> split(String path) {
            return List.of(path.split("\\.", -1));
        }

        public ForgeConfigSpec build() {
            if (!comment.isEmpty()) throw new IllegalStateException("Non-empty comment when empty expected");
            ForgeConfigSpec spec = new ForgeConfigSpec(storage, new HashMap<>(levelComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    /** Accepts numbers within [min, max] (compared as doubles, as Forge does); corrects by clamping. */
    private record Range<V extends Comparable<? super V>>(Class<V> clazz, V min, V max) implements Predicate<Object> {
        @Override
        public boolean test(Object o) {
            return o instanceof Number n
                    && ((Number) min).doubleValue() <= n.doubleValue() && n.doubleValue() <= ((Number) max).doubleValue();
        }

        Object correct(Object o, Object defaultValue) {
            if (o instanceof Number n) {
                return n.doubleValue() < ((Number) min).doubleValue() ? min : n.doubleValue() > ((Number) max).doubleValue() ? max : o;
            }
            return defaultValue;
        }

        @Override
        public String toString() {
            if (clazz == Integer.class) {
                if (max.equals(Integer.MAX_VALUE)) return "> " + min;
                if (min.equals(Integer.MIN_VALUE)) return "< " + max;
            }
            return min + " ~ " + max;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        protected final List<String> path;
        protected final Supplier<T> defaultSupplier;
        private ForgeConfigSpec spec;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            parent.values.add(this);
        }

        /** The value in the bound config (the default if it is missing there). */
        @Override
        public T get() {
            Objects.requireNonNull(spec, "Cannot get config value before spec is built");
            if (spec.childConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            // Reads the bound config on every call. Forge's ConfigValue instead caches the value
            // it read, and clears that cache when the config is set or reloaded.
            return getRaw(spec.childConfig, path, defaultSupplier);
        }

        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            return config.getOrElse(path, defaultSupplier);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        protected Boolean getRaw(Config config, List<String> path, Supplier<Boolean> defaultSupplier) {
            Object o = config.get(path);
            if (o instanceof String s) return Boolean.parseBoolean(s);
            return o instanceof Boolean b ? b : defaultSupplier.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            return config.getIntOrElse(path, defaultSupplier::get);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        protected Double getRaw(Config config, List<String> path, Supplier<Double> defaultSupplier) {
            Number n = config.get(path);
            return n == null ? defaultSupplier.get() : n.doubleValue();
        }
    }
}
