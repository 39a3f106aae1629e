/*
 * Runs full-screen playback of a Movie passed in the intent, using a shared player object held by
 * Global. onCreate reads the movie (finishing if there is none), binds the controls and mounts the
 * player as a fragment in videoContainer. It then either shows a resume dialog or starts an
 * EpisodeLinkLoader at once. On-screen buttons and D-pad keys move the position in 15-second
 * steps, toggle play and pause, and restart the timer that hides the control bar. Fields are
 * public so the helper listeners and tasks built with this activity can reach them, and onPause
 * saves the position of a playing movie and stops the player.
 */
package com.syrerix.GMTV;

import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrerix.GMTV.model.Movie;

import unnamed.EpisodeLinkLoader;
import unnamed.GestureListener;
import unnamed.IntentUtils;
import unnamed.PlayerControls;
import unnamed.PlayerEventListener;
import unnamed.PlayerSeekListener;
import unnamed.PlayerTimer;
import unnamed.ResumeDialogListener;

public class MoviePlayer extends AppCompatActivity {
    /**
     * Mode value given to the control-bar hide timer as its last constructor argument.
     */
    public static final int BAR_TIMER = 0;
    public Movie movie;

    /**
     * Stays null when Global has no player; the key and play-button handlers check for null, while
     * the Prev and Next buttons are wired only after a non-null player is found.
     */
    public PlayerControls player;

    public PlayerTimer hideTimer;
    public PlayerTimer overlayTimer;

    /**
     * Seek step in milliseconds: at a current position of 60000, Next or D-pad right asks for
     * 75000, and Prev or D-pad left asks for 45000.
     */
    private static final int STEP_TIME = 15 * 1000;
    public ImageView videoSizeButton;
    public ImageView playButton;

    public TextView currentTimeView;
    public TextView durationView;
    public TextView titleView;
    public SeekBar progressBar;

    public FrameLayout videoContainer;
    public RelativeLayout movieBar;

    public View operationView;
    public ImageView operationPercent;
    public ImageView operationBackground;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;

    public int maxVolume;
    /**
     * Stays -1 until onCreate reads the music stream volume, and remains -1 if onCreate returns
     * before that, as it does when no player is available.
     */
    public int currentVolume = -1;
    /**
     * Stays -1 until onCreate sets it to 0.5, and is left at -1 on the same early returns.
     */
    public float brightness = -1f;

    /**
     * Cancels the hide timer before showing the bar and starting it again, so each call restarts
     * the countdown instead of leaving an earlier one running.
     */
    public final void resetControlsTimer() {
        hideTimer.cancel();
        movieBar.setVisibility(View.VISIBLE);
        hideTimer.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reapplies the immersive full-screen flags every time system UI visibility changes, so
        // bars revealed by the user are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        });

        // From API 33 the movie is read through IntentUtils; older releases cast the "MOVIE"
        // serializable extra directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            movie = IntentUtils.getMovie(getIntent());
        } else {
            movie = (Movie) getIntent().getSerializableExtra("MOVIE");
        }

        // Finishing before setContentView means no layout is inflated and no view or timer is set
        // up for a missing movie.
        if (movie == null) {
            finish();
            return;
        }

        setContentView(R.layout.movie_player);

        videoContainer = findViewById(R.id.videoContainer);
        movieBar = findViewById(R.id.movie_bar);

        currentTimeView = findViewById(R.id.tvVideoCurrent);
        // Times and progress start blank and at zero until playback updates them.
        currentTimeView.setText("");
        durationView = findViewById(R.id.tvVideoDuration);
        durationView.setText("");

        progressBar = findViewById(R.id.sbPlayerProgress);
        progressBar.setProgress(0);

        videoSizeButton = findViewById(R.id.videoSize);

        titleView = findViewById(R.id.name);

        // Built before the player check so that resetControlsTimer, which onKeyDown calls, has a
        // timer and a bar even when no player exists.
        hideTimer = new PlayerTimer(this, 3600, 300, BAR_TIMER);

        titleView.setText(movie.title);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        playButton = findViewById(R.id.btnPlay);
        // Without a player the button does nothing.
        playButton.setOnClickListener(v -> {
            // Toggles the player: one that is not playing is told to play, and a playing one is
            // told to pause.
            if (player != null && !player.isPlaying()) {
                player.play();
            } else if (player != null) {
                player.pause();
            }
        });

