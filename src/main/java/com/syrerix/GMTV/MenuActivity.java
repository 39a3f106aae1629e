/*
 * Shows the categories of one bouquet, passed as the serialized "BOUQUET" extra, on a non-looping
 * carousel and handles D-pad input for it. categoryList starts empty and is shared with the load
 * task, the carousel adapter and the selection listener, which all receive this activity. Left and
 * right step the carousel inside the list bounds. Enter or center opens a submenu when the
 * selected category has children; otherwise the category type picks a series, movie or live
 * screen, and both the bouquet and the category are passed on.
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
import com.syrerix.GMTV.model.Bouquet;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

import unnamed.BackTouchListener;
import unnamed.LoadDataTask;
import unnamed.MenuCarouselAdapter;
import unnamed.MenuSelectionListener;

public class MenuActivity extends AppCompatActivity {

    public Bouquet bouquet;
    public CarouselView carousel;
    public ImageView background;

    public final ArrayList<Category> categoryList = new ArrayList<>();
    public MenuCarouselAdapter carouselAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
        // With no bouquet there is nothing to show, so the activity finishes before any layout is
        // inflated and the view fields stay null.
        if(bouquet == null) {
            finish();
            return;
        }

        setContentView(R.layout.layout_carousal);

        background = this.findViewById(R.id.background);
        // The bouquet's own background is loaded only when it is non-empty; otherwise the layout
        // default remains.
        if (bouquet.background != null && bouquet.background.length()>0) {
            Glide.with(MenuActivity.this).load(bouquet.background).into(background);
        }

        ((TextView) findViewById(R.id.title)).setText(bouquet.title);

        carousel = findViewById(R.id.vod_carousel_view);

        FlatMerryGoRoundTransformer transformer = new FlatMerryGoRoundTransformer();
        carousel.setTransformer(transformer);
        // A non-infinite carousel has hard ends, which the position checks in onKeyDown follow,
        // and click-to-scroll is off, so tapping an item does not move the carousel.
        carousel.setInfinite(false);
        carousel.setClickToScroll(false);

        transformer.setViewPerspective(0.002);
        transformer.setNumPies(8);

        new LoadDataTask(this, 3).execute();

        carouselAdapter = new MenuCarouselAdapter(this);
        carousel.setAdapter(carouselAdapter);
        carousel.setOnItemSelectedListener(new MenuSelectionListener(this));

        (findViewById(R.id.btnBack)).setOnTouchListener(new BackTouchListener(this, 1));
        // The carousel gets initial focus so that D-pad presses act on it from the start.
        carousel.requestFocus();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is read from the event, and unhandled keys, such as back, fall through to
        // the default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                int i = this.carousel.getCurrentPosition();
                // Left stops at position 0, and the key is consumed in either case.
                if (i > 0) {
                    this.carousel.smoothScrollToPosition(i - 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                int i = this.carousel.getCurrentPosition();
                // Right stops at the last loaded category; with an empty list size() - 1 is -1, so
                // no scroll happens.
                if (i < this.categoryList.size() - 1) {
                    this.carousel.smoothScrollToPosition(i + 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                int i = this.carousel.getCurrentPosition();
                // While the list is still loading there is nothing to open.
                if (i >= this.categoryList.size()) {
                    return true;
                }
                Category category = this.categoryList.get(i);
                if (category != null) {
                    Intent intent;
                    // A category with child categories always opens the submenu, whatever its
                    // type.
                    if (!category.categories.isEmpty()) {
                        intent = new Intent(this, SubMenuActivity.class);
                    } else {
                        // Leaf categories are routed by type; for example, type 2 opens
                        // MovieActivity, and a type outside 1 to 3 consumes the key without
                        // opening anything.
                        switch (category.type) {
                            case 3:
                                intent = new Intent(this, SerieActivity.class);
                                break;
                            case 2:
                                intent = new Intent(this, MovieActivity.class);
                                break;
                            case 1:
                                intent = new Intent(this, LivePlayer.class);
                                break;
                            default:
                                return true;
                        }
                    }
                    // Both the bouquet and the category go to the next screen, which opens without
                    // a transition animation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("BOUQUET", this.bouquet);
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
