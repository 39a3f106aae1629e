package unnamed;

import com.bumptech.glide.Glide;

/**
 * Runs on its own thread after a login that reports new server images (mode 2): clears Glide's
 * disk cache so the images are fetched again.
 */
public final class BackgroundTask implements Runnable {
    public final int mode;
    public final LoadDataTask task;

    public BackgroundTask(LoadDataTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    /**
     * Glide's clearDiskCache must not run on the main thread, hence the own thread.
     */
    @Override
    public final void run() {
        Glide.get(task.activity).clearDiskCache();
    }
}
