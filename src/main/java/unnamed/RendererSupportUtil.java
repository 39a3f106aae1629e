/*
 * Bit helpers for packed renderer support flags. Combining ORs the parts together and always sets
 * bit 128, and each getter masks one field out of a packed value.
 */
package unnamed;

import com.google.android.exoplayer2.RendererCapabilities;

public abstract class RendererSupportUtil {
    public static int combineFormatSupport(int formatSupport, int adaptiveSupport, int hardwareAccelerationSupport) {
        // For example, formatSupport 4 with adaptive 16 and hardware 32 gives 4 | 16 | 32 | 128 =
        // 180.
        return combineFlags(formatSupport, adaptiveSupport, hardwareAccelerationSupport, 0, 128);
    }

    public static int combineSupportFlags(int formatSupport) {
        return combineFormatSupport(formatSupport, 0, 0);
    }

    public static int combineFlags(int playbackSpeedSupport, int flags1, int flags2, int flags3, int flags4) {
        return playbackSpeedSupport | flags1 | flags2 | flags3 | flags4;
    }

    public static int getAdaptiveSupportBits(int i) {
        // Keeps the bits worth 8 and 16: 180 & 24 = 16.
        return i & 24;
    }

    public static void resetCapabilities(RendererCapabilities capabilities) {

    }

    public static int getDecoderSupportBits(int i) {
        // Keeps the bits worth 128 and 256: 180 & 384 = 128.
        return i & 384;
    }

    public static int getFormatSupportBits(int i) {
        // Keeps the low three bits, values 0 to 7: 180 & 7 = 4.
        return i & 7;
    }

    public static int getHardwareAccelerationBits(int i) {
        return i & 32;
    }

    public static int getPlaybackSupportBit(int i) {
        return i & 64;
    }

    public static void unregisterCapabilitiesListener(RendererCapabilities cap, RendererCapabilities.Listener l) {

    }
}
