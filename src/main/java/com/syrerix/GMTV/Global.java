/*
 * Process-wide static state shared across the app: bouquet and category lists, device and update
 * fields, background settings, per-section player choices and preference access. The native
 * library is loaded once, when the class is first initialized, before any native method can run.
 * The get...Player methods build a new player from an int choice, and the CatById methods scan the
 * category lists. The episode and movie helpers keep started flags and stopped positions in
 * spGlobal and edGlobal, under keys built from a prefix and an id.
 */
package com.syrerix.GMTV;

import android.content.SharedPreferences;

import com.syrerix.GMTV.model.Bouquet;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

import unnamed.PlayerControls;
import unnamed.AltVideoPlayer;
import unnamed.DefaultVideoPlayer;
import unnamed.AppDatabase;

public class Global {
    // global static variables
    public static SharedPreferences spGlobal;
    public static SharedPreferences.Editor edGlobal;

    public static ArrayList<Bouquet> bqtList = new ArrayList<>();
    public static ArrayList<Category> liveList = new ArrayList<>();
    public static ArrayList<Category> movieList = new ArrayList<>();
    public static ArrayList<Category> serieList = new ArrayList<>();

    public static String model = "";
    public static String code = "";
    public static String mac = "";
    public static String ethmac = "";
    public static String sn = "";
    public static AppDatabase db;

    // update
    public static int status;
    public static int year;
    public static int version;
    public static String msg, expire, token;

    // background
    public static String bg_main = null;
    public static String bg_live = null;
    public static String bg_movies = null;
    public static String bg_series = null;
    public static String bg_settings = null;

    public static String password = "0000";
    // player choice: 0 = DefaultVideoPlayer, 1 = AltVideoPlayer
    public static int player_live = 0;
    public static int player_movies = 0;
    public static int player_series = 0;
    public static int movies_grid_size = 6;
    public static int series_grid_size = 6;

    static {
        // Runs once when the class is initialized. If the library cannot be loaded, the error
        // leaves the class unusable.
        System.loadLibrary("native-lib");
    }

    // declare native methods
    public static native String  getLogin();
    public static native String  getUpdate();
    public static native String  getRestore();
    public static native String  getLiveCategories();
    public static native String  getLiveStreams(int id);
    public static native String  getMovieLatest();
    public static native String  getSerieLatest();

    public static native String  getBouquets();

    public static native String  getCategories(int type);
    public static native String getSerieCategories();
    public static native String getMovieCategories();
    public static native String  getSeries(int id);
    public static native String  getSerieDetails(int series_id);
    public static native String  getSerieEpisodes(int episode_id);

    public static native String  getMovieDetails(int stream_id);
    public static native String getMovieLink(int stream_id);
    public static native String getEpisodeLink(int episode_id);
    public static native String getLiveLink(int stream_id);

    public static native String getLiveStreamEpg(int streamId);

    public static native String getMovieStreams(int parentId);

    // live player
    public static PlayerControls getLivePlayer()
    {
        // Returns a new instance on every call. Any value other than 0 or 1 gives null, which
        // callers must check.
        switch (player_live) {
            case 0:
                return new DefaultVideoPlayer();
            case 1:
                return new AltVideoPlayer();
            default:
                return null;
        }
    }

    // movies player
    public static PlayerControls getMoviesPlayer()
    {
        // Same mapping as getLivePlayer, chosen by player_movies.
        switch (player_movies) {
            case 0:
                return new DefaultVideoPlayer();
            case 1:
                return new AltVideoPlayer();
            default:
                return null;
        }
    }

    // series player
    public static PlayerControls getSeriesPlayer()
    {
        switch (player_series) {
            case 0:
                return new DefaultVideoPlayer();
            case 1:
                return new AltVideoPlayer();
            default:
                return null;
        }
    }
    // mark episode as started
    public static void setEpisodeStarted(int id) {
        // Key example: id 42 gives "episode_started_42". apply updates the in-memory preferences
        // at once, so getEpisodeStarted sees the flag immediately, while the disk write happens
        // later.
        edGlobal.putBoolean("episode_started_" + id, true);
        edGlobal.apply();
    }

    // find category by id
    public static Category getLiveCatById(int id)
    {
        // Linear scan that returns the first category with a matching id, or null when none
        // matches or the list is empty.
        for(int i = 0; i<liveList.size(); i++) {
            Category category = liveList.get(i);
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    // find category by id
    public static Category getMovieCatById(int id)
    {
        // Same first-match scan, over movieList.
        for(int i = 0; i<movieList.size(); i++) {
            Category category = movieList.get(i);
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    // find category by id
    public static Category getSerieCatById(int id)
    {
        // Same first-match scan, over serieList.
        for(int i = 0; i<serieList.size(); i++) {
            Category category = serieList.get(i);
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    // CHECK: episode started?
    public static boolean getEpisodeStarted(int id) {
        return spGlobal.getBoolean("episode_started_" + id, false);
    }
    // save last position
    public static void setEpisodeStopped(int id, long timePos) {
        // Overwrites any earlier position for the same id. A value of 0 is stored like any other.
        edGlobal.putLong("episode_stopped_" + id, timePos);
        edGlobal.apply();
    }

    // mark movie as started
    public static void setMovieStarted(int id) {
        edGlobal.putBoolean("movie_started_" + id, true);
        edGlobal.apply();
    }

    // CHECK: movie started?
    public static boolean getMovieStarted(int id) {
        return spGlobal.getBoolean("movie_started_" + id, false);
    }

    // save last position
    public static void setMovieStopped(int id, long timePos) {
        edGlobal.putLong("movie_stopped_" + id, timePos);
        edGlobal.apply();
    }

    // CHECK: last position
    public static long getMovieStopped(int id) {
        return spGlobal.getLong("movie_stopped_" + id, 0);
    }
    // CHECK: last position
    public static long getEpisodeStopped(int id) {
        // Returns 0 when nothing was stored. EpisodePlayer treats that the same as a saved 0, so
        // no resume prompt is shown.
        return spGlobal.getLong("episode_stopped_" + id, 0);
    }

}
