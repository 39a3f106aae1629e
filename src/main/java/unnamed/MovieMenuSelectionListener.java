package unnamed;

import com.syrerix.GMTV.MovieMenuActivity;

/** Shows the current category's title of MovieMenuActivity. */
public final class MovieMenuSelectionListener extends MenuSelectionListener {
    public MovieMenuSelectionListener(MovieMenuActivity activity) {
        // Reads MovieMenuActivity's categoryList at each selection.
        super(activity, activity.categoryList);
    }
}
