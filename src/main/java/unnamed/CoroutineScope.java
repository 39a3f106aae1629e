/*
 * Contract for a scope that reports whether it is active and exposes its ScopeContext.
 */
package unnamed;

public interface CoroutineScope {
    boolean isActive();

    ScopeContext getCoroutineContext();
}
