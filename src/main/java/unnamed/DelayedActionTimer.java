package unnamed;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.R;

/**
 * Started by a grid screen (MovieActivity; ActivityTimer for SerieActivity): when it ends, the
 * grid takes the focus, which puts it on the first item (on the grid itself while it is empty).
 */
public class DelayedActionTimer extends CountDownTimer {
    public final AppCompatActivity activity;

    /**
     * The activity's layout must hold R.id.recycler_view. millis is the wait, and tick only paces
     * the empty onTick.
     */
    public DelayedActionTimer(AppCompatActivity activity, long millis, long tick, int mode) {
        super(millis, tick);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.findViewById(R.id.recycler_view).requestFocus();
    }
}
