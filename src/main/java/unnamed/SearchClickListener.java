package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The search button of a grid screen: focuses the search field and shows the keyboard.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final EditText search;

    public SearchClickListener(int kind, EditText search, ImageView button) {
        this.search = search;
    }

    @Override
    public final void onClick(View view) {
        // Focus must come first: showSoftInput only opens the keyboard for the view that holds the
        // focus.
        search.requestFocus();
        ((InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
    }
}
