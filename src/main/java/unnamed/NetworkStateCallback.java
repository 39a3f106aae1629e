/*
 * Receives connectivity callbacks, which may arrive off the main thread, and re-posts each one to
 * the main looper as a NotifyRunnable. This way the monitor's listeners are notified on the main
 * thread in the order the events arrived.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Bound to the main looper at construction, whichever thread creates this callback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        KotlinIntrinsics.checkNotNullParameter(network, "network");
        // Mode 0 marks a network that became available; onLost posts mode 1.
        this.mainHandler.post(new NotifyRunnable(this.monitor, 0));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        KotlinIntrinsics.checkNotNullParameter(network, "network");
        this.mainHandler.post(new NotifyRunnable(this.monitor, 1));
    }
}
