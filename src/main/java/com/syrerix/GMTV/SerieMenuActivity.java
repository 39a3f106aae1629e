/*
 * Shows series categories in a carousel and opens the chosen one on Enter. Without a "CATEGORY"
 * extra it builds the root menu. That menu has a Favorites tile only when fav_series has a row,
 * then a Latest Series tile, then either the cached Global.serieList or, when that is empty, a
 * LoadDataTask in mode 6. With an extra it lists that category's children. Enter opens
 * SerieActivity for a category with no children and another SerieMenuActivity otherwise, while
 * left and right step the carousel within bounds.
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
import unnamed.CarouselAdapter;
import unnamed.LoadDataTask;
import unnamed.SerieCarouselListener;

public class SerieMenuActivity extends AppCompatActivity {
    /**
     * onKeyDown indexes this list by the carousel's current position.
     */
    public final ArrayList<Category> items = new ArrayList<>();
    public CarouselAdapter adapter;
    public CarouselView carousel;
    public TextView titleView;
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_carousal);

        backgroundView = findViewById(R.id.background);

        // The background loads only for a non-empty value.
        if (Global.bg_series != null && Global.bg_series.length() > 0) {
            Glide.with(this).load(Global.bg_series).into(backgroundView);
        }

        carousel = findViewById(R.id.vod_carousel_view);
        titleView = findViewById(R.id.title);

        FlatMerryGoRoundTransformer transformer = new FlatMerryGoRoundTransformer();

        carousel.setTransformer(transformer);
        // Not infinite, so carousel positions run from 0 to size - 1 like items, which the key
        // bounds checks rely on.
        carousel.setInfinite(false);
        carousel.setClickToScroll(false);
        transformer.setViewPerspective(0.002);
        transformer.setNumPies(8);

        Category category = (Category) getIntent().getSerializableExtra("CATEGORY");

        if (category == null) {
            titleView.setText("Nova Series");

            // A limit of 1 is enough, since only whether any favorite exists matters.
            Cursor fav = Global.db.database.rawQuery("select * from fav_series limit 1", null);
            fav.moveToFirst();

            if (fav.getCount() > 0) {
                Category c = new Category();
                // Ids 0 and -1 are the values SerieActivity treats as favorites and latest.
                c.id = 0;
                c.title = "Favorites";
                c.image = "file:///android_asset/img/favorites.png";
                items.add(c);
            }
            // Closed once the count has been read.
            fav.close();

            Category c = new Category();
            c.id = -1;
            c.title = "Latest Series";
            c.image = "file:///android_asset/img/new_update.png";
            items.add(c);

            // Order example: with favorites, Favorites is at 0, Latest Series at 1 and cached
            // categories from 2; without favorites, Latest Series is at 0.
            if (Global.serieList.isEmpty()) {
                new LoadDataTask(this, 6).execute();
            } else {
                items.addAll(Global.serieList);
            }
        } else {
            items.addAll(category.categories);
            titleView.setText(category.title);
        }

        adapter = new CarouselAdapter(this);
        carousel.setAdapter(adapter);

        carousel.setOnItemSelectedListener(new SerieCarouselListener(this));

        findViewById(R.id.btnBack).setOnTouchListener(new BackTouchListener(this, 5));
        carousel.requestFocus();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // The item is taken from items at the carousel's current position.
                Category item = items.get(carousel.getCurrentPosition());
                if (item != null) {
                    // Categories with sub-categories open another series menu; the rest open the grid.
                    Intent intent = new Intent(SerieMenuActivity.this,
                            item.categories.isEmpty() ? SerieActivity.class : SerieMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("CATEGORY", item);
                    startActivity(intent);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT -> {
                int position = carousel.getCurrentPosition();
                // Left and right move one step only inside 0 and size - 1. With 5 items, right at
                // 4 and left at 0 do nothing, yet the key is still consumed.
                if (position > 0) {
                    carousel.smoothScrollToPosition(position - 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT -> {
                int position = carousel.getCurrentPosition();
                if (position < items.size() - 1) {
                    carousel.smoothScrollToPosition(position + 1);
                }
                return true;
            }
            default -> {
                // Other keys get default handling.
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
