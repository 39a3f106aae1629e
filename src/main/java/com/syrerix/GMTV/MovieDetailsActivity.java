/*
 * Shows the details of one movie passed as the serialized "MOVIE" extra. The title, year, genre,
 * rating, cast, director and plot views, the poster image and the play button are held in public
 * fields, which LoadDataTask, the click listener and the back listener can reach through the
 * activity they are given. The poster width is set from the screen height, the play button takes
 * focus on every resume, and onWindowFocusChanged keeps the window in immersive full screen.
 */
package com.syrerix.GMTV;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.model.Movie;

import unnamed.ActivityClickListener;
import unnamed.BackTouchListener;
import unnamed.LoadDataTask;
import unnamed.UiVisibilityListener;

public class MovieDetailsActivity extends AppCompatActivity {
    public TextView
        titleText,
        yearText,
        genreText,
        ratingText,
        castText,
        directorText,
        plotText;
    public ImageView image;
    public Button playButton;

    public Movie movie;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 3));

        setContentView(R.layout.movie_details);

        this.movie = (Movie) getIntent().getSerializableExtra("MOVIE");

        this.titleText = findViewById(R.id.title);
        this.yearText = findViewById(R.id.year);
        this.genreText = findViewById(R.id.genre);
        this.ratingText = findViewById(R.id.rating);
        this.castText = findViewById(R.id.cast);
        this.plotText = findViewById(R.id.plot);
        this.image = findViewById(R.id.image);
        this.directorText = findViewById(R.id.director);
        this.playButton = findViewById(R.id.playVideo);

        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        // Two thirds of the screen height in pixels, so a 1080 px tall screen gives 720 px;
        // multiplying first matters because 2/3 alone is 0 in integer arithmetic.
        layoutParams.width = this.image.getContext().getResources().getDisplayMetrics().heightPixels * 2/3;
        this.image.setLayoutParams(layoutParams);

        // Without a movie, no load task runs and the views keep their layout defaults.
        if(this.movie != null) {
            new LoadDataTask(this, 4).execute();
        }

        findViewById(R.id.playVideo).setOnClickListener(new ActivityClickListener(this, 2));

        findViewById(R.id.btnBack).setOnTouchListener(new BackTouchListener(this, 3));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus is placed on play each time the screen returns, so the center key activates the
        // play button's listener.
        this.playButton.requestFocus();
    }
}
