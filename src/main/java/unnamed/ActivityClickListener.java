/*
 * Turns a button click into starting another activity, with the target picked by the mode fixed at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.MovieDetailsActivity;
import com.syrerix.GMTV.MoviePlayer;
import com.syrerix.GMTV.SettingsActivity;

/**
 * Opens another screen: 1 SettingsActivity (MainActivity's config button), 2 MoviePlayer with
 * the details screen's movie (MovieDetailsActivity's play button).
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode makes the click do nothing.
        switch (this.mode) {
            case 1:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 2:
                // Mode 2 requires the activity to be a MovieDetailsActivity, or this cast throws
                // ClassCastException; its movie field goes into the MOVIE extra.
                MovieDetailsActivity details = (MovieDetailsActivity) activity;
                Intent intent = new Intent(details, MoviePlayer.class);
                intent.putExtra("MOVIE", details.movie);
                details.startActivity(intent);
                break;
        }
    }
}
