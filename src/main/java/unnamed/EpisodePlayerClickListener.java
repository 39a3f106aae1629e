package unnamed;

import android.view.View;

import com.syrerix.GMTV.EpisodePlayer;

/**
 * Player control click handler; action chooses forward, play/pause, menu toggle, or back.
 */
public final class EpisodePlayerClickListener implements View.OnClickListener {
    public final int action;
    public final EpisodePlayer episodePlayer;

    public EpisodePlayerClickListener(EpisodePlayer episodePlayer, int i) {
        this.action = i;
        this.episodePlayer = episodePlayer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EpisodePlayer episodePlayer = this.episodePlayer;
                PlayerControls playerControls = episodePlayer.player;
                if (playerControls != null) {
                    // Jumps forward 15000 ms, that is 15 seconds; nothing is done while the player
                    // is null.
                    playerControls.setPosition(playerControls.getCurrentPosition() + 15000L);
                    episodePlayer.showOverlay(true);
                    return;
                }
                return;
            case 1:
                EpisodePlayer episodePlayer2 = this.episodePlayer;
                PlayerControls playerControls2 = episodePlayer2.player;
                if (playerControls2 != null) {
                    // Pause shows the overlay with false and play shows it with true.
                    if (playerControls2.isPlaying()) {
                        episodePlayer2.player.pause();
                        episodePlayer2.showOverlay(false);
                        return;
                    } else {
                        episodePlayer2.player.play();
                        episodePlayer2.showOverlay(true);
                        return;
                    }
                }
                return;
            case 2:
                EpisodePlayer episodePlayer3 = this.episodePlayer;
                // Visibility 0 is VISIBLE and 8 is GONE, so this toggles the left menu.
                if (episodePlayer3.leftMenu.getVisibility() == 0) {
                    episodePlayer3.leftMenu.setVisibility(8);
                    episodePlayer3.showOverlay(true);
                    return;
                } else {
                    // The info bar is hidden before the menu is shown, and focus is moved to the
                    // menu for remote navigation.
                    episodePlayer3.hideInfoBar();
                    episodePlayer3.leftMenu.setVisibility(0);
                    episodePlayer3.leftMenu.requestFocus();
                    return;
                }
            default:
                EpisodePlayer episodePlayer4 = this.episodePlayer;
                PlayerControls playerControls3 = episodePlayer4.player;
                if (playerControls3 != null) {
                    // Jumps back 15 seconds; the position can go below zero when playback is near
                    // the start.
                    playerControls3.setPosition(playerControls3.getCurrentPosition() - 15000L);
                    episodePlayer4.showOverlay(true);
                    return;
                }
                return;
        }
    }
}
