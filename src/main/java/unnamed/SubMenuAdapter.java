package unnamed;

import com.syrerix.GMTV.SubMenuActivity;

/** The carousel of SubMenuActivity's list. */
public final class SubMenuAdapter extends CarouselAdapter {
    /**
     * activity.items is read here, so it must be set before this is made.
     */
    public SubMenuAdapter(SubMenuActivity activity) {
        super(activity, activity.items);
    }
}
