/*
 * Runs live playback in three states: the channel menu on the left, the timed info bar, and bare
 * video. onCreate binds the views and starts a load for the category. A click or an up/down zap
 * checks a row and calls playChannel, which shows the info and starts a load for that channel. The
 * checked row is the shared state that showInfo, the zap arithmetic and the reopened menu all
 * read.
 */
package com.syrerix.GMTV;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ChannelAdapter;
import unnamed.LoadTask;
import unnamed.PlayerControls;

/**
 * Plays the channels of a live category ("CATEGORY" extra). The checked row of the channel list is
 * the channel playing.
 */
public class LivePlayer extends AppCompatActivity {
    public Category category;
    public ChannelAdapter channelAdapter;
    public ListView channelList;
    /**
     * Null until something plays; the key, back and pause handlers test it before touching the
     * player.
     */
    public PlayerControls playerFragment;

    public LinearLayout leftMenu;
    public LinearLayout infoBar;
    public TextView nameText;
    public TextView nowText;
    public TextView nextText;

    // hides the info bar a while after it was shown
    public final Runnable hideInfo = () -> infoBar.setVisibility(View.GONE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_player);

        category = (Category) getIntent().getSerializableExtra("CATEGORY");

        leftMenu = findViewById(R.id.left_menu);
        infoBar = findViewById(R.id.info_bar);
        nameText = findViewById(R.id.name);
        nowText = findViewById(R.id.epg_now);
        nextText = findViewById(R.id.epg_next);
        ((TextView) findViewById(R.id.title)).setText(category.title);

        channelAdapter = new ChannelAdapter(this);
        channelList = findViewById(R.id.list_channel);
        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener((parent, view, position, id) -> playChannel(position));

        // Starts in the menu state, with the info bar hidden and the list focused.
        infoBar.setVisibility(View.GONE);
        leftMenu.setVisibility(View.VISIBLE);
        channelList.requestFocus();

        new LoadTask(this, category, 0).execute();
    }

    // The row is checked by the click or the zap before this.
    public final void playChannel(int position) {
        showInfo();
        new LoadTask(this, channelAdapter.items.get(position), 1).execute();
    }

    // Channel name and now/next programme of the checked channel.
    public final void showInfo() {
        // Requires a checked row, since it indexes items by the checked position.
        Channel channel = channelAdapter.items.get(channelList.getCheckedItemPosition());
        nameText.setText(channel.title);
        nowText.setText(programme(channel.current, channel.start_current, channel.end_current));
        nextText.setText(programme(channel.next, channel.start_next, channel.end_next));
    }

    // "20:00 - 21:00  News", or nothing before the EPG came
    private static String programme(String title, Long start, Long end) {
        if (title == null) {
            return "";
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // start and end are read as epoch milliseconds and formatted in the device's time zone.
        return time.format(new Date(start)) + " - " + time.format(new Date(end)) + "  " + title;
    }

    public final void showOverlay() {
        leftMenu.setVisibility(View.GONE);
        infoBar.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 5-second countdown on each call, so an
        // older post cannot hide the bar early.
        infoBar.removeCallbacks(hideInfo);
        infoBar.postDelayed(hideInfo, 5000L);
    }

    public final void hideInfoBar() {
        // Cancelled as well, so a hide posted earlier cannot fire after the bar is shown again.
        infoBar.removeCallbacks(hideInfo);
        infoBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_MENU -> {
                // the menu stays while nothing plays
                if (leftMenu.getVisibility() == View.VISIBLE) {
                    if (playerFragment != null) {
                        showOverlay();
                    }
                } else {
                    hideInfoBar();
                    leftMenu.setVisibility(View.VISIBLE);
                    // Reopens the menu with the playing channel selected.
                    channelList.setSelection(channelList.getCheckedItemPosition());
                    channelList.requestFocus();
                }
                return true;
            }
            // up: next channel, down: previous, while the menu is hidden
            case KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // Example: checked row 3 gives 4 for up and 2 for down; past either end
                    // nothing changes, but the overlay is still shown.
                    int pos = channelList.getCheckedItemPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? 1 : -1);
                    if (pos >= 0 && pos < channelAdapter.getCount()) {
                        channelList.setSelection(pos);
                        // Checked before playChannel because showInfo reads the checked position.
                        channelList.setItemChecked(pos, true);
                        playChannel(pos);
                    }
                    showOverlay();
                    return true;
                }
            }
        }
        // Reached by other keys and by up/down while the menu is open, so the list moves its own
        // selection.
        return super.onKeyDown(keyCode, event);
    }

    // Back steps out: menu to info bar, info bar to bare playback, then leave.
    @Override
    public final void onBackPressed() {
        // With no player, Back always leaves the screen at once.
        if (playerFragment != null && leftMenu.getVisibility() == View.VISIBLE) {
            showOverlay();
        } else if (playerFragment != null && infoBar.getVisibility() == View.VISIBLE) {
            hideInfoBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        if (playerFragment != null) {
            // Stops playback whenever the screen leaves the foreground.
            playerFragment.stop();
        }
        super.onPause();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, so fullscreen immersive mode returns after the system
        // bars were revealed.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
