/*
 * A CarouselAdapter built over MovieMenuActivity and that activity's categoryList, adding nothing
 * else.
 */
package unnamed;

import com.syrerix.GMTV.MovieMenuActivity;

/** The carousel of MovieMenuActivity's list. */
public final class MovieMenuCarouselAdapter extends CarouselAdapter {
    public MovieMenuCarouselAdapter(MovieMenuActivity activity) {
        super(activity, activity.categoryList);
    }
}
