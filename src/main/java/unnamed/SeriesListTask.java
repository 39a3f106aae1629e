package unnamed;

import android.os.AsyncTask;

import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.SerieActivity;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads series into the activity's category, then into the grid: kind 0 loads the latest series,
 * any other kind the series of the category.
 */
public final class SeriesListTask extends AsyncTask {
    public final int kind;
    public final SerieActivity activity;

    public SeriesListTask(SerieActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. False for no response or malformed JSON, true otherwise, even for an
     * empty array.
     */
    @Override
    public final Object doInBackground(Object[] objectArray) {
        // The category is read for both kinds. For kind 0 it receives the latest series, so it
        // must be set either way.
        Category category = activity.category;
        String response = kind == 0 ? Global.getSerieLatest() : Global.getSeries(category.id);
        if (response == null) {
            return false;
        }
        try {
            JSONArray items = new JSONArray(response);
            ArrayList<Serie> series = new ArrayList<>();
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                Serie serie = new Serie();
                // A missing id, name or icon throws, which fails the whole load and leaves the
                // category as it was.
                serie.id = item.getInt("id");
                serie.title = item.getString("name");
                serie.image = item.getString("icon");
                // A missing year becomes "", which passes the filter only while the year spinner
                // is at its first position.
                serie.year = item.has("year") ? item.getString("year") : "";
                // An empty rating falls back to 0.0, which sorts as the lowest.
                serie.rating = item.has("rating") && item.getString("rating").length() > 0
                        ? item.getDouble("rating") : 0.0;
                series.add(serie);
            }
            // The category's series are replaced only once the whole answer is read.
            category.series.clear();
            category.series.addAll(series);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Runs on the UI thread: on success the grid's list is replaced by the category's series.
     */
    @Override
    public final void onPostExecute(Object object) {
        // doInBackground always returns a Boolean. On false the grid keeps what it showed.
        if (!(Boolean) object) return;
        SerieAdapter adapter = activity.adapter;
        // The items are copied into the adapter's own list, so the category stays the unfiltered
        // source for SearchTextWatcher. All series are shown, whatever the search field holds,
        // until the next filter.
        adapter.items.clear();
        adapter.items.addAll(activity.category.series);
        adapter.notifyDataSetChanged();
    }
}
