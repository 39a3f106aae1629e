package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.GMTV.MainActivity;

/**
 * Started once the bouquets are shown (mode 1, the only one): when it ends, the first bouquet
 * takes the focus.
 */
public final class CountdownTimer extends CountDownTimer {
    public final LoadDataTask task;

    /**
     * millis is the wait before the focus moves; interval only paces onTick, which does nothing.
     */
    public CountdownTimer(LoadDataTask task, long millis, long interval, int mode) {
        super(millis, interval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Needs task.activity to be a MainActivity, as the cast requires.
     */
    @Override
    public void onFinish() {
        // No view when the portal sent no bouquet.
        View first = ((MainActivity) task.activity).layoutManager.findViewByPosition(0);
        if (first != null) {
            first.requestFocus();
        }
    }
}
