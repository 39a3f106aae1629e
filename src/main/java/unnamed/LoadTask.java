/*
 * Runs one of three background loads chosen by mode and applies the result on the UI thread. Mode
 * 0 fills a category's channel list and refreshes the live player's list. Mode 1 resolves a
 * channel's stream link and opens it, either in the YouTube player or in the live player fragment.
 * Mode 2, the login constructor, fetches restore data into Global and updates the login screen.
 * doInBackground and onPostExecute both route through fetchData and onResult, which switch on the
 * same mode; the data field and the Global status, message and code carry results from the worker
 * thread to the UI thread.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.util.Log;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.LivePlayer;
import com.syrerix.GMTV.LoginActivity;
import com.syrerix.GMTV.PlayerYT;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Channel;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadTask extends AsyncTask {
    public final int mode;
    public final AppCompatActivity activity;
    /**
     * Holds a Category in mode 0 or a Channel in mode 1; in mode 2 it receives the parsed restore
     * JSONObject. It is written in the background and read afterwards on the UI thread.
     */
    public Object data;

    /**
     * The login screen constructor always uses mode 2 and leaves data null until fetchData stores
     * the parsed response.
     */
    public LoadTask(LoginActivity loginActivity) {
        this.mode = 2;
        this.activity = loginActivity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Every branch runs the same fetchData, which switches on mode itself; the params array is
        // not read.
        switch (this.mode) {
            case 0: {
                return fetchData();
            }
            case 1: {
                return fetchData();
            }
            default: {
                return fetchData();
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The cast to Boolean holds because every fetchData branch returns a Boolean.
        switch (this.mode) {
            case 0:
                onResult((Boolean) result);
                return;
            case 1:
                onResult((Boolean) result);
                return;
            default:
                onResult((Boolean) result);
                return;
        }
    }

    public final void onResult(Boolean success) {
        switch (this.mode) {
            case 0:
                // Runs only when the load succeeded and a category is present. The adapter's items
                // are replaced by the freshly parsed channels, then the first row is focused,
                // checked and scrolled to the top over 100 ms.
                if (success && this.data != null) {
                    LivePlayer livePlayer = (LivePlayer) activity;
                    livePlayer.channelAdapter.items.clear();
                    livePlayer.channelAdapter.items.addAll(((Category) this.data).channels);
                    livePlayer.channelAdapter.notifyDataSetChanged();
                    livePlayer.channelList.requestFocus();
                    livePlayer.channelList.setSelection(0);
                    livePlayer.channelList.setItemChecked(0, true);
                    livePlayer.channelList.smoothScrollToPositionFromTop(0, 0, 100);
                    // Starts a follow-up CategoryLoadTask for the same category, then posts a
                    // TaskRunnable built from this task and 1 after a 300 ms delay.
                    new CategoryLoadTask(livePlayer, (Category) this.data, null).execute();
                    new Handler().postDelayed(new TaskRunnable(this, 1), 300L);
                }
                break;
            case 1:
                if (success) {
                    // On success the url is non-null, because fetchData reports success only when
                    // the link lookup returned a value. Links with the YouTube watch prefix open a
                    // separate PlayerYT activity, with the link in the URL extra; every other link
                    // plays inline.
                    if (((Channel) this.data).url.startsWith("https://www.youtube.com/watch?v=")) {
                        LivePlayer livePlayer = (LivePlayer) activity;
                        Intent intent = new Intent(livePlayer, PlayerYT.class);
                        intent.putExtra("URL", ((Channel) this.data).url);
                        livePlayer.startActivity(intent);
                    } else {
                        LivePlayer livePlayer = (LivePlayer) activity;
                        livePlayer.playerFragment = Global.getLivePlayer();
                        // For an unknown player choice there is nothing to play the channel in.
                        if (livePlayer.playerFragment == null) {
                            return;
                        }
                        // Replaces whatever fragment occupies videoContainer with the chosen
                        // player, then calls play with the URL and onResume on the same object.
                        livePlayer.getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, (Fragment) livePlayer.playerFragment).commit();
                        livePlayer.playerFragment.play(((Channel) this.data).url);
                        livePlayer.playerFragment.onResume();
                    }
                }
                break;
            default:
                LoginActivity loginActivity = (LoginActivity) activity;
                // Invisible, so the bar keeps its layout space.
                loginActivity.progressBar.setVisibility(View.INVISIBLE);
                // Only status 1 comes with a code, so the code view is set only then; the message
                // is shown in every case.
                if (Global.status == 1) {
                    loginActivity.codeView.setText(Global.code);
                }
                loginActivity.messageText.setText(Global.msg);
                loginActivity.refreshViews();
                break;
        }
    }

    public LoadTask(LivePlayer player, Serializable data, int mode) {
        this.mode = mode;
        this.activity = player;
        this.data = data;
    }

    /**
     * Does the blocking work for the current mode and reports success as a Boolean. Modes 0 and 1
     * write into the data object; mode 2 writes into Global fields and data.
     */
    public final Boolean fetchData() {
        switch (this.mode) {
            case 0: {
                Category category = (Category) this.data;
                Boolean loaded;
                // A null category or a null response yields false without touching the channel
                // list.
                if (category == null) {
                    loaded = Boolean.FALSE;
                } else {
                    String liveStreams = Global.getLiveStreams(category.id);
                    if (liveStreams == null) {
                        loaded = Boolean.FALSE;
                    } else {
                        try {
                            // The list is cleared before parsing, and each entry needs id, name
                            // and icon, or the read throws. If the third of five entries lacks
                            // name, the category keeps two channels and the result is false.
                            category.channels.clear();
                            JSONArray array = new JSONArray(liveStreams);
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject jsonObject = array.getJSONObject(index);
                                Channel channel = new Channel();
                                channel.id = jsonObject.getInt("id");
                                channel.title = jsonObject.getString("name");
                                channel.image = jsonObject.getString("icon");
                                category.channels.add(channel);
                            }
                            loaded = Boolean.TRUE;
                        } catch (Exception e) {
                            loaded = Boolean.FALSE;
                        }
                    }
                }
                return loaded;
            }
            case 1: {
                Channel channel = (Channel) this.data;
                // The looked-up link is stored on the channel even when it is null; success means
                // the link is non-null.
                channel.url = Global.getLiveLink(channel.id);
                return channel.url != null;
            }
            default:
                // Status is reset to -1 first, so an older status 1 never survives a failed or
                // malformed response.
                Global.status = -1;
                try {
                    String restore = Global.getRestore();
                    if (restore == null) {
                        Global.msg = "No available networks.";
                        return Boolean.FALSE;
                    }
                    // The message is set before each step that can fail, so it describes where the
                    // load stopped: no response at all, or a response that is not valid status
                    // JSON.
                    Global.msg = "Invalid data from server";
                    Log.e("RESTORE", "Restore response received");
                    JSONObject object = new JSONObject(restore);
                    this.data = object;
                    // Without a status key, status stays -1 and the result is false. A message
                    // key, when present, replaces the default text.
                    if (object.has("status")) {
                        Global.status = object.getInt("status");
                        if (object.has("message")) {
                            Global.msg = object.getString("message");
                        }
                        // If the code key is missing, getString throws and the task returns false,
                        // while Global.status is already 1.
                        if (Global.status == 1) {
                            Global.code = object.getString("code");
                            return Boolean.TRUE;
                        }
                    }
                } catch (Exception e) {
                }
                return Boolean.FALSE;
        }
    }
}
