/*
 * Backs an episode ListView from items, which the owner fills. Each row is an episode_item layout
 * used directly as a TextView. getView reuses a recycled row when one is given and inflates only
 * when there is none. The row's text is rebuilt from the episode at that position on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Episode;

import java.util.ArrayList;

/**
 * Episode list of the player's left menu; each row shows the episode's title, then its original
 * name in brackets when it has one.
 */
public final class EpisodeAdapter extends BaseAdapter {
    public final ArrayList<Episode> items = new ArrayList<>();
    public final EpisodePlayer activity;

    public EpisodeAdapter(EpisodePlayer activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever items changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.episode_item, parent, false);
        }
        Episode episode = items.get(position);
        ((TextView) view).setText(episode.oTitle == null ? episode.title : episode.title + " (" + episode.oTitle + ")");
        return view;
    }
}
