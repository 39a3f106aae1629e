/*
 * Mutable selection holder; selectedIndex starts at -1 and both flags start false.
 */
package unnamed;

public final class SelectionState {
    public boolean enabled;
    public int selectedIndex = -1;
    public boolean visible;
}
