/*
 * Shows the details and season list of a Serie passed as the "SERIE" extra. onCreate binds the
 * views and sizes the poster from the screen height. Only when a Serie is present does it start
 * two SerieLoadTask runs, mode 1 then mode 0. Taps on a season row go to EpisodeItemClickListener
 * in mode 2, and onResume puts focus on the season list.
 */
package com.syrerix.GMTV;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.model.Season;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;

import unnamed.EpisodeItemClickListener;
import unnamed.SeasonAdapter;
import unnamed.SerieLoadTask;

public class SerieDetailsActivity extends AppCompatActivity {
    public Serie serie;
    /**
     * Final, so its reference stays fixed for any code holding it; only its contents can change.
     */
    public final ArrayList<Season> seasons = new ArrayList<>();
    public SeasonAdapter seasonAdapter;

    public TextView ratingView;
    public TextView titleView;
    public TextView genreView;
    public TextView plotView;
    public TextView castView;
    public TextView directorView;

    public ImageView imageView;

    public ListView seasonList;

    public TextView yearView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are set before the layout here and again on each focus change; this screen has no
        // visibility-change listener.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.serie_details);

        // There is no API-level branch here; a null Serie leaves the views empty and starts no
        // task.
        serie = (Serie) getIntent().getSerializableExtra("SERIE");
        titleView = findViewById(R.id.title);
        yearView = findViewById(R.id.year);
        genreView = findViewById(R.id.genre);
        ratingView = findViewById(R.id.rating);
        castView = findViewById(R.id.cast);
        plotView = findViewById(R.id.plot);
        imageView = findViewById(R.id.image);
        directorView = findViewById(R.id.director);

        seasonList = findViewById(R.id.list_season);
        seasonList.setOnItemClickListener(new EpisodeItemClickListener(this, 2));

        // image width follows the screen height
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        Context context = imageView.getContext();
        int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The width is two thirds of the screen height, multiplied before dividing: a height of
        // 1080 gives 720, and 1081 gives 2162 / 3 = 720.
        params.width = 2 * deviceHeight / 3;
        imageView.setLayoutParams(params);

        if (serie != null) {
            new SerieLoadTask(this, 1).execute();
            new SerieLoadTask(this, 0).execute();
        }

        // Closes on touch down or hover enter without consuming the event.
        findViewById(R.id.btnBack).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                finish();
                return false;
            }
            return false;
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a child screen, so the D-pad starts on the
        // season list.
        seasonList.requestFocus();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
