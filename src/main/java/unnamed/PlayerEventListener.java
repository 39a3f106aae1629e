/*
 * Carries player callbacks to the owning activity's views: mode 0 casts to EpisodePlayer, every
 * other mode to MoviePlayer. A playing change swaps the play button icon. The end of a stream
 * moves EpisodePlayer to the next episode or closes MoviePlayer.
 */
package unnamed;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.MoviePlayer;
import com.syrerix.GMTV.R;

/**
 * Receives the player's state: mode 0 EpisodePlayer, 1 MoviePlayer.
 */
public final class PlayerEventListener {
    public final int mode;
    public final AppCompatActivity activity;

    public PlayerEventListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    // The play button offers what a press would do.
    public final void onPlayingChanged(boolean playing) {
        ImageView button = mode == 0 ? ((EpisodePlayer) activity).playButton : ((MoviePlayer) activity).playButton;
        button.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    public final void onEnded() {
        switch (mode) {
            case 0:
                // next episode, if any, as the up key does
                EpisodePlayer episodePlayer = (EpisodePlayer) activity;
                int pos = episodePlayer.currentIndex + 1;
                // Stops after the last episode: with 5 episodes and currentIndex 4, pos is 5 and
                // nothing plays.
                if (pos < episodePlayer.episodeList.getCount()) {
                    episodePlayer.episodeList.setSelection(pos);
                    episodePlayer.episodeList.setItemChecked(pos, true);
                    episodePlayer.playEpisode(pos);
                }
                return;
            default:
                activity.finish();
        }
    }
}
