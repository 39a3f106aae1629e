package com.syrerix.GMTV;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import unnamed.YouTubeListener;

/**
 * Plays a YouTube video. The "URL" extra must be a full watch link; removing the watch prefix
 * leaves only the video id.
 */
public class PlayerYT extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.youtube_player);

        String url = getIntent().getStringExtra("URL");
        if (url != null) {

            url = url.replace("https://www.youtube.com/watch?v=", "");

            YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
            // The view is initialised by hand so that the options built below can be used;
            // initialize throws if automatic initialisation is still on.
            youTubePlayerView.setEnableAutomaticInitialization(false);

            // The view observes this activity's lifecycle, so it follows the activity's pause and
            // destroy events.
            getLifecycle().addObserver(youTubePlayerView);

            IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(1).build();

            // The listener loads the video id once the player is ready.
            YouTubeListener listener = new YouTubeListener(this, 2);

            youTubePlayerView.initialize(listener, true, options);
        }
    }

}
