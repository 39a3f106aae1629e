package unnamed;

import com.syrerix.GMTV.LivePlayer;
import com.syrerix.GMTV.model.Category;

/**
 * Posted by LoadTask (mode 1) once a category's channels are listed: starts the first channel.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final LoadTask task;

    public TaskRunnable(LoadTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // task.activity must be a LivePlayer, and task.data a Category with at least one channel,
        // or get(0) throws.
        LivePlayer livePlayer = (LivePlayer) task.activity;
        new LoadTask(livePlayer, ((Category) task.data).channels.get(0), 1).execute();
    }
}
