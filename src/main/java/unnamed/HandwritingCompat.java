/*
 * Static wrappers for stylus handwriting APIs. The search bar's handwriting bounds are widened
 * only on the left and right, with top and bottom offsets fixed at zero.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class HandwritingCompat {
    public static void setHandwritingOffsets(SearchBar searchBar, float f, float f3) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f3, 0.0f);
    }

    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
