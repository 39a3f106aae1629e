package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrerix.GMTV.MoviePlayer;

import java.util.Locale;

/**
 * MoviePlayer's timers: mode 0 refreshes the time texts and seek bar, then hides the movie bar;
 * mode 1 hides the volume/brightness view.
 */
public final class PlayerTimer extends CountDownTimer {
    public final int mode;
    public final MoviePlayer activity;

    public PlayerTimer(MoviePlayer activity, long ms, long tick, int mode) {
        super(ms, tick);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The bar is also shown by keys while no player could be made.
        if (mode == 0 && activity.player != null) {
            refresh(activity.player, activity.currentTimeView, activity.durationView, activity.progressBar);
        }
    }

    @Override
    public final void onFinish() {
        // Every mode other than 0 hides the volume/brightness view.
        switch (mode) {
            case 0:
                activity.movieBar.setVisibility(View.GONE);
                return;
            default:
                activity.operationView.setVisibility(View.GONE);
        }
    }

    // Shared with HideCountdown: the seek bar counts in ms.
    public static void refresh(PlayerControls player, TextView current, TextView duration, SeekBar bar) {
        long position = player.getCurrentPosition();
        long length = player.getDuration();
        current.setText(format(position));
        duration.setText(format(length));
        // The int casts hold up to about 24.8 days of ms. An unknown length gives a max of 0.
        bar.setMax((int) length);
        bar.setProgress((int) position);
    }

    // "mm:ss", or "h:mm:ss" from an hour on.
    public static String format(long ms) {
        // For example, 59999 ms gives "00:59" and 3725000 ms gives "1:02:05". Locale.US keeps the
        // digits ASCII.
        long s = ms / 1000;
        return s < 3600 ? String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
                : String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
