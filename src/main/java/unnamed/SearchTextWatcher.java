package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Predicate;

import com.syrerix.GMTV.MovieActivity;
import com.syrerix.GMTV.SerieActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The grid filter of MovieActivity (kind 0) and SerieActivity (kind 1), run on every change of the
 * search text or of a spinner (FilterSelectionListener and FilterSelectedListener are this class
 * for the spinners). It rebuilds the adapter's list from the category: titles containing the
 * search text in any case, of the year chosen when the year spinner is past "Year", in the order
 * of the sort spinner (0 as loaded, 1..4 comparator modes 0..3).
 */
public class SearchTextWatcher implements TextWatcher, AdapterView.OnItemSelectedListener {
    public final AppCompatActivity activity;
    public final Spinner rate;
    public final Spinner year;
    public final EditText search;
    public final int kind;

    public SearchTextWatcher(AppCompatActivity activity, Spinner rate, Spinner year, EditText search, int kind) {
        this.activity = activity;
        this.rate = rate;
        this.year = year;
        this.search = search;
        this.kind = kind;
    }

    /**
     * Position 0 of the sort spinner keeps the category's order. Position 3, for example, sorts
     * with comparator mode 2. Every call rebuilds the whole shown list and refreshes the adapter.
     */
    public final void filter() {
        int sort = rate.getSelectedItemPosition();
        if (kind == 0) {
            MovieActivity activity = (MovieActivity) this.activity;
            fill(activity.category.movies, activity.movieAdapter.movies, m -> matches(m.title, m.year),
                    sort > 0 ? new MovieComparator(sort - 1) : null);
            activity.movieAdapter.notifyDataSetChanged();
        } else {
            SerieActivity activity = (SerieActivity) this.activity;
            fill(activity.category.series, activity.adapter.items, s -> matches(s.title, s.year),
                    sort > 0 ? new SerieComparator(sort - 1) : null);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties shown, then refills it in the order of all; a null order keeps that order. shown
     * must be a different list from all, or clearing it would empty the source too.
     */
    private static <T> void fill(List<T> all, List<T> shown, Predicate<T> keep, Comparator<T> order) {
        shown.clear();
        for (T item : all) {
            if (keep.test(item)) {
                shown.add(item);
            }
        }
        if (order != null) {
            Collections.sort(shown, order);
        }
    }

    /**
     * An empty search matches every title. Locale.ROOT keeps case folding the same on every device
     * locale. The year test uses equals, so the spinner's items must be Strings in the items' own
     * form. An item with year "" passes only while the spinner is at position 0.
     */
    private boolean matches(String title, String itemYear) {
        return title.toLowerCase(Locale.ROOT).contains(search.getText().toString().toLowerCase(Locale.ROOT))
                && (year.getSelectedItemPosition() == 0 || year.getSelectedItem().equals(itemYear));
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only afterTextChanged filters, so each edit filters once.
        filter();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This also runs for the selection a spinner reports after it is first laid out.
        filter();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
