/*
 * Feeds LivePlayer's ListView from a list that other code fills. After changing items, callers
 * must call notifyDataSetChanged, as CategoryLoadTask does.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrerix.GMTV.LivePlayer;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Channel;

import java.util.ArrayList;

/**
 * LivePlayer's channel list: icon and name per row.
 */
public final class ChannelAdapter extends BaseAdapter {
    /**
     * Final: callers change its contents, never the list instance.
     */
    public final ArrayList<Channel> items = new ArrayList<>();
    public final LivePlayer activity;

    public ChannelAdapter(LivePlayer activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row to reuse.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.channel_item, parent, false);
        }
        Channel channel = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(channel.title);
        // Glide is bound to the row view; when the image fails to load, the app logo is shown
        // instead.
        Glide.with(view).load(channel.image).error(R.drawable.logo).into((ImageView) view.findViewById(R.id.icon));
        return view;
    }
}