        // With no shared player the method stops here, leaving gestures, seeking, the overlay
        // timer and the resume check unset.
        player = Global.getMoviesPlayer();

        if (player == null) {
            return;
        }

        // The player object is cast to Fragment, so whatever Global returns must be a Fragment as
        // well as PlayerControls, or this line throws ClassCastException.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, (Fragment) player).commit();

        player.setListener(new PlayerEventListener(this, 1));

        operationView = this.findViewById(R.id.operation_volume_brightness);
        operationPercent = this.findViewById(R.id.operation_percent);
        operationBackground = this.findViewById(R.id.operation_bg);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The range and level of the music stream volume are read only once, here at creation.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //Initial brightness setting for the current view
        this.brightness = 0.5f;

        this.gestureDetector = new GestureDetector(this, new GestureListener(this, 2));

        // Both timers are made the same way, but they get different mode values (0 for the bar, 1
        // for the volume/brightness view).
        overlayTimer = new PlayerTimer(this, 1500, 500, 1);

        // Touches on the video area go only to the gesture detector, and its result decides
        // whether the touch is consumed.
        videoContainer.setOnTouchListener((view, motionEvent) -> {
            return gestureDetector.onTouchEvent(motionEvent);
        });

        findViewById(R.id.btnPrev).setOnClickListener((l) -> {
            player.setPosition(player.getCurrentPosition() - STEP_TIME);
        });

        findViewById(R.id.btnNext).setOnClickListener((l) -> {
            player.setPosition(player.getCurrentPosition() + STEP_TIME);
        });

        progressBar.setOnSeekBarChangeListener(new PlayerSeekListener(this, 1));

        // The control bar starts hidden with its timer stopped; the first key press that calls
        // resetControlsTimer shows it.
        hideTimer.cancel();
        movieBar.setVisibility(View.GONE);

        // There are three paths. A movie already started with a saved position above 0 gets the
        // resume dialog. One started but with no positive position loads again with 0L. A first
        // play marks the movie started in Global and then loads with 0L.
        if (Global.getMovieStarted(movie.id)) {
            long pos = Global.getMovieStopped(movie.id);
            if (pos > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.resume_dialog, null);
                TextView message = view.findViewById(R.id.message);
                message.setText("Voulez vous reprendre le film?");

                builder.setView(view);
                // The dialog is created before the listeners so each ResumeDialogListener can
                // receive it; cancel gets mode 0 and OK gets mode 1.
                final AlertDialog dialog = builder.create();

                view.findViewById(R.id.btn_cancel).setOnClickListener(new ResumeDialogListener(this, dialog, 0));

                view.findViewById(R.id.btn_ok).setOnClickListener(new ResumeDialogListener(this, dialog, 1));
                dialog.show();
            } else {
                new EpisodeLinkLoader(this, movie, 0L, 1).execute();
            }
        } else {
            Global.setMovieStarted(movie.id);
            new EpisodeLinkLoader(this, movie, 0L, 1).execute();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            // Arrow keys seek only while playing; when paused they just show the control bar.
            case KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (player != null && player.isPlaying()) {
                    player.setPosition(player.getCurrentPosition() - STEP_TIME);
                }
                resetControlsTimer();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (player != null && player.isPlaying()) {
                    player.setPosition(player.getCurrentPosition() + STEP_TIME);
                }
                resetControlsTimer();
                return true;
            }
            // Center and Enter toggle play and pause like the on-screen button, then show the bar.
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                }
                resetControlsTimer();
                return true;
            }
            case KeyEvent.KEYCODE_INFO -> {
                resetControlsTimer();
                return true;
            }
            // Media keys act on the player only and leave the control bar as it is.
            case KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (player != null && !player.isPlaying()) {
                    player.play();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_STOP -> {
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                return true;
            }
            // Other keys, Back included, go to the default handling.
            default -> {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public final void onPause() {
        // The position is stored only while playing, so pausing first keeps whatever Global
        // already held for this movie; the player is stopped either way.
        if (player != null) {
            if (player.isPlaying()) {
                Global.setMovieStopped(movie.id, player.getCurrentPosition());
            }

            player.stop();
        }
        super.onPause();
    }

    /**
     * Reapplied on every focus change, such as after the resume dialog closes.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
