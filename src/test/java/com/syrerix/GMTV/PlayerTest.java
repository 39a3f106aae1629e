/*
 * Tests MoviePlayer's controls directly, with movie 201 on a 960x540 landscape TV configuration
 * and the portal logged in. The checks cover the play button's icon, finishing at the clip's end,
 * touch drags for volume and brightness, and the timers that hide the overlays. movie(player) sets
 * Global.player_movies before building, so the activity creates that player, then polls until it
 * plays. icon() reads the resource that the button's drawable was created from. drag() replays a
 * touch gesture on the video container, and the tests advance the main looper by fixed spans to
 * let the hide timers fire.
 */
package com.syrerix.GMTV;

import static android.os.Looper.getMainLooper;
import static com.syrerix.GMTV.AppTestSupport.loggedIn;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syrerix.GMTV.model.Movie;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import portal.PortalStub;

/** The player pieces under MoviePlayer: state to the play button, the end, gestures, timers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerTest {
    private PortalStub stub;

    @Before
    public void setUp() throws Exception {
        stub = loggedIn();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static MoviePlayer movie(int player) throws Exception {
        Global.player_movies = player;
        Movie movie = new Movie();
        movie.id = 201;
        movie.title = "Iron Harbor";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePlayer.class).putExtra("MOVIE", movie);
        MoviePlayer activity = Robolectric.buildActivity(MoviePlayer.class, intent).setup().get();
        waitFor(() -> activity.player.isPlaying());
        return activity;
    }

    /**
     * Works only for drawables created from a resource, which is what lets icon states be compared
     * by resource id.
     */
    private static int icon(MoviePlayer activity) {
        return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theButtonFollowsThePlayStateAndTheEndClosesTheMovie() throws Exception {
        MoviePlayer activity = movie(0);
        // Playback is running, so the button shows the pause icon.
        assertEquals(R.drawable.ic_pause, icon(activity));
        activity.playButton.performClick();
        waitFor(() -> icon(activity) == R.drawable.ic_play);
        // The second click resumes playback, and the clip then plays to its end.
        activity.playButton.performClick();
        // The stand-in's clip lasts 2 s.
        waitFor(activity::isFinishing);
    }

    @Test
    public void dragsSetVolumeAndBrightnessAndATapShowsTheBarUntilItsTimerEnds() throws Exception {
        MoviePlayer activity = movie(1);
        AudioManager audio = activity.audioManager;
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // right half, up by a fifth of the 540 px height: a fifth of the volume range more
        drag(activity.videoContainer, 800, 400, 292);
        // A fifth of the range is rounded: with a maxVolume of 15, the volume rises by 3.
        assertEquals(volume + Math.round(activity.maxVolume / 5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The overlay for the gesture shows while it is on screen.
        assertEquals(View.VISIBLE, activity.operationView.getVisibility());
        // left half, down by the same: brightness from 0.5 to 0.3
        drag(activity.videoContainer, 100, 200, 308);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        // 1600 ms of idle time lets the overlay's hide timer run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, activity.operationView.getVisibility());

        assertEquals(View.GONE, activity.movieBar.getVisibility());
        // Down and up at the same point with no moves make a tap, which shows the movie bar.
        drag(activity.videoContainer, 480, 270, 270);
        assertEquals(View.VISIBLE, activity.movieBar.getVisibility());
        // 3700 ms lets the bar's timer hide it again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3700));
        assertEquals(View.GONE, activity.movieBar.getVisibility());
    }

    // down at (x, y0), a few moves to y1, up; y0 == y1 is a tap
    private static void drag(View view, float x, float y0, float y1) {
        // The gesture starts at the current uptime, with moves spaced 10 ms apart and the up at
        // +50 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Each step adds a quarter of the distance: from 400 to 292 the moves go to 373, 346, 319
        // and 292.
        for (int i = 1; i <= 4 && y0 != y1; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y1, 0));
    }
}
