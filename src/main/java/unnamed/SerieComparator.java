/*
 * Comparator that orders Serie objects by rating or by title, as chosen by the sort mode fixed at
 * construction.
 */
package unnamed;

import com.syrerix.GMTV.model.Serie;

import java.util.Comparator;

/** Sort modes: 0 rating ascending, 1 rating descending, 2 title A-Z, any other title Z-A. */
public final class SerieComparator implements Comparator<Serie> {
    public final int sortMode;

    public SerieComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Serie serie1, Serie serie2) {
        switch (this.sortMode) {
            case 0:
                if (serie1.rating < serie2.rating) {
                    return -1;
                }
                if (serie1.rating > serie2.rating) {
                    return 1;
                }
                // Equal ratings in modes 0 and 1 fall through to return 0, so a stable sort keeps
                // their order; 6.0 against 9.0 gives -1 in mode 0 and 1 in mode 1.
                break;
            case 1:
                if (serie1.rating > serie2.rating) {
                    return -1;
                }
                if (serie1.rating < serie2.rating) {
                    return 1;
                }
                break;
            case 2:
                // Case is ignored, so "lost" and "Lost" compare as 0; a null title throws
                // NullPointerException.
                return serie1.title.compareToIgnoreCase(serie2.title);
            default:
                // Negation reverses the title order; compareToIgnoreCase returns a character or
                // length difference, far from Integer.MIN_VALUE, so negating cannot overflow.
                return -serie1.title.compareToIgnoreCase(serie2.title);
        }
        return 0;
    }
}
