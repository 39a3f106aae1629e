package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.GMTV.EpisodePlayer;

/**
 * EpisodePlayer's timers: mode 0 refreshes the time texts and seek bar, then hides the info bar;
 * mode 1 hides the volume/brightness view.
 */
public final class HideCountdown extends CountDownTimer {
    public final int mode;
    public final EpisodePlayer activity;

    public HideCountdown(EpisodePlayer activity, long ms, long tick, int mode) {
        super(ms, tick);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Only mode 0 refreshes on ticks, and it needs activity.player set.
        if (mode == 0) {
            PlayerTimer.refresh(activity.player, activity.currentText, activity.durationText, activity.progressBar);
        }
    }

    @Override
    public final void onFinish() {
        // Every mode other than 0 hides the volume/brightness view.
        switch (mode) {
            case 0:
                activity.hideInfoBar();
                return;
            default:
                activity.operationView.setVisibility(View.GONE);
        }
    }
}
