/*
 * Static helpers that take an AudioSink. Each of the four bodies is empty, so calling one leaves
 * the sink's offset, device and player id untouched.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioSink;

public abstract class AudioSinkEvents {

    public static void setOutputStreamOffset(AudioSink sink, long offset) {}

    public static void setPreferredDevice(AudioSink sink, AudioDeviceInfo info) {}

    public static void release(AudioSink sink) {}

    public static void setPlayerId(AudioSink sink, PlayerId id) {}
}
