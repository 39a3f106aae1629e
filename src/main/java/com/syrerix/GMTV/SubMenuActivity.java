/*
 * Shows the child categories of a Category passed as the "CATEGORY" extra in a carousel and opens
 * the selected one on Enter. The target depends on the child's type: 1 opens LivePlayer, 2 opens
 * MovieActivity and 3 opens SerieActivity, each given the child as its "CATEGORY" extra. Any other
 * type is ignored. Left and right keys step the carousel within its bounds, and the back button
 * closes the screen.
 */
package com.syrerix.GMTV;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gtomato.android.ui.transformer.FlatMerryGoRoundTransformer;
import com.gtomato.android.ui.widget.CarouselView;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

import unnamed.SubMenuAdapter;
import unnamed.SubMenuSelectedListener;

public class SubMenuActivity extends AppCompatActivity {
    public Category category;
    /**
     * Copy of category.categories, indexed by carousel position when Enter is pressed.
     */
    public final ArrayList<Category> items = new ArrayList<>();
    public CarouselView carousel;

    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getIntent().getSerializableExtra("CATEGORY");

        // Closes before inflating the layout when the extra is missing.
        if (category == null) {
            finish();
            return;
        }

        setContentView(R.layout.layout_carousal);

        backgroundView = findViewById(R.id.background);

        // The background comes from the category itself and loads only when non-empty.
        if (category.background != null && category.background.length() > 0) {
            Glide.with(this).load(category.background).into(backgroundView);
        }

        TextView titleView = findViewById(R.id.title);
        titleView.setText(category.title);

        carousel = findViewById(R.id.vod_carousel_view);

        FlatMerryGoRoundTransformer transformer = new FlatMerryGoRoundTransformer();

        carousel.setTransformer(transformer);
        // Not infinite, so positions map one-to-one onto items.
        carousel.setInfinite(false);
        carousel.setClickToScroll(false);
        transformer.setViewPerspective(0.002);
        transformer.setNumPies(8);

        items.addAll(category.categories);
        // The adapter gets this activity, and selection changes go to SubMenuSelectedListener.
        SubMenuAdapter adapter = new SubMenuAdapter(this);
        carousel.setAdapter(adapter);

        carousel.setOnItemSelectedListener(new SubMenuSelectedListener(this));

        findViewById(R.id.btnBack).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                finish();
                return false;
            }
            return false;
        });

        carousel.requestFocus();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // This local shadows the category field: it is the selected child, not the parent.
                Category category = items.get(carousel.getCurrentPosition());
                if (category != null) {
                    Intent intent;
                    // Types other than 1, 2 and 3 consume the key without opening anything.
                    switch (category.type) {
                        case 1 -> intent = new Intent(SubMenuActivity.this, LivePlayer.class);
                        case 2 -> intent = new Intent(SubMenuActivity.this, MovieActivity.class);
                        case 3 -> intent = new Intent(SubMenuActivity.this, SerieActivity.class);
                        default -> {
                            return true;
                        }
                    }
                    // Opened without a transition animation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("CATEGORY", category);
                    startActivity(intent);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT -> {
                int position = carousel.getCurrentPosition();
                // Steps one item at a time, stopping at 0 and at size - 1; the key is consumed
                // even at an end.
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
                // Back and other keys use default handling.
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
