package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * When the system bars come back, puts the activity's immersive flags back (same for any mode).
 */
public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final AppCompatActivity activity;

    public UiVisibilityListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The same flags are set whatever visibility reports, so bars brought back by a swipe hide
        // again. The layout flags keep the content from shifting when they show.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
