package unnamed;

import com.syrerix.GMTV.SubMenuActivity;

/** Shows the current category's title of SubMenuActivity. */
public final class SubMenuSelectedListener extends MenuSelectionListener {
    /**
     * activity.items is read here, so it must be set before this is made.
     */
    public SubMenuSelectedListener(SubMenuActivity activity) {
        super(activity, activity.items);
    }
}
