/*
 * Runs on whatever thread it is posted to and walks the monitor's listener list. In mode 0 it
 * calls onNetworkAvailable on each listener in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotifyRunnable implements Runnable {
    public final int mode;
    public final NetworkMonitor monitor;

    public NotifyRunnable(NetworkMonitor networkMonitor, int i) {
        this.mode = i;
        this.monitor = networkMonitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        NetworkMonitor networkMonitor = this.monitor;
        switch (i) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(networkMonitor, "this$0");
                // Iterates the live list directly, and the cast requires it to be an ArrayList at
                // run time. A listener that adds or removes listeners inside its callback makes
                // the iterator throw ConcurrentModificationException.
                Iterator it = ((ArrayList) networkMonitor.listeners).iterator();
                while (it.hasNext()) {
                    ((NetworkListener) it.next()).onNetworkAvailable();
                }
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(networkMonitor, "this$0");
                Iterator lostIt = ((ArrayList) networkMonitor.listeners).iterator();
                while (lostIt.hasNext()) {
                    ((NetworkListener) lostIt.next()).getClass();
                }
                break;
        }
    }
}
