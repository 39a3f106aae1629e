/*
 * Reads the Category and Movie extras with the class-typed getSerializableExtra. That method needs
 * API 33 and returns null when the extra is absent or of another type.
 */
package unnamed;

import android.content.Intent;

import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Movie;

/**
 * The API 33+ typed reads of the serializable extras.
 */
public final class IntentUtils {

    public static Category getCategory(Intent intent) {
        return intent.getSerializableExtra("CATEGORY", Category.class);
    }

    public static Movie getMovie(Intent intent) {
        return intent.getSerializableExtra("MOVIE", Movie.class);
    }
}
