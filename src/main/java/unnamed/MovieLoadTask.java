/*
 * AsyncTask that fetches a JSON list of movies on a worker thread, rebuilds the current category's
 * movie list from it, and then on the main thread copies that list into the activity's adapter.
 * doInBackground calls loadMovies, whose Boolean result reaches onPostExecute and then
 * applyResult; both kinds follow the same steps and differ only in the Global request they make. A
 * missing response or a parse failure yields false, and false leaves the category and the adapter
 * unchanged.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.exoplayer2.util.Log;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.MovieActivity;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Movie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads movies into the activity's current category: kind 0 loads the latest movies,
 * any other kind loads the streams of the category.
 */
public final class MovieLoadTask extends AsyncTask {
    public final int kind;
    public final MovieActivity activity;

    public MovieLoadTask(MovieActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Runs on a worker thread; both branches call loadMovies, which switches on kind itself.
     */
    @Override
    public final Object doInBackground(Object[] objectArray) {
        switch (kind) {
            case 0: {
                return loadMovies();
            }
        }
        return loadMovies();
    }

    /**
     * Runs on the main thread. The adapter keeps its own list, so the category's movies are copied
     * in rather than shared, and notifyDataSetChanged must follow the copy for the view to redraw.
     */
    public final void applyResult(Boolean success) {
        switch (kind) {
            case 0: {
                if (!success) return;
                Category category = activity.category;
                // The category can have been cleared while the task ran; a null category skips the
                // update.
                if (category == null) return;
                MovieAdapter movieAdapter = activity.movieAdapter;
                ArrayList<Movie> items = movieAdapter.movies;
                items.clear();
                items.addAll(category.movies);
                movieAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (!success) return;
        Category category = activity.category;
        if (category == null) return;
        MovieAdapter movieAdapter = activity.movieAdapter;
        ArrayList<Movie> items = movieAdapter.movies;
        items.clear();
        items.addAll(category.movies);
        movieAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (kind) {
            case 0: {
                // loadMovies always returns a non-null Boolean, so the cast and the unboxing in
                // applyResult never meet null.
                this.applyResult((Boolean) object);
                return;
            }
        }
        this.applyResult((Boolean) object);
    }

    public final Boolean loadMovies() {
        switch (kind) {
            case 0: {
                // Without a category there is nowhere to store results, so no request is made.
                if (activity.category == null) return false;
                String response = Global.getMovieLatest();
                if (response == null) {
                    return false;
                }
                // Logs the whole raw response at error level under the tag MOVIE.
                Log.e("MOVIE", response);
                try {
                    JSONArray items = new JSONArray(response);
                    ArrayList<Movie> movies = new ArrayList<>();
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.getJSONObject(i);
                        Movie movie = new Movie();
                        // id, name and icon are required: a missing key or a non-integer id throws
                        // JSONException, which the catch below turns into false.
                        movie.id = item.getInt("id");
                        movie.title = item.getString("name");
                        movie.image = item.getString("icon");
                        // year is optional and defaults to an empty string.
                        if (item.has("year")) {
                            movie.year = item.getString("year");
                        } else {
                            movie.year = "";
                        }
                        // An empty rating string counts as missing and gives 0.0; a numeric string
                        // such as "7.2" is parsed by getDouble to 7.2, while a non-numeric one
                        // throws and fails the whole load.
                        if (item.has("rating") && item.getString("rating").length() > 0) {
                            movie.rating = item.getDouble("rating");
                        } else {
                            movie.rating = 0.0;
                        }
                        movies.add(movie);
                    }
                    // The category's movies are replaced only once the whole answer is read.
                    activity.category.movies.clear();
                    activity.category.movies.addAll(movies);
                    return true;
                }
                catch (Exception exception) {
                    return false;
                }
            }
        }
        Category category = activity.category;
        if (category == null) return false;
        // Same parsing as the latest-movies branch, but the request is for the streams of the
        // current category id.
        String response = Global.getMovieStreams(category.id);
        if (response == null) {
            return false;
        }
        Log.e("MOVIE", response);
        try {
            JSONArray items = new JSONArray(response);
            ArrayList<Movie> movies = new ArrayList<>();
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                Movie movie = new Movie();
                movie.id = item.getInt("id");
                movie.title = item.getString("name");
                movie.image = item.getString("icon");
                if (item.has("year")) {
                    movie.year = item.getString("year");
                } else {
                    movie.year = "";
                }
                if (item.has("rating") && item.getString("rating").length() > 0) {
                    movie.rating = item.getDouble("rating");
                } else {
                    movie.rating = 0.0;
                }
                movies.add(movie);
            }
            activity.category.movies.clear();
            activity.category.movies.addAll(movies);
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }
}
