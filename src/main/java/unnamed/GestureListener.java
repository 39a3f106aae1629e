/*
 * Turns touches on the video into actions for EpisodePlayer (mode 0) or MoviePlayer (any other
 * mode). onDown takes a snapshot of the activity's volume and brightness. Each onScroll then sets
 * a level from that snapshot plus the whole drag since the finger went down, not from the last
 * step, so changes do not add up. The level is written back to the activity's fields, applied to
 * the audio stream or the window, and shown on the operation view, which its timer hides again.
 */
package unnamed;

import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.MoviePlayer;
import com.syrerix.GMTV.R;

/**
 * Gestures on the video (mode 0 EpisodePlayer, 2 MoviePlayer): a tap shows the controls; a
 * vertical drag sets the music volume on the right half, the window brightness on the left half.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final AppCompatActivity activity;
    // volume and brightness when the finger went down
    public int startVolume;
    public float startBrightness;

    public GestureListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Returning true makes PlayerTouchListener claim the down event, so the rest of the gesture
     * reaches the detector.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        if (mode == 0) {
            EpisodePlayer player = (EpisodePlayer) activity;
            startVolume = player.currentVolume;
            startBrightness = player.brightness;
        } else {
            MoviePlayer player = (MoviePlayer) activity;
            startVolume = player.currentVolume;
            startBrightness = player.brightness;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (mode == 0) {
            ((EpisodePlayer) activity).showOverlay(true);
        } else {
            ((MoviePlayer) activity).resetControlsTimer();
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Positive when the finger has moved up: e1 is the down point, e2 the current one, and
        // screen y grows downward.
        float up = e1.getY() - e2.getY();
        // Mostly horizontal drags, and exact ties, are left unhandled so they pass on.
        if (Math.abs(up) <= Math.abs(e2.getX() - e1.getX())) {
            return false;
        }
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // a drag over the whole height goes from none to full
        float drag = up / screen.heightPixels;
        // The starting x picks the side, so a drag that crosses the middle keeps its control.
        boolean volume = e1.getX() > screen.widthPixels / 2f;
        if (mode == 0) {
            EpisodePlayer player = (EpisodePlayer) activity;
            if (volume) {
                player.currentVolume = setVolume(player.audioManager, player.maxVolume, drag);
            } else {
                player.brightness = setBrightness(drag);
            }
            show(player.operationView, player.operationBackground, player.operationPercent, player.overlayTimer,
                    volume, volume ? (float) player.currentVolume / player.maxVolume : player.brightness);
        } else {
            MoviePlayer player = (MoviePlayer) activity;
            if (volume) {
                player.currentVolume = setVolume(player.audioManager, player.maxVolume, drag);
            } else {
                player.brightness = setBrightness(drag);
            }
            show(player.operationView, player.operationBackground, player.operationPercent, player.overlayTimer,
                    volume, volume ? (float) player.currentVolume / player.maxVolume : player.brightness);
        }
        return true;
    }

    private int setVolume(AudioManager audio, int max, float drag) {
        // Example: with max 15 and start 5, a drag up a third of the height gives 5 + round(5) =
        // 10. The result is clamped to 0..max.
        int level = Math.max(0, Math.min(max, startVolume + Math.round(drag * max)));
        // Flag 0 shows no system volume panel; the app's own operation view is shown instead.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        return level;
    }

    private float setBrightness(float drag) {
        // Clamped to 0.01..1. For example, start 0.5 dragged down half the height gives 0, which
        // becomes 0.01.
        float level = Math.max(0.01f, Math.min(1f, startBrightness + drag));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = level;
        // The attributes must be set back on the window for the new brightness to take effect.
        activity.getWindow().setAttributes(params);
        return level;
    }

    // The percent bar is as wide as the icon at 100 %; the timer hides the view again.
    private static void show(View view, ImageView icon, ImageView percent, CountDownTimer timer, boolean volume, float level) {
        icon.setImageResource(volume ? R.drawable.ic_volume : R.drawable.ic_brightness);
        // Example: an icon 100 px wide at level 0.4 gives a 40 px bar.
        percent.getLayoutParams().width = (int) (icon.getLayoutParams().width * level);
        percent.requestLayout();
        view.setVisibility(View.VISIBLE);
        // Cancel then start restarts the hide countdown, so the view stays up while the drag goes
        // on.
        timer.cancel();
        timer.start();
    }
}
