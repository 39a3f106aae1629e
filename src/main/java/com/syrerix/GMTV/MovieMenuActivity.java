/*
 * Shows a carousel of movie categories: the top-level movie menu when no "CATEGORY" extra is
 * passed, or else the children of that category. At the top level the list is built here: a
 * Favorites entry only when the fav_movies table has at least one row, then a New Movies entry,
 * then the categories cached in Global.movieList, or LoadDataTask in mode 5 when that cache is
 * empty. Enter, center or down opens another instance of this menu for a category with children,
 * or MovieActivity for a leaf, so nested categories are browsed by stacking instances of this
 * screen. Left and right move the carousel one step within the list bounds.
 */
package com.syrerix.GMTV;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gtomato.android.ui.transformer.FlatMerryGoRoundTransformer;
import com.gtomato.android.ui.widget.CarouselView;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

import unnamed.BackTouchListener;
import unnamed.LoadDataTask;
import unnamed.MovieMenuCarouselAdapter;
import unnamed.MovieMenuSelectionListener;

public class MovieMenuActivity extends AppCompatActivity {

    public CarouselView carousel;
    public ImageView background;
    public TextView
        titleText,
        nameText;

    public final ArrayList<Category> categoryList = new ArrayList<>();
    public MovieMenuCarouselAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_carousal);

        background = this.findViewById(R.id.background);

        if (Global.bg_movies != null && Global.bg_movies.length() > 0) {
            Glide.with(MovieMenuActivity.this).load(Global.bg_movies).into(background);
        }

        carousel = findViewById(R.id.vod_carousel_view);

        titleText = findViewById(R.id.title);
        nameText = findViewById(R.id.name);

        FlatMerryGoRoundTransformer transformer = new FlatMerryGoRoundTransformer();
        carousel.setTransformer(transformer);
        carousel.setInfinite(false);
        carousel.setClickToScroll(false);

        transformer.setViewPerspective(0.001);
        transformer.setNumPies(8);

        Category category = (Category) getIntent().getSerializableExtra("CATEGORY");
        if (category == null) {
            titleText.setText("Acme Movies");

            // Only whether a row exists matters, so at most one row is fetched, and the cursor is
            // closed once the count has been read.
            Cursor c = Global.db.database.rawQuery("select * from fav_movies limit 1", null);
            c.moveToFirst();

            if (c.getCount() > 0) {
                Category fav_movies = new Category();
                // Id 0 is the value MovieActivity treats as the favorites list.
                fav_movies.id = 0;
                fav_movies.title = "Favorites";
                fav_movies.image = "file:///android_asset/img/favorites.png";
                categoryList.add(fav_movies);
            }
            c.close();

            Category new_movies = new Category();
            // Id -1 makes MovieActivity load the latest movies through its loader.
            new_movies.id = -1;
            new_movies.title = "New Movies";
            new_movies.image = "file:///android_asset/img/new_update.png";
            categoryList.add(new_movies);

            // The categories are reused from Global.movieList when they are already cached;
            // otherwise the load task is started.
            if (Global.movieList.isEmpty()) {
                new LoadDataTask(this, 5).execute();
            } else {
                categoryList.addAll(Global.movieList);
            }
        } else {
            // Submenu mode lists only the passed category's children, with no Favorites or New
            // Movies entries.
            categoryList.addAll(category.categories);
            titleText.setText(category.title);
        }

        adapter = new MovieMenuCarouselAdapter(this);
        carousel.setAdapter(adapter);
        carousel.setOnItemSelectedListener(new MovieMenuSelectionListener(this));
        findViewById(R.id.btnBack).setOnTouchListener(new BackTouchListener(this, 4));
        carousel.requestFocus();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                int i = this.carousel.getCurrentPosition();
                // Left stops at the first entry, and the key is consumed either way.
                if (i > 0) {
                    this.carousel.smoothScrollToPosition(i - 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                int i = this.carousel.getCurrentPosition();
                // Right stops at the last entry in categoryList.
                if (i < this.categoryList.size() - 1) {
                    this.carousel.smoothScrollToPosition(i + 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            // Down also opens the selected category, in the same way as enter and center.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                int i = this.carousel.getCurrentPosition();
                Category category = this.categoryList.get(i);
                if (category != null) {
                    Intent intent;
                    // A category with children opens a nested menu of this same screen, and a leaf
                    // category opens the movie grid; only the category itself is passed on.
                    if (!category.categories.isEmpty()) {
                        intent = new Intent(this, MovieMenuActivity.class);
                    } else {
                        intent = new Intent(this, MovieActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("CATEGORY", category);
                    this.startActivity(intent);
                }
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
