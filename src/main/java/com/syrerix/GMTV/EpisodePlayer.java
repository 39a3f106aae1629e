/*
 * Full-screen player for one season of a series, controlled mostly by remote keys. onCreate reads
 * the series and season from the intent, fills the adapter with that season's episodes, wires the
 * listeners and opens with the episode menu shown. playEpisode is the only place that switches
 * episodes: it saves the old episode's position, builds a new player fragment through Global, then
 * either offers to resume or loads the link. The key, back and pause handlers share state through
 * player, currentIndex and the visibility of leftMenu and infoBar, and together these decide what
 * each key does.
 */
package com.syrerix.GMTV;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrerix.GMTV.model.Episode;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;
import java.util.List;

import unnamed.EpisodePlayerClickListener;
import unnamed.PlayerSeekListener;
import unnamed.PlayerEventListener;
import unnamed.ResumeDialogListener;
import unnamed.UiVisibilityListener;
import unnamed.HideCountdown;
import unnamed.EpisodeItemClickListener;
import unnamed.ListKeyListener;
import unnamed.IntentExtras;
import unnamed.PlayerTouchListener;
import unnamed.PlayerControls;
import unnamed.GestureListener;
import unnamed.EpisodeLinkLoader;
import unnamed.EpisodeAdapter;

// EpisodePlayer: lecteur d'episodes - Intent extras: "SERIE" (Serie), "SEASON" (int)
public class EpisodePlayer extends AppCompatActivity {

    // conteneur du fragment du lecteur
    public FrameLayout videoContainer;

    /**
     * Null until playEpisode creates one. The handlers below check it and fall back to menu
     * behavior while it is null.
     */
    public PlayerControls player;
    public Serie series;
    /**
     * -1 until onCreate reads the SEASON extra.
     */
    public int season = -1;
    public EpisodeAdapter episodeAdapter;

    public ListView episodeList;
    public TextView currentText;
    public TextView durationText;
    public SeekBar progressBar;
    public TextView titleText;
    public TextView nameText;
    public ImageView sizeIcon;
    public LinearLayout leftMenu;
    public LinearLayout infoBar;
    public ImageView playButton;

    public GestureDetector gestureDetector;
    // volume / luminosite par gestes tactiles
    public AudioManager audioManager;
    /**
     * Only currentVolume starts at -1; maxVolume starts at 0. onCreate reads both from the music
     * stream.
     */
    public int maxVolume, currentVolume = -1;
    /**
     * Holds -1 until onCreate sets it to 0.5f.
     */
    public float brightness = -1.0f;
    // affichage du volume/luminosite
    public View operationView;
    public ImageView operationPercent;
    public ImageView operationBackground;
    public HideCountdown overlayTimer;

    /**
     * Every showOverlay and hideInfoBar call cancels it. Only showOverlay(true) starts it again,
     * so a second relaxed call never leaves two countdowns running.
     */
    public HideCountdown hideTimer;

    /**
     * Starting value given to the seek bar in onCreate.
     */
    public static final int DEFAULT_VALUE = 0x00;

    // index de l'episode actuellement en cours de lecture
    public int currentIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the extras are checked, so it is in place even when the activity
        // finishes early.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 0));

