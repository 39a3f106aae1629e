/*
 * Wraps a SimpleBasePlayer.State as a Guava Supplier. Each get call passes the state to one of
 * nine static SimpleBasePlayer helpers, selected by the mode fixed at construction.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
    public final int mode;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int i) {
        this.mode = i;
        this.state = state;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int i = this.mode;
        SimpleBasePlayer.State state = this.state;
        // Modes 0 to 7 each pick their own helper; 8 and any other value, negatives included, fall
        // to the default branch.
        switch (i) {
            case 0:
                return SimpleBasePlayer.M(state);
            case 1:
                return SimpleBasePlayer.b(state);
            case 2:
                return SimpleBasePlayer.i0(state);
            case 3:
                return SimpleBasePlayer.e(state);
            case 4:
                return SimpleBasePlayer.n(state);
            case 5:
                return SimpleBasePlayer.L(state);
            case 6:
                return SimpleBasePlayer.X(state);
            case 7:
                return SimpleBasePlayer.r(state);
            default:
                return SimpleBasePlayer.t(state);
        }
    }
}
