/*
 * Starts or only cues a YouTube video from a chosen start time: autoplay picks the player function
 * "loadVideo", otherwise "cueVideo". The player must be a PlayerBridge, or the cast throws
 * ClassCastException.
 */
package unnamed;

public abstract class YoutubeVideoLoader {
    public static final void loadOrCueVideo(YouTubePlayer youTubePlayer, boolean autoplay, String videoId, float startSeconds) {
        KotlinIntrinsics.checkNotNullParameter(youTubePlayer, "<this>");
        KotlinIntrinsics.checkNotNullParameter(videoId, "videoId");
        // Both branches pass the id and the start seconds, boxed as a Float, to the bridge's
        // target.
        if (autoplay) {
            ((PlayerBridge) youTubePlayer).invokeFunction(((PlayerBridge) youTubePlayer).target, "loadVideo", new Object[]{videoId, Float.valueOf(startSeconds)});
        } else {
            ((PlayerBridge) youTubePlayer).invokeFunction(((PlayerBridge) youTubePlayer).target, "cueVideo", new Object[]{videoId, Float.valueOf(startSeconds)});
        }
    }
}
