/*
 * Static helpers around an ExoPlayer MediaSource. Preparation passes PlayerId.UNSET as the player
 * id, getInitialTimeline offers no timeline and returns null, and canPrepare reports true for
 * every source.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public abstract class MediaSourceHelper {
    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }

    public static Timeline getInitialTimeline(MediaSource mediaSource) {
        return null;
    }

    public static boolean canPrepare(MediaSource mediaSource) {
        return true;
    }
}
