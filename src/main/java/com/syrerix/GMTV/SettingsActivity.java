/*
 * Settings screen with six buttons, each given a SettingsButtonListener whose index runs from 0 to
 * 5, plus a back button and an optional background from Global.bg_settings. The account button is
 * clicked in code at the end, so its listener runs as the screen opens.
 */
package com.syrerix.GMTV;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import unnamed.SettingsButtonListener;

public class SettingsActivity extends AppCompatActivity {
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        backgroundView = findViewById(R.id.background);

        // Loaded only when the value is non-empty.
        if (Global.bg_settings != null && !Global.bg_settings.isEmpty()) {
            Glide.with(this).load(Global.bg_settings).into(backgroundView);
        }

        // Closes on touch down or hover enter, leaving the event unconsumed.
        findViewById(R.id.btnBack).setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                finish();
                return false;
            }
            return false;
        });

        findViewById(R.id.cfg_btn_account).setOnClickListener(new SettingsButtonListener(this, 0));

        findViewById(R.id.cfg_btn_settings).setOnClickListener(new SettingsButtonListener(this, 1));

        findViewById(R.id.cfg_btn_player).setOnClickListener(new SettingsButtonListener(this, 2));

        findViewById(R.id.cfg_btn_update).setOnClickListener(new SettingsButtonListener(this, 3));

        findViewById(R.id.cfg_btn_about).setOnClickListener(new SettingsButtonListener(this, 4));

        findViewById(R.id.cfg_btn_disconnect).setOnClickListener(new SettingsButtonListener(this, 5));

        // The simulated click runs the mode 0 listener after all six listeners are set.
        findViewById(R.id.cfg_btn_account).performClick();
    }
}
