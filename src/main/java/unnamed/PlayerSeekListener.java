package unnamed;

import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.MoviePlayer;

/**
 * Seek bar of EpisodePlayer (mode 0) or MoviePlayer (mode 1): a user move seeks the player. The
 * bar counts in ms (see PlayerTimer.refresh).
 */
public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final AppCompatActivity activity;

    public PlayerSeekListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves seek. refresh's setProgress arrives with fromUser false, so it does not
        // loop back.
        if (fromUser) {
            PlayerControls player = mode == 0 ? ((EpisodePlayer) activity).player : ((MoviePlayer) activity).player;
            // The progress is in ms, since refresh sets the max to the duration.
            player.setPosition(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
