/*
 * Holds one shared JobKey instance, created once when the interface is initialised.
 */
package unnamed;

public interface Defaults {
    public static final JobKey FALLBACK = new JobKey();
}
