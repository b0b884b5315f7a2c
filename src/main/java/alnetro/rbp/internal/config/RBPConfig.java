/*
 * Contract for a config that is loaded and read as a record value.
 */
package alnetro.rbp.internal.config;

public interface RBPConfig<T extends Record> {
    void load();
    T getValue();
}
