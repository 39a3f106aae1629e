package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.R;

/**
 * ENTER in the search field of a grid screen hides the keyboard and moves focus to the grid.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final EditText search;
    public final AppCompatActivity activity;

    public SearchKeyListener(int kind, EditText search, ImageView button, AppCompatActivity activity) {
        this.search = search;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every other key goes on to the field's normal handling.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Acting on the release keeps it from reaching the grid item that takes the focus.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
            activity.findViewById(R.id.recycler_view).requestFocus();
        }
        // ENTER is consumed on both the press and the release, so the field never receives it.
        return true;
    }
}
