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
    public final int mode;
    /**
     * The saved position, and the EpisodeLinkLoader mode (1 movie, 0 episode).
     */
    public final long saved;
    public final int kind;

    public ResumeDialogListener(MoviePlayer player, AlertDialog dialog, int mode) {
        this(player, player.movie, dialog, mode, Global.getMovieStopped(player.movie.id), 1);
    }

    public ResumeDialogListener(EpisodePlayer player, Episode episode, AlertDialog dialog, int mode) {
        this(player, episode, dialog, mode, Global.getEpisodeStopped(episode.id), 0);
    }

    private ResumeDialogListener(AppCompatActivity activity, Serializable item, AlertDialog dialog, int mode, long saved, int kind) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
        this.mode = mode;
        this.saved = saved;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        new EpisodeLinkLoader(activity, item, mode == 1 ? saved : 0L, kind).execute();
    }
}
