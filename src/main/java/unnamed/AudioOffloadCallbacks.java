/*
 * Three static methods each take an ExoPlayer audio offload listener and a boolean but neither
 * read nor forward either argument; the abstract class has no instance members.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;

// No-op default implementations of the audio offload listener callbacks.
public abstract class AudioOffloadCallbacks {
    public static void notifyOffloadChanged(ExoPlayer.AudioOffloadListener listener, boolean value) {
    }

    public static void notifyOffloadEnabled(ExoPlayer.AudioOffloadListener listener, boolean value) {
    }

    public static void notifyOffloadSleeping(ExoPlayer.AudioOffloadListener listener, boolean value) {
    }
}
