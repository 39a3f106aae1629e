/*
 * Builds the home screen: it opens the favorites database and publishes it through Global.db, sets
 * up a 24-hour clock, an optional background image and a message taken from Global, and a
 * single-row bouquet list backed by BouquetAdapter. LoadDataTask and MainBackgroundTask receive
 * the activity and are started only after the list has its layout manager and adapter.
 * hasStoragePermission uses the all-files access check on Android 11 and later, and the read and
 * write runtime permissions before that.
 */
package com.syrerix.GMTV;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import unnamed.ActivityClickListener;
import unnamed.AppDatabase;
import unnamed.BouquetAdapter;
import unnamed.LoadDataTask;
import unnamed.MainBackgroundTask;

public class MainActivity extends AppCompatActivity {
    public BouquetAdapter adapter;
    public GridLayoutManager layoutManager;
    public ImageView backgroundImage;
    public RecyclerView bouquetList;
    public TextClock timeClock;

    /**
     * Before API 30, the write and read permissions must both be granted, so holding only one of
     * them still returns false.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        AppDatabase db = new AppDatabase( this, "favorites", null, 1);
        // The writable handle is opened once and kept on the helper, and code that reads
        // Global.db.database, such as the fav_movies query in MovieMenuActivity, uses this
        // connection.
        db.database = db.getWritableDatabase();
        Global.db = db;

        this.timeClock = this.findViewById(R.id.time_id);

        this.timeClock.setFormat24Hour("HH:mm");
        // With the 12-hour pattern set to null, TextClock uses the 24-hour pattern even on devices
        // set to 12-hour time, so 2:05 pm shows as 14:05.
        this.timeClock.setFormat12Hour(null);

        backgroundImage = this.findViewById(R.id.background);
        // Glide is called only for a non-null, non-empty source; otherwise the layout's own
        // background stays.
        if (Global.bg_main != null && !Global.bg_main.isEmpty()) {
            Glide.with(MainActivity.this).load(Global.bg_main).into(backgroundImage);
        }

        ((TextView)findViewById(R.id.main_message)).setText(Global.msg);
        findViewById(R.id.btn_config).setOnClickListener(new ActivityClickListener(this, 1));

        bouquetList = this.findViewById(R.id.bqtList);
        // Span count 1 with HORIZONTAL orientation gives one row that scrolls sideways.
        layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        bouquetList.setLayoutManager(layoutManager);

        adapter = new BouquetAdapter(this, this);
        bouquetList.setAdapter(adapter);

        new LoadDataTask(this, 2).execute();
        new MainBackgroundTask(this).execute();
    }
}
