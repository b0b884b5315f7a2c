// Replaces the core library's class alnetro.realisticphysics.internal.config.RPConfig.
package alnetro.realisticphysics.internal.config;

/** A configuration file whose content is read into a record. */
public interface RPConfig<T extends Record> {
    /** Reads (and if needed writes) the file. */
    void load();

    /** The value read by the last load(). */
    T getValue();
}
