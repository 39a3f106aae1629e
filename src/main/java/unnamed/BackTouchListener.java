package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The back button of a screen (any mode): a touch or a hover closes the activity.
 */
public final class BackTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;

    /**
     * mode is not read.
     */
    public BackTouchListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Closes on the press itself, not the release. A hover entering the button, e.g. a mouse
        // pointer passing over it, also closes.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            activity.finish();
        }
        // false leaves the event to the view's own handling as well.
        return false;
    }
}
