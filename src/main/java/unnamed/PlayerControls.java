package unnamed;

/**
 * The player fragments' controls. Times are in ms. play(url) may come before the fragment's view
 * exists; playback then starts once it does.
 */
public interface PlayerControls {
    void play(String url);

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setPosition(long ms);

    void setListener(PlayerEventListener l);

    /**
     * Fragment already has a public onResume(), so fragments satisfy this.
     */
    void onResume();
}
