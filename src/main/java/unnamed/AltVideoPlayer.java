package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Player 1: Android's VideoView. VideoView tells no play state, so the controls report it.
 */
public final class AltVideoPlayer extends Fragment implements PlayerControls, MediaPlayer.OnCompletionListener {
    public VideoView video;
    public String url;
    public PlayerEventListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new VideoView each time the view is made; the url field carries playback over.
        video = new VideoView(requireContext());
        // VideoView asks for focus when made; the keys belong to the activity's lists.
        video.setFocusable(false);
        video.setOnCompletionListener(this);
        // A url given before the view existed starts now.
        if (url != null) {
            play(url);
        }
        return video;
    }

    @Override
    public void play(String url) {
        // Kept even without a view, so onCreateView can start it later.
        this.url = url;
        if (video != null) {
            video.setVideoURI(Uri.parse(url));
            play();
        }
    }

    @Override
    public void play() {
        // Needs the view to exist.
        video.start();
        report(true);
    }

    @Override
    public void pause() {
        video.pause();
        report(false);
    }

    @Override
    public void stop() {
        // Also before the view exists: the url given then is dropped.
        url = null;
        if (video != null) {
            video.stopPlayback();
        }
        report(false);
    }

    @Override
    public boolean isPlaying() {
        // false before the view exists.
        return video != null && video.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    // 0 while the length is unknown (VideoView answers -1).
    @Override
    public long getDuration() {
        return Math.max(0, video.getDuration());
    }

    @Override
    public void setPosition(long ms) {
        // seekTo takes an int, so positions hold up to Integer.MAX_VALUE ms, about 24.8 days.
        video.seekTo((int) ms);
    }

    @Override
    public void setListener(PlayerEventListener l) {
        // With no listener set, report and onCompletion tell no one.
        listener = l;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The stopped state is reported before onEnded, so the listener sees it first.
        report(false);
        if (listener != null) {
            listener.onEnded();
        }
    }

    private void report(boolean playing) {
        if (listener != null) {
            listener.onPlayingChanged(playing);
        }
    }
}
