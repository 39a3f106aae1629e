/*
 * A CarouselAdapter built over MenuActivity and that activity's categoryList, with nothing added.
 */
package unnamed;

import com.syrerix.GMTV.MenuActivity;

/** The carousel of MenuActivity's list. */
public final class MenuCarouselAdapter extends CarouselAdapter {
    public MenuCarouselAdapter(MenuActivity activity) {
        super(activity, activity.categoryList);
    }
}
