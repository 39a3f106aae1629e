/*
 * AsyncTask that fetches data for the activity's current series on a worker thread and then
 * updates the screen on the main thread. doInBackground calls loadSerie, which writes parsed
 * values straight into activity.serie and returns a Boolean that onPostExecute hands to
 * applyResult. Kind 0 appends the series' episodes and then builds one season row per rising
 * season number; any other kind fills the detail fields and then the text, rating and image views.
 * A false result leaves the screen untouched.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Log;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.SerieDetailsActivity;
import com.syrerix.GMTV.model.Episode;
import com.syrerix.GMTV.model.Season;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads data for the series shown in the activity: kind 0 loads the episodes,
 * any other kind loads the series details.
 */
public final class SerieLoadTask extends AsyncTask {
    public final int kind;
    public final SerieDetailsActivity activity;

    public SerieLoadTask(SerieDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objectArray) {
        switch (kind) {
            case 0: {
                return loadSerie();
            }
        }
        return loadSerie();
    }

    public final Boolean loadSerie() {
        switch (kind) {
            case 0: {
                Serie serie = activity.serie;
                // A missing series means nothing to request, so false is returned before any
                // network call.
                if (serie == null) return false;
                String response = Global.getSerieEpisodes(serie.id);
                if (response == null) {
                    return false;
                }
                // Logs the whole raw response at error level under the tag SERIE.
                Log.e("SERIE", response);
                try {
                    JSONArray items = new JSONArray(response);
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.getJSONObject(i);
                        Episode episode = new Episode();
                        // id, name, icon, season and episode are required; a missing key throws
                        // JSONException and the load ends with false.
                        episode.id = item.getInt("id");
                        episode.title = item.getString("name");
                        // oname is optional; without it oTitle keeps whatever value a new Episode
                        // starts with.
                        if (item.has("oname")) {
                            episode.oTitle = item.getString("oname");
                        }
                        episode.image = item.getString("icon");
                        episode.season = item.getInt("season");
                        episode.episode = item.getInt("episode");
                        // Each episode is appended as soon as it is parsed and the list is not
                        // cleared first, so items read before a failing entry remain even when
                        // false is returned.
                        activity.serie.episodes.add(episode);
                    }
                    return true;
                }
                catch (Exception exception) {
                    return false;
                }
            }
        }
        Serie serie = activity.serie;
        if (serie == null) return false;
        String response = Global.getSerieDetails(serie.id);
        if (response == null) {
            return false;
        }
        try {
            JSONObject details = new JSONObject(response);
            // A response for a different id is rejected before any field of the series is written.
            if (activity.serie.id != details.getInt("id")) {
                return false;
            }
            activity.serie.date = details.getString("date");
            // When the first dash sits at index 4, year becomes the first four characters of the
            // date; a date with no dash, or one starting with a dash, leaves year as it was.
            int dashIndex = activity.serie.date.indexOf("-");
            if (dashIndex > 0) {
                activity.serie.year = activity.serie.date.substring(0, dashIndex);
            }
            // Fields are written one after another, so a missing key further on leaves the earlier
            // ones already updated even though false is returned.
            activity.serie.genre = details.getString("genre");
            activity.serie.cast = details.getString("cast");
            activity.serie.director = details.getString("director");
            activity.serie.plot = details.getString("plot");
            activity.serie.tmdb_id = details.getString("tmdb_id");
            // An empty rating string is treated as missing and stored as 0.0, which applyResult
            // hides.
            if (details.has("rating") && details.getString("rating").length() > 0) {
                activity.serie.rating = details.getDouble("rating");
                return true;
            }
            activity.serie.rating = 0.0;
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (kind) {
            case 0: {
                this.applyResult((Boolean) object);
                return;
            }
        }
        this.applyResult((Boolean) object);
    }

    public final void applyResult(Boolean success) {
        switch (kind) {
            case 0: {
                // A failed load or a missing series leaves the season list as it is.
                if (!success) return;
                if (activity.serie == null) return;
                int n = 0;
                int lastSeason = 0;
                // activity.seasons is added to without clearing, and all of it is copied into the
                // new adapter.
                ArrayList<Season> seasons = activity.seasons;
                // one season entry each time the episode list moves to a higher season number
                while (n < activity.serie.episodes.size()) {
                    int season = activity.serie.episodes.get(n).season;
                    // Episodes ordered by season 1,1,2,2,3 give rows 1, 2 and 3, but an unsorted
                    // 2,1,3 gives only rows 2 and 3.
                    if (season > lastSeason) {
                        Season item = new Season();
                        item.number = season;
                        item.title = TextFormat.format("S ", season);
                        seasons.add(item);
                        lastSeason = season;
                    }
                    ++n;
                }
                // A fresh adapter is built each time; the first row is then selected, checked and
                // focused so the list starts on it.
                activity.seasonAdapter = new SeasonAdapter(activity);
                activity.seasonAdapter.seasons.addAll(seasons);
                activity.seasonList.setAdapter(activity.seasonAdapter);
                activity.seasonList.setSelection(0);
                activity.seasonList.setItemChecked(0, true);
                activity.seasonList.requestFocus();
                return;
            }
        }
        // Here the series is checked before the result, the reverse of the episode branch; either
        // one missing stops the update.
        if (activity.serie == null) return;
        if (!success) return;
        activity.titleView.setText(activity.serie.title);
        // The year must not be null. An invisible view keeps its space in the layout.
        if (activity.serie.year.length() > 0) {
            activity.yearView.setVisibility(View.VISIBLE);
            activity.yearView.setText(activity.serie.year);
        } else {
            activity.yearView.setVisibility(View.INVISIBLE);
        }
        activity.genreView.setText(activity.serie.genre);
        activity.castView.setText(activity.serie.cast);
        activity.directorView.setText(activity.serie.director);
        activity.plotView.setText(activity.serie.plot);
        // A rating of 0.0, the value stored when none was given, hides the rating view while
        // keeping its space.
        if (activity.serie.rating > 0.0) {
            activity.ratingView.setVisibility(View.VISIBLE);
            activity.ratingView.setText(String.valueOf(activity.serie.rating));
        } else {
            activity.ratingView.setVisibility(View.INVISIBLE);
        }
        // Glide loads the series image into the image view asynchronously, tied to the activity's
        // lifecycle.
        Glide.with(activity).load(activity.serie.image).into(activity.imageView);
    }
}
