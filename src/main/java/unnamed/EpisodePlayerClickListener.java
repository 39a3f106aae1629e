/*
 * Click listener for the episode player's controls, where the action value picks the control.
 * Action 0 seeks forward, 1 toggles play and pause, 2 toggles the left menu, and any other value
 * seeks back. The seek and play actions do nothing while the player is null.
 */
package unnamed;

import android.view.View;

import com.syrerix.GMTV.EpisodePlayer;

public final class EpisodePlayerClickListener implements View.OnClickListener {
    public final int action;
    public final EpisodePlayer episodePlayer;

    public EpisodePlayerClickListener(EpisodePlayer episodePlayer, int action) {
        this.action = action;
        this.episodePlayer = episodePlayer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (episodePlayer.player != null) {
                    // Moves 15000 ms ahead of the current position, so a position of 60000 becomes
                    // 75000, then shows the overlay.
                    episodePlayer.player.setPosition(episodePlayer.player.getCurrentPosition() + 15000L);
                    episodePlayer.showOverlay(true);
                    return;
                }
                return;
            case 1:
                if (episodePlayer.player != null) {
                    // showOverlay gets false right after pausing and true right after resuming, so
                    // the overlay state follows playback.
                    if (episodePlayer.player.isPlaying()) {
                        episodePlayer.player.pause();
                        episodePlayer.showOverlay(false);
                        return;
                    } else {
                        episodePlayer.player.play();
                        episodePlayer.showOverlay(true);
                        return;
                    }
                }
                return;
            case 2:
                // This toggles the left menu.
                if (episodePlayer.leftMenu.getVisibility() == View.VISIBLE) {
                    episodePlayer.leftMenu.setVisibility(View.GONE);
                    episodePlayer.showOverlay(true);
                    return;
                } else {
                    // Before the menu opens, the info bar is hidden; afterwards focus moves into
                    // the menu.
                    episodePlayer.hideInfoBar();
                    episodePlayer.leftMenu.setVisibility(View.VISIBLE);
                    episodePlayer.leftMenu.requestFocus();
                    return;
                }
            default:
                if (episodePlayer.player != null) {
                    // Moves 15000 ms back from the current position, so 40000 becomes 25000, then
                    // shows the overlay.
                    episodePlayer.player.setPosition(episodePlayer.player.getCurrentPosition() - 15000L);
                    episodePlayer.showOverlay(true);
                    return;
                }
                return;
        }
    }
}
