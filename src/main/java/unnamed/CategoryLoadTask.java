/*
 * Fetches now/next programme data off the main thread, one blocking request per channel in list
 * order, and writes it into the channel objects. Once all are done, the main thread redraws the
 * list and the info bar.
 */
package unnamed;

import android.os.AsyncTask;

import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.LivePlayer;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Channel;

import org.json.JSONObject;

/**
 * Loads the now/next programme of each channel of a category, then refreshes LivePlayer's list
 * and info bar. The third constructor argument is a marker, always null.
 */
public final class CategoryLoadTask extends AsyncTask<String, Void, Void> {
    public final LivePlayer livePlayer;
    public final Category category;

    /**
     * The marker argument is not stored.
     */
    public CategoryLoadTask(LivePlayer livePlayer, Category category, Object marker) {
        this.livePlayer = livePlayer;
        this.category = category;
    }

    @Override
    protected final Void doInBackground(String... params) {
        for (Channel channel : category.channels) {
            String epg = Global.getLiveStreamEpg(channel.id);
            // A channel without an answer keeps what it had.
            if (epg == null) {
                continue;
            }
            try {
                // Expected shape: an object with current and next, each holding title, desc, start
                // and end. A missing key or bad JSON ends that channel's update and keeps the
                // fields already set.
                JSONObject object = new JSONObject(epg);
                JSONObject current = object.getJSONObject("current");
                channel.current = current.getString("title");
                channel.desc_current = current.getString("desc");
                channel.start_current = current.getLong("start");
                channel.end_current = current.getLong("end");
                JSONObject next = object.getJSONObject("next");
                channel.next = next.getString("title");
                channel.desc_next = next.getString("desc");
                channel.start_next = next.getLong("start");
                channel.end_next = next.getLong("end");
                // Stamped only when both programmes parsed.
                channel.infoTime = System.currentTimeMillis();
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs on the main thread; showInfo needs a checked row in LivePlayer's list.
        livePlayer.channelAdapter.notifyDataSetChanged();
        livePlayer.showInfo();
    }
}
