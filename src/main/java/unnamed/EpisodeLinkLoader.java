package unnamed;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.MoviePlayer;
import com.syrerix.GMTV.model.Episode;
import com.syrerix.GMTV.model.Movie;

import java.io.Serializable;

/**
 * Asks the portal for the stream link of a movie (mode 1, MoviePlayer) or of an episode (mode 0,
 * EpisodePlayer) and plays it in the activity's player, from the position when above 0.
 */
public final class EpisodeLinkLoader extends AsyncTask<String, Void, String> {
    public final AppCompatActivity activity;
    public final Serializable item;
    public final long position;
    public final int mode;

    public EpisodeLinkLoader(AppCompatActivity activity, Serializable item, long position, int mode) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.mode = mode;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Runs off the UI thread. Mode 1 needs a Movie item, and any other mode needs an Episode.
        switch (mode) {
            case 1:
                return Global.getMovieLink(((Movie) item).id);
            default:
                return Global.getEpisodeLink(((Episode) item).id);
        }
    }

    @Override
    protected final void onPostExecute(String url) {
        // No answer: nothing to play, as LoadTask does for live links.
        if (url == null) {
            return;
        }
        // Runs on the UI thread. The activity's player must already exist.
        PlayerControls player = mode == 1 ? ((MoviePlayer) activity).player : ((EpisodePlayer) activity).player;
        player.play(url);
        // At 0 or below playback starts from the beginning. The seek follows play(url), so it
        // applies to the new item.
        if (position > 0) {
            player.setPosition(position);
        }
    }
}
