package unnamed;

import com.syrerix.GMTV.SerieMenuActivity;

/** Shows the current category's title of SerieMenuActivity. */
public final class SerieCarouselListener extends MenuSelectionListener {
    /**
     * activity.items is read here, so it must be set before this is made.
     */
    public SerieCarouselListener(SerieMenuActivity activity) {
        super(activity, activity.items);
    }
}
