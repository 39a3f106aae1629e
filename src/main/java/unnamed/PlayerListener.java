/*
 * Base class for player events whose methods have empty default bodies apart from passing the
 * player and its parameter name to KotlinIntrinsics.checkNotNullParameter, so subclasses override
 * only the events they handle; the other event arguments are not checked.
 */
package unnamed;

public abstract class PlayerListener {
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onError(YouTubePlayer youTubePlayer, PlayerError error) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onReady(YouTubePlayer youTubePlayer) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }
}
