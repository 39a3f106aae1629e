/*
 * Marker interface that adds no members to ExtraMarker.
 */
package unnamed;

public interface ClosableMarker extends ExtraMarker {
}
