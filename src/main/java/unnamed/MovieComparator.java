/*
 * Comparator that orders Movie objects by rating or by title, as chosen by the sort mode fixed at
 * construction.
 */
package unnamed;

import com.syrerix.GMTV.model.Movie;

import java.util.Comparator;

/** Sort modes: 0 rating ascending, 1 rating descending, 2 title A-Z, any other title Z-A. */
public final class MovieComparator implements Comparator<Movie> {
    public final int sortMode;

    public MovieComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Movie movie1, Movie movie2) {
        switch (this.sortMode) {
            case 0:
                if (movie1.rating < movie2.rating) {
                    return -1;
                }
                if (movie1.rating > movie2.rating) {
                    return 1;
                }
                // Equal ratings in modes 0 and 1 reach the final return 0, so a stable sort keeps
                // their order; 7.5 against 8.0 gives -1 in mode 0 and 1 in mode 1.
                break;
            case 1:
                if (movie1.rating > movie2.rating) {
                    return -1;
                }
                if (movie1.rating < movie2.rating) {
                    return 1;
                }
                break;
            case 2:
                // Case is ignored, so "alien" and "Alien" compare as 0; a null title throws
                // NullPointerException.
                return movie1.title.compareToIgnoreCase(movie2.title);
            default:
                // Negation reverses the title order; compareToIgnoreCase returns a character or
                // length difference, far from Integer.MIN_VALUE, so negating cannot overflow.
                return -movie1.title.compareToIgnoreCase(movie2.title);
        }
        return 0;
    }
}
