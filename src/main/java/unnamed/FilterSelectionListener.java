package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.syrerix.GMTV.MovieActivity;

/**
 * MovieActivity's year (mode 0) and sort (mode 1) spinners: either change runs the grid filter.
 */
public final class FilterSelectionListener extends SearchTextWatcher {

    public FilterSelectionListener(MovieActivity activity, Spinner rate, Spinner year, EditText search, int mode) {
        // The superclass gets 0 for every spinner, whatever mode is passed.
        super(activity, rate, year, search, 0);
    }
}
