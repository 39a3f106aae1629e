/*
 * Plays a stream URL in an ExoPlayer inside a fragment and passes its state to a
 * PlayerEventListener. The url may arrive before the view exists: play(url) stores it and only
 * drives the player once onCreateView has built one, which then starts the stored url. The
 * onIsPlayingChanged and onPlaybackStateChanged callbacks go to the listener, which can be set at
 * any time and is skipped while null. Most other controls call the player directly, so they need
 * onCreateView to have run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * Player 0: ExoPlayer drawing on a SurfaceView. The player is made with the view and released by
 * stop() or when the fragment goes.
 */
public final class DefaultVideoPlayer extends Fragment implements PlayerControls, Player.Listener {
    /**
     * Built in onCreateView and null until then; play(url), stop and isPlaying check for that.
     */
    public ExoPlayer player;
    public String url;
    public PlayerEventListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView view = new SurfaceView(requireContext());
        player = new ExoPlayer.Builder(requireContext()).build();
        // Video is drawn on the SurfaceView created just above, which also becomes the fragment's
        // view.
        player.setVideoSurfaceView(view);
        // Registers this fragment, so the two Player.Listener callbacks below can reach the event
        // listener.
        player.addListener(this);
        // A url given before the view existed starts now.
        if (url != null) {
            play(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        player.release();
        super.onDestroyView();
    }

    @Override
    public void play(String url) {
        this.url = url;
        if (player != null) {
            // Replaces any item loaded before. prepare() makes the new item load, and play()
            // starts it once it is ready.
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.play();
        }
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        // Also before the view exists: the url given then is dropped.
        url = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    // 0 while the length is unknown (ExoPlayer's C.TIME_UNSET).
    @Override
    public long getDuration() {
        return Math.max(0L, player.getDuration());
    }

    @Override
    public void setPosition(long ms) {
        player.seekTo(ms);
    }

    @Override
    public void setListener(PlayerEventListener l) {
        listener = l;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (listener != null) {
            listener.onPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only the ended state is reported; buffering and idle changes are ignored.
        if (state == Player.STATE_ENDED && listener != null) {
            listener.onEnded();
        }
    }
}
