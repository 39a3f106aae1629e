/*
 * Builds one settings section into the content area on each button click and saves spinner
 * choices. onClick marks the button, clears the content, then fills it: text sections through
 * text(), choice sections through choice(), which tags each spinner with its prefs key and
 * registers this object as its listener. onItemSelected then reads that tag to write both the
 * preference and the matching Global field, so a change acts at once and is kept for the next
 * login.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.LoginActivity;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.SettingsActivity;

import java.util.Arrays;

/**
 * A section button of the settings screen; the section replaces the content area: 0 account,
 * 1 grid sizes, 2 players, 3 update, 4 about, 5 disconnect. A choice is saved at once under the
 * prefs key that LoadDataTask reads at login and set in Global.
 */
public final class SettingsButtonListener implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Boxed, so Arrays.asList gives a list of Integer whose indexOf finds a saved size, for
     * example 6 at position 2, and so onItemSelected can tell a size item from a player name by
     * its type.
     */
    static final Integer[] GRID_SIZES = {4, 5, 6, 7, 8};

    public final int section;
    public final SettingsActivity activity;

    public SettingsButtonListener(SettingsActivity activity, int section) {
        this.section = section;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // marks the shown section's button
        ViewGroup menu = (ViewGroup) view.getParent();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only the clicked child ends up activated; every sibling is cleared, so exactly one
            // button stays marked.
            menu.getChildAt(i).setActivated(menu.getChildAt(i) == view);
        }
        ViewGroup content = activity.findViewById(R.id.content);
        // Cleared first, so the new section replaces the old one and text() finds a single text
        // view.
        content.removeAllViews();
        switch (this.section) {
            case 0:
                // The account text is filled from the login values held in Global.
                text(content).setText(activity.getString(R.string.settings_account_text, Global.code, Global.mac, Global.expire));
                break;
            case 1:
                // indexOf gives -1 when the saved size is not one of 4 to 8, and that value goes
                // on to setSelection.
                choice(content, R.string.settings_movies_grid, "movies_grid_size", GRID_SIZES, Arrays.asList(GRID_SIZES).indexOf(Global.movies_grid_size));
                choice(content, R.string.settings_series_grid, "series_grid_size", GRID_SIZES, Arrays.asList(GRID_SIZES).indexOf(Global.series_grid_size));
                break;
            case 2:
                String[] players = activity.getResources().getStringArray(R.array.settings_players);
                choice(content, R.string.settings_player_live, "player_live", players, Global.player_live);
                choice(content, R.string.settings_player_movies, "player_movies", players, Global.player_movies);
                choice(content, R.string.settings_player_series, "player_series", players, Global.player_series);
                break;
            case 3:
                TextView text = text(content);
                text.setText(R.string.update_checking);
                // The update check runs on its own thread, and only the result is posted back to
                // the UI thread; a null result shows the no-update text.
                new Thread(() -> {
                    String message = MainBackgroundTask.check(activity);
                    activity.runOnUiThread(() -> text.setText(message == null ? activity.getString(R.string.update_none) : message));
                }).start();
                break;
            case 4:
                text(content).setText(activity.getString(R.string.settings_about_text, activity.getString(R.string.app_name),
                        MainBackgroundTask.packageInfo(activity).versionName, Global.model));
                break;
            default:
                // Disconnect clears the code both in memory and in the prefs, so the next start
                // finds no saved login.
                Global.code = "";
                Global.edGlobal.remove("code").apply();
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK drops every screen of the task, so back cannot return
                // to the settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
        }
    }

    private TextView text(ViewGroup content) {
        // Passing content as the root attaches the inflated view to it, which is why the lookup
        // below through content finds it.
        LayoutInflater.from(activity).inflate(R.layout.settings_text, content);
        return content.findViewById(R.id.text);
    }

    // A labelled spinner; its tag is the prefs key the choice is saved under.
    private void choice(ViewGroup content, int label, String key, Object[] items, int current) {
        // Inflated unattached and looked up through row, since two or three rows in content share
        // the same ids.
        View row = LayoutInflater.from(activity).inflate(R.layout.settings_choice, content, false);
        ((TextView) row.findViewById(R.id.label)).setText(label);
        Spinner spinner = row.findViewById(R.id.spinner);
        spinner.setTag(key);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(current);
        spinner.setOnItemSelectedListener(this);
        content.addView(row);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // a grid size is the number shown, a player its position (0 Default, 1 Alt)
        int value = parent.getItemAtPosition(position) instanceof Integer size ? size : position;
        String key = (String) parent.getTag();
        // apply writes the prefs in the background, while the Global field below changes at once
        // for the screens opened next.
        Global.edGlobal.putInt(key, value).apply();
        switch (key) {
            case "movies_grid_size" -> Global.movies_grid_size = value;
            case "series_grid_size" -> Global.series_grid_size = value;
            case "player_live" -> Global.player_live = value;
            case "player_movies" -> Global.player_movies = value;
            // The default branch takes "player_series", the only other key choice() sets.
            default -> Global.player_series = value;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
