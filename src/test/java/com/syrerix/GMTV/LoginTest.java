/*
 * Drives LoginActivity under Robolectric against a PortalStub that refuses both login and restore,
 * then checks the form's state, the query strings the stub recorded and what is left in Global and
 * the preferences. Each test gets a fresh stub with an empty request log from setUp, and tearDown
 * stops it. setUp also gives the device a fixed ANDROID_ID so the serial read from the device can
 * be compared. The tests learn that the background call has ended by polling until the login
 * button is enabled again or the progress bar is hidden.
 */
package com.syrerix.GMTV;

import static com.syrerix.GMTV.AppTestSupport.portal;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalStub;

/** The launcher against the portal stand-in, which refuses every login and restore. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    PortalStub stub;
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The same "settings" file the activity reads a saved code, mac and sn from; the second test
     * writes to it before building the activity.
     */
    SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        stub = PortalStub.start();
        // Written before any activity is built, so the serial read from the device is known in
        // advance; two tests expect Global.sn to end up as this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "sn-device");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Returns the first logged request whose path is exactly this path followed by its query, or
     * "" when none was sent, so a later contains check fails rather than throwing. Appending "?"
     * keeps "/login" from matching a longer path. The list's monitor is held while it is streamed,
     * so a request being added cannot change it mid-scan.
     */
    String request(String path) {
        synchronized (stub.requests) {
            return stub.requests.stream().filter(r -> r.startsWith(path + "?")).findFirst().orElse("");
        }
    }

    @Test
    public void refusedLoginShowsMessageAndLeavesFormReadyForAnotherTry() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mac = Global.mac;
        // With no saved code nothing is sent at start; the screen waits for input in the code
        // field.
        assertTrue(stub.requests.isEmpty());
        assertTrue(login.codeView.hasFocus());

        login.codeView.setText("123456");
        login.loginButton.performClick();
        // Right after the click the call is still running, so the spinner shows and the button is
        // disabled against a second submit; waitFor then polls until the refusal enables it again.
        assertEquals(View.VISIBLE, login.progressBar.getVisibility());
        assertFalse(login.loginButton.isEnabled());
        waitFor(() -> login.loginButton.isEnabled());

        // The trailing "&" pins the whole value, so a sent code such as "1234567" would not pass.
        assertTrue(request("/login").contains("code=123456&"));
        // The text shown is the portal's own refusal message, read from the same source the stub
        // answers with.
        assertEquals(portal().getString("login"), login.messageText.getText().toString());
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        // The button can take focus again, so the remote can reach it for another try.
        assertTrue(login.loginButton.isFocusable());
        // LoadDataTask cleared mac and sn: they were read from the device again
        assertEquals("sn-device", Global.sn);
        assertEquals(mac, Global.mac);
        assertEquals("MAC: " + mac, login.macText.getText().toString());
        // A refused code is never saved, so the next start does not log in on its own.
        assertFalse(prefs.contains("code"));
    }

    @Test
    public void savedCodeLogsInAtOnceWithTheSavedIdentity() throws Exception {
        // commit writes synchronously, so the values are in place before onCreate reads them.
        prefs.edit().putString("code", "777").putString("mac", "AA:BB:CC:DD:EE:FF").putString("sn", "sn-saved").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A saved code is put in the field and sent without any click; the test only waits for the
        // button to come back.
        assertEquals("777", login.codeView.getText().toString());
        waitFor(() -> login.loginButton.isEnabled());

        // The saved mac and sn are sent, not the device's; each colon of the mac is URL-encoded as
        // %3A.
        assertTrue(request("/login").contains("code=777&mac=AA%3ABB%3ACC%3ADD%3AEE%3AFF&sn=sn-saved&"));
        assertEquals(portal().getString("login"), login.messageText.getText().toString());
        assertEquals("sn-device", Global.sn);
    }

    @Test
    public void refusedRestoreShowsMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Restore is sent with whatever is in the code field, which is empty here.
        login.findViewById(R.id.btn_restore).performClick();
        assertEquals(View.VISIBLE, login.progressBar.getVisibility());
        waitFor(() -> login.progressBar.getVisibility() != View.VISIBLE);

        // The empty field goes out as an empty value, "code=&".
        assertTrue(request("/restore").contains("code=&"));
        assertEquals(portal().getString("restore"), login.messageText.getText().toString());
        assertEquals("", login.codeView.getText().toString());
        // After the refusal the field stays empty and keeps focus, ready for typing.
        assertTrue(login.codeView.hasFocus());
    }
}
