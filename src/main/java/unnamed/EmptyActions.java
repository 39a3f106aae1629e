/*
 * Provides a static no-op method for call sites that need an action that does nothing.
 */
package unnamed;

public abstract class EmptyActions {
    public static void doNothing() {
    }
}
