package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.syrerix.GMTV.EpisodePlayer;

/**
 * Keys on EpisodePlayer's episode list: RIGHT with a player leaves the menu for the info bar;
 * other keys go on to the list.
 */
public final class ListKeyListener implements View.OnKeyListener {
    public final EpisodePlayer activity;
    public final int mode;

    public ListKeyListener(EpisodePlayer activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && activity.player != null) {
            // Both down and up are consumed, so RIGHT never moves the list. Only down acts.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // With a player this hides the menu and shows the info bar.
                activity.showOverlay(true);
            }
            return true;
        }
        // Without a player, RIGHT also reaches the list.
        return false;
    }
}
