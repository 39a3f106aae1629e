/*
 * Runnable that holds three arguments and an action number, so one class can carry several
 * deferred calls. Cases 0 to 5 cast the arguments to ExoPlayer event dispatchers, Guava futures
 * and related types, then forward them to static helpers on those classes. Any other action calls
 * a JavaScript function in a WebView. The constructor takes first, action, second, third in that
 * order. Each case expects its own types in those slots, so passing the wrong ones fails with
 * ClassCastException only when run.
 */
package unnamed;

import android.webkit.WebView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

public final class EventRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public EventRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Every case passes first, second and third in that order; only the casts and the target
        // differ.
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.B((AudioRendererEventListener.EventDispatcher) obj3, (Format) obj2, (DecoderReuseEvaluation) obj);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) obj3, (DrmSessionEventListener) obj2, (Exception) obj);
                return;
            case 2:
                MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) obj3, (MediaSourceEventListener) obj2, (MediaLoadData) obj);
                return;
            case 3:
                Util.c((ListenableFuture) obj3, (SettableFuture) obj2, (AsyncFunction) obj);
                return;
            case 4:
                Util.b((SettableFuture) obj3, (Runnable) obj2, obj);
                return;
            case 5:
                VideoRendererEventListener.EventDispatcher.e((VideoRendererEventListener.EventDispatcher) obj3, (Format) obj2, (DecoderReuseEvaluation) obj);
                return;
            default:
                // Default case: first is the WebView, second the function name and third the
                // argument list, each checked for null before use.
                WebView invoke = (WebView) obj3;
                String function = (String) obj2;
                List stringArgs = (List) obj;
                KotlinIntrinsics.checkNotNullParameter(invoke, "$this_invoke");
                KotlinIntrinsics.checkNotNullParameter(function, "$function");
                KotlinIntrinsics.checkNotNullParameter(stringArgs, "$stringArgs");
                // Builds a javascript: URL that calls the function with the arguments joined by
                // commas, so function show with arguments [1, 2] gives javascript:show(1,2).
                // Arguments are inserted as their string forms, so string values need their own
                // quotes.
                invoke.loadUrl("javascript:" + function + "(" + CollectionUtils.joinToString(stringArgs, ",", null, null, null, 62) + ")");
                return;
        }
    }
}
