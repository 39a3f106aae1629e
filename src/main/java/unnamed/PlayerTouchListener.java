package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syrerix.GMTV.EpisodePlayer;

/**
 * EpisodePlayer touches: mode 0 the back button (finish on down or hover, as BackTouchListener),
 * 1 the video area (handed to the gesture detector).
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final EpisodePlayer activity;

    public PlayerTouchListener(EpisodePlayer activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                int action = event.getAction();
                // Finishes on first contact or hover entry, not on release.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_HOVER_ENTER) {
                    activity.finish();
                }
                // Returning false leaves the event to the view's own handling.
                return false;
            default:
                // The detector's result is returned, so the gesture is followed only while onDown
                // takes it.
                return activity.gestureDetector.onTouchEvent(event);
        }
    }
}
