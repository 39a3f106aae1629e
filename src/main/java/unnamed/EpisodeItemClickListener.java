package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrerix.GMTV.EpisodePlayer;
import com.syrerix.GMTV.SerieDetailsActivity;
import com.syrerix.GMTV.model.Season;

/**
 * Item click on a list: 2 a season of SerieDetailsActivity opens EpisodePlayer on it, 0 an episode
 * of EpisodePlayer is checked and played.
 */
public final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final int mode;

    public EpisodeItemClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mode fixes the activity type, and a mismatched pair fails the cast.
        switch (mode) {
            case 2:
                SerieDetailsActivity details = (SerieDetailsActivity) activity;
                Intent intent = new Intent(details, EpisodePlayer.class);
                // The series carries its episodes; EpisodePlayer keeps those of the season.
                intent.putExtra("SERIE", details.serie);
                // Only the season's number is passed, not the Season itself.
                intent.putExtra("SEASON", ((Season) parent.getItemAtPosition(position)).number);
                details.startActivity(intent);
                return;
            // Every mode other than 2 lands here, so the activity must be an EpisodePlayer.
            default:
                EpisodePlayer player = (EpisodePlayer) activity;
                // The row is marked before play, so the checked row matches what plays.
                player.episodeList.setItemChecked(position, true);
                player.playEpisode(position);
        }
    }
}
