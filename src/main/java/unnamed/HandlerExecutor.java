/*
 * Executor that posts each runnable to the given Android Handler, so tasks run later on that
 * handler's looper thread rather than on the caller's.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(int i, Handler handler) {
        this.mode = i;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.mode;
        this.handler.post(runnable);
    }
}
