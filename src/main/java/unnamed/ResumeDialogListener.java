package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.MoviePlayer;
import com.syrerix.GMTV.model.Episode;

import java.io.Serializable;

/**
 * The buttons of the resume dialog of a movie or an episode: mode 0 plays from the start, 1 from
 * the saved position. Either closes the dialog and loads the link.
 */
public final class ResumeDialogListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Serializable item;
    public final AlertDialog dialog;
    // Where playback starts, and the EpisodeLinkLoader mode (1 movie, 0 episode).
    public final long position;
    public final int kind;

    /**
     * The movie dialog resumes at the movie's saved stop when mode is 1 and starts at 0 for any
     * other mode. The loader kind is always 1.
     */
    public ResumeDialogListener(MoviePlayer player, AlertDialog dialog, int mode) {
        this(player, player.movie, dialog, mode == 1 ? Global.getMovieStopped(player.movie.id) : 0L, 1);
    }

    /**
     * The episode dialog resumes at the episode's saved stop when mode is 1 and starts at 0
     * otherwise. The loader kind is always 0.
     */
    public ResumeDialogListener(EpisodePlayer player, Episode episode, AlertDialog dialog, int mode) {
        this(player, episode, dialog, mode == 1 ? Global.getEpisodeStopped(episode.id) : 0L, 0);
    }

    private ResumeDialogListener(AppCompatActivity activity, Serializable item, AlertDialog dialog, long position, int kind) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the link load starts, so it never stays over the player.
        dialog.dismiss();
        new EpisodeLinkLoader(activity, item, position, kind).execute();
    }
}
