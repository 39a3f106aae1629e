/*
 * Adds nothing to DelayedActionTimer except restricting its activity argument to SerieActivity.
 */
package unnamed;

import com.syrerix.GMTV.SerieActivity;

/**
 * SerieActivity's DelayedActionTimer.
 */
public final class ActivityTimer extends DelayedActionTimer {

    public ActivityTimer(SerieActivity activity, long millis, long tick, int mode) {
        super(activity, millis, tick, mode);
    }
}
