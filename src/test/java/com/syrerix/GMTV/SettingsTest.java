/*
 * Robolectric tests cover SettingsActivity, built in setUp after loggedIn(), once Global fields
 * and the saved code are set so the account text is known. Each test presses a side button, then
 * reads the text or spinners placed in R.id.content through shown() and choice(). After the main
 * looper idles, the test checks that each choice was written both to the "settings" preferences
 * and to the matching Global field.
 */
package com.syrerix.GMTV;

import static android.os.Looper.getMainLooper;
import static com.syrerix.GMTV.AppTestSupport.loggedIn;
import static com.syrerix.GMTV.AppTestSupport.next;
import static com.syrerix.GMTV.AppTestSupport.portal;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalStub;

/** The settings screen, entered as after a login; choices are what LoadDataTask reads at login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    PortalStub stub;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The "settings" file holds the values the activity saves, which the test reads back.
     */
    SharedPreferences prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        stub = loggedIn();
        Global.mac = "AA:BB:CC:DD:EE:FF";
        Global.expire = "2031-12-31";
        Global.movies_grid_size = Global.series_grid_size = 6;
        // commit() writes synchronously before the activity is built, and the activity shows the
        // code in its account text.
        prefs.edit().putString("code", "123456").commit();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    String shown() {
        return ((TextView) settings.findViewById(R.id.content).findViewById(R.id.text)).getText().toString();
    }

    Spinner choice(String key) {
        // The spinners carry their preference key as a view tag.
        return settings.findViewById(R.id.content).findViewWithTag(key);
    }

    @Test
    public void accountIsShownAtStart() {
        assertEquals("Code: 123456\nMAC: AA:BB:CC:DD:EE:FF\nExpires: 2031-12-31", shown());
        assertTrue(settings.findViewById(R.id.cfg_btn_account).isActivated());
    }

    @Test
    public void gridSizesShowAndSave() {
        settings.findViewById(R.id.cfg_btn_settings).performClick();
        // The selected item is the Integer size itself, not a label.
        assertEquals(6, choice("movies_grid_size").getSelectedItem());
        // Positions map to sizes: 4 gives 8, 0 gives 4, and 6 is the starting value.
        choice("movies_grid_size").setSelection(4);
        choice("series_grid_size").setSelection(0);
        // Selection listeners run through the main looper, so nothing is saved until it idles.
        shadowOf(getMainLooper()).idle();

        assertEquals(8, prefs.getInt("movies_grid_size", 0));
        assertEquals(8, Global.movies_grid_size);
        assertEquals(4, prefs.getInt("series_grid_size", 0));
        assertEquals(4, Global.series_grid_size);
    }

    @Test
    public void playersShowAndSave() {
        settings.findViewById(R.id.cfg_btn_player).performClick();
        assertEquals("Default", choice("player_live").getSelectedItem());
        for (String key : new String[] {"player_live", "player_movies", "player_series"}) {
            // Position 1 of each player spinner is saved as the int 1 ("Default" is position 0).
            choice(key).setSelection(1);
        }
        shadowOf(getMainLooper()).idle();

        assertEquals(1, prefs.getInt("player_live", 0));
        assertEquals(1, prefs.getInt("player_movies", 0));
        assertEquals(1, prefs.getInt("player_series", 0));
        assertEquals(1, Global.player_live);
        assertEquals(1, Global.player_movies);
        assertEquals(1, Global.player_series);
    }

    @Test
    public void updateAnswerShownOnlyWhenTheServerVersionIsNewer() throws Exception {
        String message = portal().getJSONObject("update").getString("message");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity answers the server's update message with a dialog on start, and the dialog
        // appears only after the request returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // the home screen's config button opens the settings
        main.findViewById(R.id.btn_config).performClick();
        // Only the launch intent is checked here; the settings screen used below is the one built
        // in setUp.
        next(main, SettingsActivity.class);

        settings.findViewById(R.id.cfg_btn_update).performClick();
        assertEquals("Checking for updates…", shown());
        waitFor(() -> !shown().startsWith("Checking"));
        assertEquals(message, shown());
        // After the check, Global.version holds the server's version.
        assertEquals(portal().getJSONObject("update").getInt("version"), Global.version);

        // the installed app is now newer than the server's version
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = Global.version + 1;
        settings.findViewById(R.id.cfg_btn_update).performClick();
        waitFor(() -> !shown().startsWith("Checking"));
        assertEquals("You have the latest version.", shown());
    }

    @Test
    public void aboutShowsAppVersionAndModel() {
        settings.findViewById(R.id.cfg_btn_about).performClick();
        assertEquals("GMTV\nVersion 1.0\nModel: " + Build.MODEL, shown());
    }

    @Test
    public void disconnectForgetsTheCodeAndLandsOnLogin() {
        settings.findViewById(R.id.cfg_btn_disconnect).performClick();
        // Disconnect clears the code both in Global and in the preferences.
        assertEquals("", Global.code);
        assertFalse(prefs.contains("code"));

        Intent intent = next(app, LoginActivity.class);
        // CLEAR_TASK removes the earlier screens, so back from the login screen does not return to
        // settings.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("", login.codeView.getText().toString());
        assertTrue(login.loginButton.isEnabled());
        // The test expects the server's request list to be empty here, so no request is sent by
        // disconnecting or by opening the login screen without a saved code.
        assertTrue(stub.requests.isEmpty());
    }
}
