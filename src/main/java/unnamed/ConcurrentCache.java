/*
 * Wraps a single raw-typed ConcurrentHashMap that callers use directly; the class adds no methods
 * of its own.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