        // recuperation des extras
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the IntentExtras helper reads the series. Older releases take
            // the untyped getSerializableExtra result and cast it.
            series = IntentExtras.getSerializable(getIntent());
        } else {
            series = (Serie) getIntent().getSerializableExtra("SERIE");
        }
        // With no series there is nothing to list, so the activity closes before any layout is
        // set.
        if (series == null) {
            finish();
            return;
        }
        season = getIntent().getIntExtra("SEASON", 0);
        // A missing SEASON extra reads as 0 and closes the activity.
        if (season == 0) {
            finish();
            return;
        }

        // Views are looked up only after both extras pass, because finishing earlier leaves no
        // layout to search.
        setContentView(R.layout.episode_player);

        videoContainer = findViewById(R.id.videoContainer);
        leftMenu = findViewById(R.id.left_menu);
        episodeList = findViewById(R.id.list_episode);
        infoBar = findViewById(R.id.info_bar);

        currentText = findViewById(R.id.tvVideoCurrent);
        currentText.setText("");
        durationText = findViewById(R.id.tvVideoDuration);
        durationText.setText("");
        progressBar = findViewById(R.id.sbPlayerProgress);
        progressBar.setProgress(DEFAULT_VALUE);
        sizeIcon = findViewById(R.id.videoSize);
        titleText = findViewById(R.id.title);
        nameText = findViewById(R.id.name);
        hideTimer = new HideCountdown(this, 3_600L, 300L, 0);

        // For example, a series titled "Show" with season 2 gives "Show [ 2 ]".
        titleText.setText(series.title + " [ " + season + " ]");
        episodeAdapter = new EpisodeAdapter(this);
        // episodes de la saison (tous si la saison vaut 0)
        List<Episode> episodes = series.episodes;
        // The adapter's own list is refilled in place, and notifyDataSetChanged is sent before the
        // adapter is attached to the list.
        ArrayList<Episode> items = episodeAdapter.items;
        items.clear();
        if (season == 0) {
            items.addAll(episodes);
        } else {
            // Keeps only episodes whose season equals the requested one, in the order of
            // series.episodes. Positions in this filtered list are the indexes that currentIndex
            // and playEpisode use.
            for (Episode episode : episodes) {
                if (episode.season == season) {
                    items.add(episode);
                }
            }
        }
        episodeAdapter.notifyDataSetChanged();
        episodeList.setAdapter(episodeAdapter);

        episodeList.requestFocus();

        episodeList.setOnItemClickListener(new EpisodeItemClickListener(this, 0));

        episodeList.setOnKeyListener(new ListKeyListener(this, 0));

        // One click listener class serves all buttons, told apart by its last argument: 2 for the
        // video area here, then 3, 0 and 1 for previous, next and play below.
        videoContainer.setOnClickListener(new EpisodePlayerClickListener(this, 2));

        // The back button gets a touch listener rather than a click listener, with mode 0. The
        // video area later gets mode 1 of the same class.
        findViewById(R.id.btnBack).setOnTouchListener(new PlayerTouchListener(this, 0));

        // gestes tactiles sur la zone video
        operationView = findViewById(R.id.operation_volume_brightness);
        operationPercent = findViewById(R.id.operation_percent);
        operationBackground = findViewById(R.id.operation_bg);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume values are in the music stream's own steps, from 0 to maxVolume.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Brightness starts from a fixed middle value, not from the window's current setting.
        brightness = 0.5f;

        gestureDetector = new GestureDetector(this, new GestureListener(this, 0));
        overlayTimer = new HideCountdown(this, 1_500L, 500L, 1);

        videoContainer.setOnTouchListener(new PlayerTouchListener(this, 1));

        // bouton episode precedent
        findViewById(R.id.btnPrev).setOnClickListener(new EpisodePlayerClickListener(this, 3));

        // bouton episode suivant
        findViewById(R.id.btnNext).setOnClickListener(new EpisodePlayerClickListener(this, 0));

        // bouton play/pause
        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new EpisodePlayerClickListener(this, 1));

        progressBar.setOnSeekBarChangeListener(new PlayerSeekListener(this, 0));

        // au demarrage : menu des episodes affiche, barre d'info masquee
        hideTimer.cancel();

        infoBar.setVisibility(View.GONE);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.requestFocus(); // place le focus dans le menu
    }

    /**
     * Switches playback to the episode at position in the adapter list. The order is: save the
     * current episode, create a new player, swap it into videoContainer, record position as
     * currentIndex, then resume or load.
     */
    public final void playEpisode(int position) {
        if (player != null) {
            // stocker la position de l'episode en cours
            Episode oldE = episodeAdapter.items.get(currentIndex);
            if (oldE != null) {
                // A playing episode stores its current position. A paused or stopped one stores
                // 0L, and a stored 0 means no resume prompt the next time it is chosen.
                if (player.isPlaying())
                    Global.setEpisodeStopped(oldE.id, player.getCurrentPosition());
                else
                    Global.setEpisodeStopped(oldE.id, 0L);
            }
        }
        // charger le nouvel episode
        Episode newE = episodeAdapter.items.get(position);
        if (newE == null) {
            return;
        }

        // A new player instance is built for every episode switch.
        player = Global.getSeriesPlayer(); // player selector
        // For an unknown player choice this is null: there is nothing to play the episode in.
        if (player == null) {
            // The field is now null, so later key, back and pause handling behaves as if nothing
            // were playing.
            return;
        }
        player.setListener(new PlayerEventListener(this, 0));
        // The player object must also be a Fragment, or this cast throws ClassCastException.
        // replace removes whatever player fragment was in videoContainer before.
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.videoContainer, (Fragment) player)
                .commit();
        // The info bar is hidden before the new title is set, so every switch starts with bare
        // video.
        hideInfoBar();
        nameText.setText(newE.title);
        currentIndex = position;

        // Three cases. Started with a saved position above 0 shows the resume dialog. Started with
        // 0 loads the link at once. Never started is first marked started and then loaded.
        if (Global.getEpisodeStarted(newE.id)) {
            if (Global.getEpisodeStopped(newE.id) > 0L) {
                // proposer de reprendre la lecture
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.resume_dialog, null);
                TextView message = dialogLayout.findViewById(R.id.message);
                message.setText("Voulez vous reprendre l'épisode?");
                builder.setView(dialogLayout);
                AlertDialog dialog = builder.create();
                Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
                // Both buttons get a listener bound to the same episode and dialog, told apart by
                // the last argument: 0 for cancel, 1 for OK.
                btnCancel.setOnClickListener(new ResumeDialogListener(this, newE, dialog, 0));
                Button btnOk = dialogLayout.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new ResumeDialogListener(this, newE, dialog, 1));
                dialog.show();
            } else {
                new EpisodeLinkLoader(this, newE, 0L, 0).execute();
            }
        } else {
            // save started first
            Global.setEpisodeStarted(newE.id);
            new EpisodeLinkLoader(this, newE, 0L, 0).execute();
        }
    }

    @Override
    public final void onBackPressed() {
        // With a player, each Back press steps down one level: menu to info bar, info bar to bare
        // video, bare video to leaving the activity. Without a player, Back leaves at once.
        if (player != null) {
            if (leftMenu.getVisibility() == View.VISIBLE) {
                showOverlay(true); // menu deja affiche : passer a la barre d'info
            } else if (infoBar.getVisibility() == View.VISIBLE) {
                hideInfoBar(); // barre d'info masquee
            } else {
                super.onBackPressed(); // lecture sans UI : quitter la lecture
            }
        } else {
            super.onBackPressed();
        }
    }

    // masque la barre d'info
    public final void hideInfoBar() {
        hideTimer.cancel();
        infoBar.setVisibility(View.GONE);
    }

    // avec un lecteur : affiche la barre d'info (masquage automatique si relax),
    // sinon affiche le menu des episodes
    public final void showOverlay(boolean relax) {
        hideTimer.cancel();
        if (player != null) {
            leftMenu.setVisibility(View.GONE);
            infoBar.setVisibility(View.VISIBLE);
            // Only a relaxed call starts the countdown. showOverlay(false) leaves the bar up until
            // something else hides it.
            if (relax) {
                hideTimer.start();
            }
        } else {
            // pas de lecteur : menu des episodes
            infoBar.setVisibility(View.GONE);
            leftMenu.setVisibility(View.VISIBLE);
            leftMenu.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each branch that returns true consumes the key. Keys not handled here fall through to
        // the default handling at the end.
        int eventKey = event.getKeyCode();
        if (eventKey == KeyEvent.KEYCODE_ENTER || eventKey == KeyEvent.KEYCODE_MENU) {
            // bascule entre le menu des episodes et la lecture
            if (leftMenu.getVisibility() == View.VISIBLE) {
                // With the menu showing but no player yet, the key is still consumed and nothing
                // changes.
                if (player != null) {
                    leftMenu.setVisibility(View.GONE);
                    showOverlay(true);
                }
            } else {
                hideInfoBar();
                leftMenu.setVisibility(View.VISIBLE);
                // Scrolls back to the checked row. When no row is checked, getCheckedItemPosition
                // gives ListView.INVALID_POSITION.
                episodeList.setSelection(episodeList.getCheckedItemPosition());
                episodeList.requestFocus();
            }
            return true;
        }
        if (eventKey == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop, play and pause are consumed even without a player, and each acts only when it
            // would change the playing state.
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            return true;
        }
        if (eventKey == KeyEvent.KEYCODE_INFO) {
            showOverlay(true);
            // Unlike the media keys, INFO is passed on to the default handling after the overlay
            // is shown.
            return super.onKeyDown(keyCode, event);
        }
        if (eventKey == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (player != null && !player.isPlaying()) {
                player.play();
            }
            return true;
        }
        if (eventKey == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            return true;
        }
        switch (eventKey) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The arrow keys control playback only while the menu is hidden. With the menu
                // showing, they break out to the default handling.
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // episode suivant
                    if (currentIndex != -1) {
                        // Example: with three episodes and currentIndex 2, pos becomes 3, which is
                        // not below count. Nothing is played, but the overlay is still shown.
                        int count = episodeList.getCount();
                        int pos = currentIndex + 1;
                        if (pos < count) {
                            episodeList.setSelection(pos);
                            episodeList.setItemChecked(pos, true);
                            playEpisode(pos);
                        }
                    }
                    showOverlay(true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // episode precedent
                    if (currentIndex > 0) {
                        int pos = currentIndex - 1;
                        episodeList.setSelection(pos);
                        episodeList.setItemChecked(pos, true);
                        playEpisode(pos);
                    }
                    showOverlay(true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // recul de 15 s
                    if (player != null) {
                        // Example: at 10000 ms the target is -5000, which is clamped to 0.
                        long target = player.getCurrentPosition() - 15000L;
                        player.setPosition(target < 0L ? 0L : target);
                        showOverlay(true);
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // avance de 15 s
                    if (player != null) {
                        long target = player.getCurrentPosition() + 15000L;
                        // Example: at 590000 ms of a 600000 ms episode, the target 605000 is not
                        // below the duration. No seek happens, though the overlay still shows.
                        if (target < player.getDuration()) {
                            player.setPosition(target);
                        }
                        showOverlay(true);
                    }
                    return true;
                }
                break;
            // Center toggles play and pause whether or not the menu is showing, and it is always
            // consumed.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                    showOverlay(true);
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // The position is saved only when playing, so a paused episode keeps whatever was last
        // stored for it. The player is stopped either way.
        if (player != null) {
            if (player.isPlaying()) {
                // stocker la position de l'episode en cours
                Episode episode = episodeAdapter.items.get(currentIndex);
                if (episode != null) {
                    Global.setEpisodeStopped(episode.id, player.getCurrentPosition());
                }
            }
            player.stop();
        }
        super.onPause();
    }

}
