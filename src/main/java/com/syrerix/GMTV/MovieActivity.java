/*
 * Shows the movies of one category in a grid with a search field, a year filter and a sort
 * spinner. The category comes from the "CATEGORY" extra, and its id picks the source: a positive
 * id starts MovieLoadTask in mode 1, 0 reads favorites from Global.db, and -1 starts MovieLoadTask
 * in mode 0. The search field, search button and both spinners are wired to listener classes that
 * receive this activity and the related views. MovieLayoutManager takes over up and down focus
 * search so that focus moves by whole rows and the target row scrolls into view.
 * onWindowFocusChanged keeps the window in immersive full screen.
 */
package com.syrerix.GMTV;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Movie;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.BackTouchListener;
import unnamed.DelayedActionTimer;
import unnamed.FilterSelectionListener;
import unnamed.IntentHelper;
import unnamed.MovieAdapter;
import unnamed.MovieLoadTask;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.UiVisibilityListener;

public class MovieActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView pathText;

    public MovieAdapter movieAdapter;
    public Category category = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_grid);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 2));

        pathText = findViewById(R.id.path);
        recyclerView = findViewById(R.id.recycler_view);

        // On API 33 and later the extra is read through IntentHelper; older versions cast the
        // result of getSerializableExtra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            category = IntentHelper.getCategoryExtra(getIntent());
        } else {
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }
        // Without a category nothing can be listed, so the activity finishes before any listener
        // is wired.
        if(category == null) {
            finish();
            return;
        }

        // category.movies is emptied before the adapter copies it, so the adapter starts with no
        // items in its own list, which is separate from category.movies.
        category.movies.clear();
        ArrayList<Movie> movies = category.movies;
        movieAdapter = new MovieAdapter();
        movieAdapter.movies = new ArrayList<>();
        if (movies != null) {
            movieAdapter.movies.addAll(movies);
        }
        movieAdapter.activity = this;

        // The column count comes from Global.movies_grid_size, and the view cache holds five rows'
        // worth; for example, 6 columns cache 30 item views.
        recyclerView.setLayoutManager(new MovieLayoutManager(this, Global.movies_grid_size));
        recyclerView.setItemViewCacheSize(Global.movies_grid_size * 5);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(movieAdapter);

        // An id above 0 is a real category, 0 is favorites and -1 is latest movies; any other
        // negative id leaves the path text and the list untouched.
        if(category.id>0) {
            pathText.setText(category.title);
            new MovieLoadTask(this, 1).execute();

        } else if (category.id == 0) {
            pathText.setText(R.string.favorites_movies);
            // Favorites are read synchronously from the database into category.movies.
            this.category.movies.addAll(Global.db.getFavoriteMovies());
        } else if (category.id == -1) {
            pathText.setText("Latest Movies");
            new MovieLoadTask(this, 0).execute();
        }

        Spinner filterRating = findViewById(R.id.filter_rating);
        Spinner filterYear = findViewById(R.id.filter_year);
        ImageView searchButton = findViewById(R.id.search_button);
        EditText search = findViewById(R.id.search_text);

        search.setOnKeyListener(new SearchKeyListener(0, search, searchButton, this));
        search.addTextChangedListener(new SearchTextWatcher(this, filterRating, filterYear, search, 0));

        searchButton.setOnClickListener(new SearchClickListener(0, search, searchButton));

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());

        Global.year = calendar.get(Calendar.YEAR);
        // Index 0 is the "Year" label, and indexes 1 to 100 count down from the current year Y as
        // Y, Y-1, and so on to Y-99.
        String[] yearOptions = new String[101];
        yearOptions[0] = "Year";
        for (int i = 0; i < 100; i++) {
            yearOptions[i+1] = String.valueOf(Global.year - i);
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, yearOptions);

        filterYear.setAdapter(yearAdapter);
        filterYear.setOnItemSelectedListener(new FilterSelectionListener(this, filterRating, filterYear, search, 0));

        // Index 0 is the "Order" entry; indexes 1 to 4 are rating and name, each first with the
        // upwards suffix string and then with the downwards one.
        String[] sortOptions = new String[]{"Order", "Rating"+this.getString(R.string.upwards), "Rating"+this.getString(R.string.downwards), "Name"+this.getString(R.string.upwards), "Name"+this.getString(R.string.downwards)};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sortOptions);

        filterRating.setAdapter(spinnerArrayAdapter);
        filterRating.setOnItemSelectedListener(new FilterSelectionListener(this, filterRating, filterYear, search, 1));

        findViewById(R.id.btnBack).setOnTouchListener(new BackTouchListener(this, 2));

        new DelayedActionTimer(this, 300L, 300L, 3).start();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again on every focus change, so the status and navigation bars are
        // hidden again whenever the window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * A grid layout manager that changes only up and down focus moves; every other direction uses
     * the default focus search.
     */
    public class MovieLayoutManager extends GridLayoutManager {

        public MovieLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        // Moves focus a full row up or down, scrolling so the target item becomes visible
        @Override
        public final View onInterceptFocusSearch(View focused, int direction) {
            // Until the activity has assigned recyclerView, the default search is used.
            if (MovieActivity.this.recyclerView == null) {
                return super.onInterceptFocusSearch(focused, direction);
            }

            int position = getPosition(focused);
            int itemCount = getItemCount();
            int firstVisibleItem = findFirstVisibleItemPosition();
            // The last completely visible item is used, so a bottom row that is cut off counts as
            // off screen and triggers a scroll.
            int lastVisibleItem = findLastCompletelyVisibleItemPosition();
            int spanCount = getSpanCount();
            if (direction != View.FOCUS_DOWN) {
                if (direction == View.FOCUS_UP) {
                    // In the first row, up jumps to item 0; from item 0 itself the default search
                    // runs, which lets focus leave the grid upward.
                    if (position < spanCount) {
                        if (position != 0) {
                            scrollToPosition(0);
                            View nextView = findViewByPosition(0);
                            if (nextView != null) {
                                focused.clearFocus();
                                nextView.requestFocus();
                                return nextView;
                            }
                        }
                    } else {
                        // One row up: with 5 columns, position 12 goes to 7, and if 7 is off
                        // screen it is scrolled to the top edge.
                        int nextPosition = position - spanCount;
                        if(nextPosition < firstVisibleItem) {
                            scrollToPositionWithOffset(nextPosition, 0);
                        } else if(nextPosition > lastVisibleItem) {
                            scrollToPositionWithOffset(nextPosition, 0);
                        }
                        // findViewByPosition returns null for an item that is not laid out, and
                        // then the default search decides.
                        View nextView = findViewByPosition(nextPosition);
                        if (nextView != null) {
                            focused.clearFocus();
                            nextView.requestFocus();
                            return nextView;
                        }
                    }
                }
            } else if (!(position >= firstVisibleItem && position <= lastVisibleItem)) {
                // A focused item outside the visible range is scrolled to the top first and keeps
                // focus, so the next down press starts from a visible row.
                scrollToPositionWithOffset(position, 0);
                return focused;
            } else {
                int nextPosition = position + spanCount;
                // Clamping to the last item lets a partly filled final row still receive focus:
                // with 5 columns and 23 items, moving down from position 20 goes to 22.
                if (nextPosition >= itemCount) {
                    nextPosition = itemCount - 1;
                }
                if (nextPosition > lastVisibleItem) {
                    // An offset of the view height minus the item height places the target row at
                    // the bottom edge, so the list scrolls by about one row rather than a page.
                    scrollToPositionWithOffset(nextPosition, getHeight() - focused.getMeasuredHeight());
                }
                View nextView = findViewByPosition(nextPosition);
                if (nextView != null) {
                    focused.clearFocus();
                    nextView.requestFocus();
                    return nextView;
                }
            }
            // Left, right and any case that found no target view fall back to the default focus
            // search.
            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
