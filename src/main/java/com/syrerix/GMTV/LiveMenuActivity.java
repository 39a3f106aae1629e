/*
 * Shows one level of the live category tree as a non-looping carousel and turns D-pad keys into
 * moves and opens. onCreate fills categoryList from the intent, from the Global.liveList cache or
 * from a load started in the background. It then hands that same list to the adapter and the
 * selection listener, and onKeyDown checks the carousel position against it.
 */
package com.syrerix.GMTV;

import android.content.Intent;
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
import unnamed.MenuSelectionListener;

/**
 * Carousel of live categories: the top level without a "CATEGORY" extra, else that category's
 * sub-categories. A category with sub-categories opens another such menu, any other the live player.
 */
public class LiveMenuActivity extends AppCompatActivity {

    public CarouselView carousel;
    /**
     * Final because the adapter and MenuSelectionListener hold this same instance; refill it in
     * place rather than replacing it.
     */
    public final ArrayList<Category> categoryList = new ArrayList<>();
    public CarouselAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_carousal);

        ImageView background = findViewById(R.id.background);
        // A null or empty background url keeps the layout's own background.
        if (Global.bg_live != null && Global.bg_live.length() > 0) {
            Glide.with(this).load(Global.bg_live).into(background);
        }

        carousel = findViewById(R.id.vod_carousel_view);
        TextView titleText = findViewById(R.id.title);

        FlatMerryGoRoundTransformer transformer = new FlatMerryGoRoundTransformer();
        carousel.setTransformer(transformer);
        // Non-infinite, so carousel positions equal list indices, and the D-pad checks below can
        // bound them by the list size.
        carousel.setInfinite(false);
        carousel.setClickToScroll(false);
        transformer.setViewPerspective(0.002);
        transformer.setNumPies(8);

        Category category = (Category) getIntent().getSerializableExtra("CATEGORY");
        if (category == null) {
            titleText.setText("Live TV");
            // The live categories are cached in Global.liveList, loaded only while it is empty.
            if (Global.liveList.isEmpty()) {
                // categoryList is still empty at this point, a case the Enter check in onKeyDown
                // allows for.
                new LoadDataTask(this, 0).execute();
            } else {
                // Copies the cached entries, so later changes to categoryList leave
                // Global.liveList untouched.
                categoryList.addAll(Global.liveList);
            }
        } else {
            categoryList.addAll(category.categories);
            titleText.setText(category.title);
        }

        adapter = new CarouselAdapter(this, categoryList);
        carousel.setAdapter(adapter);
        carousel.setOnItemSelectedListener(new MenuSelectionListener(this, categoryList));
        findViewById(R.id.btnBack).setOnTouchListener(new BackTouchListener(this, 0));
        carousel.requestFocus();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT -> {
                int i = carousel.getCurrentPosition();
                if (i > 0) {
                    carousel.smoothScrollToPosition(i - 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT -> {
                int i = carousel.getCurrentPosition();
                // For example, with 5 categories at position 4 nothing scrolls; the key is still
                // consumed, so it never reaches the superclass.
                if (i < categoryList.size() - 1) {
                    carousel.smoothScrollToPosition(i + 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // While the list is still loading there is nothing to open.
                if (carousel.getCurrentPosition() >= categoryList.size()) {
                    return true;
                }
                Category category = categoryList.get(carousel.getCurrentPosition());
                // A category with no sub-categories opens the player; any other opens this
                // activity again one level deeper, with the category as its CATEGORY extra.
                Intent intent = new Intent(this, category.categories.isEmpty() ? LivePlayer.class : LiveMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("CATEGORY", category);
                startActivity(intent);
                return true;
            }
            default -> {
                // Every other key, Back included, keeps the default handling.
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
