/*
 * Wraps a bandwidth meter as a Guava Supplier. Each get call passes the meter to one of two static
 * ExoPlayer.Builder helpers, picked by the mode fixed at construction.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

public final class BandwidthMeterSupplier implements Supplier {
    public final int mode;
    public final BandwidthMeter bandwidthMeter;

    public BandwidthMeterSupplier(BandwidthMeter bandwidthMeter, int i) {
        this.mode = i;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int i = this.mode;
        BandwidthMeter bandwidthMeter = this.bandwidthMeter;
        // Mode 0 selects the first helper; every other value, negatives included, falls to the
        // default branch.
        switch (i) {
            case 0:
                return ExoPlayer.Builder.i(bandwidthMeter);
            default:
                return ExoPlayer.Builder.m(bandwidthMeter);
        }
    }
}
