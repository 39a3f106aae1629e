package com.syrerix.GMTV;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.NetworkInterface;

import unnamed.LoadDataTask;
import unnamed.LoadTask;

/**
 * Launcher: activates the device with a code (login) or asks the portal for the device's code
 * (restore). A saved code logs in at once.
 */
public class LoginActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView messageText, macText;
    public EditText codeView;
    public Button loginButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global.spGlobal and edGlobal are set before the saved values below are read from them.
        Global.spGlobal = getSharedPreferences("settings", MODE_PRIVATE);
        Global.edGlobal = Global.spGlobal.edit();
        setContentView(R.layout.activity_login);

        progressBar = findViewById(R.id.progress);
        messageText = findViewById(R.id.message);
        macText = findViewById(R.id.mac);
        codeView = findViewById(R.id.code);
        loginButton = findViewById(R.id.btn_login);

        Global.model = Build.MODEL;
        // Fills the device's own mac and sn first, so they serve as defaults when nothing is
        // saved.
        readIdentity();
        // The identity saved by the last successful login wins over the device's.
        Global.mac = Global.spGlobal.getString("mac", Global.mac);
        Global.sn = Global.spGlobal.getString("sn", Global.sn);
        // With no saved code this is "", which leads to focusing the code field instead of logging
        // in.
        Global.code = Global.spGlobal.getString("code", "");
        macText.setText(getString(R.string.login_mac, Global.mac));
        codeView.setText(Global.code);

        loginButton.setOnClickListener(view -> login());
        findViewById(R.id.btn_restore).setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            new LoadTask(this).execute();
        });

        if (Global.code.isEmpty()) {
            codeView.requestFocus();
        } else {
            login();
        }
    }

    public final void login() {
        // The code is taken from the field; on the automatic login the field already holds the
        // saved code.
        Global.code = codeView.getText().toString();
        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until onLoginFailed enables it, so a second login cannot start
        // while one runs.
        loginButton.setEnabled(false);
        new LoadDataTask(this, 1).execute();
    }

    /** Called by LoadDataTask after a refused login, which cleared mac and sn. */
    public final void onLoginFailed() {
        readIdentity();
        macText.setText(getString(R.string.login_mac, Global.mac));
        loginButton.setEnabled(true);
        codeView.requestFocus();
    }

    /** Called by LoadTask after a restore. */
    public final void refreshViews() {
        if (codeView.length() > 0) {
            loginButton.requestFocus();
        } else {
            codeView.requestFocus();
        }
    }

    // The device's identity: its ethernet MAC (else the wifi one) and its Android id.
    public final void readIdentity() {
        Global.ethmac = macOf("eth0");
        // wlan0 is only asked when eth0 gives no address.
        Global.mac = Global.ethmac.isEmpty() ? macOf("wlan0") : Global.ethmac;
        Global.sn = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // "AA:BB:..." of the named interface, "" when it has none.
    static String macOf(String name) {
        StringBuilder mac = new StringBuilder();
        try {
            // A missing interface (getByName gives null) or one without a hardware address ends in
            // the catch and yields "".
            for (byte b : NetworkInterface.getByName(name).getHardwareAddress()) {
                // %02X prints a byte as unsigned, e.g. 0x0A, (byte) -1 gives "0A:FF".
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
        } catch (Exception e) {
            return "";
        }
        return mac.toString();
    }
}
