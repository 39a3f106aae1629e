package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.MainActivity;
import com.syrerix.GMTV.R;

import org.json.JSONObject;

/**
 * Update check of the home screen: asks the portal for the latest version off the UI thread and
 * shows its message in a dialog when that version is above the installed one.
 */
public final class MainBackgroundTask extends AsyncTask {
    public final MainActivity activity;

    public MainBackgroundTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return check(activity);
    }

    @Override
    public final void onPostExecute(Object message) {
        // Null means both "no update" and "check failed", so failures stay silent.
        if (message != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.settings_update)
                    .setMessage((String) message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Runs off the UI thread. The portal answers {"version": N, "message": "..."}; N goes to
     * Global.version. Returns the message when N is above the installed versionCode, else null
     * (also when there is no valid answer).
     */
    public static String check(Context context) {
        try {
            // A null or malformed answer throws here and ends as null.
            JSONObject json = new JSONObject(Global.getUpdate());
            // Stored before the compare, so it is kept even when no update is due.
            Global.version = json.getInt("version");
            // Compared as long. For example, version 12 against installed 11 gives the message,
            // and 12 against 12 gives null.
            if (Global.version > PackageInfoCompat.getLongVersionCode(packageInfo(context))) {
                // A missing message throws as well, giving null.
                return json.getString("message");
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
