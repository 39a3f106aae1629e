package com.syrerix.GMTV;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import portal.PortalStub;
import unnamed.AppDatabase;

/** Helpers shared by the screen tests. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    // Starts the portal stand-in and sets Global as LoginActivity and a login would (the
    // stand-in refuses logins).
    static PortalStub loggedIn() throws Exception {
        PortalStub stub = PortalStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // Global is static and outlives each test, so every field a screen reads is set again
        // here.
        Global.spGlobal = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Global.edGlobal = Global.spGlobal.edit();
        Global.model = Build.MODEL;
        // Fixed account values, so screens and portal requests see a known login.
        Global.code = "123456";
        Global.mac = "02:00:00:00:00:01";
        Global.sn = "SN0001";
        // The cached lists are emptied so that no test sees another test's categories.
        Global.liveList.clear();
        Global.movieList.clear();
        Global.serieList.clear();
        // Every screen starts on player 0; a test that wants another player sets it after this
        // call.
        Global.player_live = Global.player_movies = Global.player_series = 0;
        return stub;
    }

    // Global.db as MainActivity makes it.
    static void openDatabase() {
        AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication(), "favorites", null, 1);
        // The database field is set by hand, as MainActivity does.
        db.database = db.getWritableDatabase();
        Global.db = db;
    }

    static JSONObject portal() throws Exception {
        // The path is relative to the directory the tests run from.
        return new JSONObject(Files.readString(Path.of("stubs/portal/portal.json")));
    }

    // Runs the main looper and moves Robolectric's clock (ExoPlayer's too) until cond holds; real
    // threads (tasks, the stand-in, ExoPlayer's) meet it between steps.
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // At most 2000 rounds of 10 ms looper time plus 3 ms real sleep: about 20 s of clock and
        // at least 6 s of real time before the assert fails.
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(3);
        }
        assertTrue(cond.getAsBoolean());
    }

    static void press(Activity activity, int key) {
        // Down, then up, as a remote sends them, since handlers act on either one. The 100 ms idle
        // then runs whatever the keys posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // The intent of the next started activity (from an activity or the application), checked.
    static Intent next(ContextWrapper from, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the
        // following start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
