/*
 * Shows a grid of series for the Category passed in the intent, with a search box, a year filter
 * and a sort filter. The category id picks the source. An id above 0 loads through SeriesListTask
 * mode 1 under the category title, 0 reads favorites from Global.db, and -1 loads through
 * SeriesListTask mode 0 under "Latest Series". Helper listeners and tasks receive this activity,
 * and an ActivityTimer is started at the end of onCreate.
 */
package com.syrerix.GMTV;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.ActivityTimer;
import unnamed.FilterSelectedListener;
import unnamed.IntentUtils;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.SerieAdapter;
import unnamed.SeriesListTask;

public class SerieActivity extends AppCompatActivity {
    public TextView pathView;
    public RecyclerView recyclerView;
    public Category category;
    /**
     * Holds its own items list, separate from category.series.
     */
    public SerieAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grid);

        // Hides the system bars again whenever their visibility changes.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    View decorView = getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                });

        // Applied once now as well, since the listener above fires only on a later change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        pathView = findViewById(R.id.path);
        recyclerView = findViewById(R.id.recycler_view);

        // API 33 and later read the category through IntentUtils; older releases cast the
        // "CATEGORY" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            category = IntentUtils.getCategory(getIntent());
        } else {
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }

        // With no category there is nothing to show, so the screen closes before any list or
        // filter is built.
        if (category == null) {
            finish();
            return;
        }

        category.series.clear();

        // category.series has just been cleared, so the adapter starts here with an empty list.
        adapter = new SerieAdapter();
        adapter.items = new ArrayList<>();
        if (category.series != null) {
            adapter.items.addAll(category.series);
        }
        adapter.activity = this;
        // The column count comes from Global.series_grid_size.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, Global.series_grid_size);
        recyclerView.setLayoutManager(mLayoutManager);

        // Keeps up to 30 off-screen item views cached instead of rebinding them while scrolling.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setAdapter(adapter);

        // Ids below -1 match no branch, so the path text stays as laid out and nothing is loaded.
        if (category.id > 0) {

            pathView.setText(category.title);
            new SeriesListTask(this, 1).execute();
        } else if (category.id == 0) {
            pathView.setText(R.string.favorites_series);
            // Favorites are added to category.series, not to adapter.items.
            category.series.addAll(Global.db.getFavoriteSeries());
        } else if (category.id == -1) {
            pathView.setText("Latest Series");
            new SeriesListTask(this, 0).execute();
        }

        Spinner filter_rate = findViewById(R.id.filter_rating);
        Spinner filter_year = findViewById(R.id.filter_year);
        ImageView searchButton = findViewById(R.id.search_button);
        EditText search_text = findViewById(R.id.search_text);

        search_text.setOnKeyListener(new SearchKeyListener(1, search_text, searchButton, this));

        search_text.addTextChangedListener(new SearchTextWatcher(this, filter_rate, filter_year, search_text, 1));

        searchButton.setOnClickListener(new SearchClickListener(1, search_text, searchButton));

        // The current year is stored in Global.year and used to build the year list.
        Calendar calendar = new GregorianCalendar();
        Date now = new Date();
        calendar.setTime(now);
        Global.year = calendar.get(Calendar.YEAR);

        // There are 101 entries: the "Year" label at index 0, then 100 years counting down. For a
        // Global.year of Y, the list runs Y, Y-1 and so on down to Y-99 at index 100.
        String[] yearOptionList = new String[101];
        yearOptionList[0] = "Year";
        for (int i = 0; i < (yearOptionList.length - 1); i++) {
            yearOptionList[i + 1] = String.valueOf(Global.year - i);
        }

        ArrayAdapter<String> adapterYear = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, yearOptionList);
        filter_year.setAdapter(adapterYear);
        // Both filters use FilterSelectedListener with both spinners and the search box; the last
        // argument is 0 for the year filter and 1 for the sort filter.
        filter_year.setOnItemSelectedListener(new FilterSelectedListener(this, filter_rate, filter_year, search_text, 0));

        // Five labels: "Order" first, then Rating and Name, each followed by the upwards and then
        // the downwards string.
        String[] sortByOptionList = {"Order", "Rating" + getString(R.string.upwards),
                "Rating" + getString(R.string.downwards), "Name" + getString(R.string.upwards), "Name" + getString(R.string.downwards)};

        ArrayAdapter<String> adapterSortBy = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sortByOptionList);
        filter_rate.setAdapter(adapterSortBy);

        filter_rate.setOnItemSelectedListener(new FilterSelectedListener(this, filter_rate, filter_year, search_text, 1));

        // Closes on touch down or hover enter, and returning false leaves the event unconsumed.
        findViewById(R.id.btnBack).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                finish();
                return false;
            }
            return false;
        });

        // Started only after the views, the adapter and the filters are set up.
        ActivityTimer timer = new ActivityTimer(this, 300, 300, 6);
        timer.start();
    }

    /**
     * Reapplied on every focus change.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
