/*
 * Drives PlayerYT's embedded YouTube player: once the player is ready it loads the video named by
 * the activity's "URL" extra, and when that video ends it closes the activity.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.syrerix.GMTV.PlayerYT;

/**
 * PlayerYT's player listener (mode 2): once ready, loads the video of the "URL" extra; at the end,
 * closes the activity.
 */
public final class YouTubeListener extends AbstractYouTubePlayerListener {
    public final int mode;
    public final PlayerYT activity;

    public YouTubeListener(PlayerYT activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        // Only the watch-page prefix is stripped, so a link of that form leaves just the video id;
        // a link of any other form is passed on whole.
        String id = activity.getIntent().getStringExtra("URL").replace("https://www.youtube.com/watch?v=", "");
        // The second argument starts the video at 0 seconds.
        youTubePlayer.loadVideo(id, 0f);
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.ENDED) {
            // Called only for the ENDED state; pausing or buffering leaves the screen open.
            activity.finish();
        }
    }
}
