/*
 * Feeds a season list view from seasons, which the owning screen fills. Each row is the
 * season_item layout, whose root is a TextView holding the season's title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerix.GMTV.R;
import com.syrerix.GMTV.SerieDetailsActivity;
import com.syrerix.GMTV.model.Season;

import java.util.ArrayList;

/**
 * Season list of the details screen; each row shows the season's title.
 */
public final class SeasonAdapter extends BaseAdapter {
    public final ArrayList<Season> seasons = new ArrayList<>();
    public final SerieDetailsActivity activity;

    public SeasonAdapter(SerieDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Object getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same season only while the list is
        // left unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is. Only a missing row is inflated, without attaching
            // it, since the list view adds it itself.
            view = LayoutInflater.from(activity).inflate(R.layout.season_item, parent, false);
        }
        ((TextView) view).setText(seasons.get(position).title);
        return view;
    }
}
