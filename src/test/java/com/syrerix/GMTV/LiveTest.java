/*
 * Robolectric tests of LivePlayer on a landscape television configuration, talking to the portal
 * server that PortalStub runs. Each test begins from the logged-in Global state that loggedIn sets
 * and ends by stopping the activity and the server. Most open LivePlayer on the "News" category
 * through open(), then check what the server was asked for through seen() and what the screen
 * shows; waitFor lets the background tasks and the main looper meet between steps.
 */
package com.syrerix.GMTV;

import static android.os.Looper.getMainLooper;
import static com.syrerix.GMTV.AppTestSupport.loggedIn;
import static com.syrerix.GMTV.AppTestSupport.next;
import static com.syrerix.GMTV.AppTestSupport.press;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.syrerix.GMTV.model.Category;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import portal.PortalStub;
import unnamed.AltVideoPlayer;
import unnamed.DefaultVideoPlayer;

/** LivePlayer on the portal stand-in's "News" category (channels 101, 102, 103 = YouTube). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTest {
    private PortalStub stub;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null when a
     * test fails before building one.
     */
    private ActivityController<LivePlayer> controller;

    @Before
    public void setUp() throws Exception {
        stub = loggedIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The server is stopped after every test, including one that built no activity.
        stub.stop();
    }

    // As LiveMenuActivity opens it, with a category parsed from /live_categories.
    private LivePlayer open() throws Exception {
        Category news = new Category();
        // Id 11 is the category whose channels the server lists at /live_streams?id=11, as the
        // first test checks.
        news.id = 11;
        news.type = 1;
        news.title = "News";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayer.class);
        intent.putExtra("CATEGORY", news);
        // setup runs create, start and resume, which set off the loading of the category's
        // channels.
        controller = Robolectric.buildActivity(LivePlayer.class, intent).setup();
        LivePlayer live = controller.get();
        // the first channel's fragment is in place and the EPG is in
        waitFor(() -> live.playerFragment != null && ((Fragment) live.playerFragment).getView() != null
                && live.nowText.length() > 0);
        return live;
    }

    private boolean seen(String path) {
        // The list is read under its own lock, since requests can keep arriving from the server's
        // threads while a test checks it.
        synchronized (stub.requests) {
            // A prefix match, so a path given up to its query still matches a request that carries
            // more after it.
            return stub.requests.stream().anyMatch(r -> r.startsWith(path));
        }
    }

    @Test
    public void categoryChannelsAreListedWithTheFirstCheckedAndPlaying() throws Exception {
        LivePlayer live = open();
        assertTrue(seen("/live_streams?id=11"));
        // The titles keep the server's order; the second one checks that accented and emoji text
        // come through the parse intact.
        assertEquals(List.of("World News 24", "Börse & Business 📈", "Weather Live"),
                live.channelAdapter.items.stream().map(c -> c.title).toList());
        assertEquals(0, live.channelList.getCheckedItemPosition());
        assertTrue(live.playerFragment instanceof DefaultVideoPlayer);
        // Playing is awaited rather than asserted, as the player gets there only after fetching
        // the media file.
        waitFor(() -> seen("/media/live/101.mp4") && live.playerFragment.isPlaying());
    }

    @Test
    public void clickingAnotherChannelPlaysItsLink() throws Exception {
        LivePlayer live = open();
        // Position and id 1 pick the second channel, 102.
        live.channelList.performItemClick(null, 1, 1);
        waitFor(() -> seen("/media/live/102.mp4"));
        assertTrue(seen("/live_link?id=102"));
        assertEquals(1, live.channelList.getCheckedItemPosition());
        assertEquals("Börse & Business 📈", live.nameText.getText().toString());
    }

    @Test
    public void epgNowAndNextOfTheCheckedChannelAreShown() throws Exception {
        LivePlayer live = open();
        assertTrue(seen("/live_epg?id=101"));
        // The stand-in cycles through the channel's programme list in 30-minute slots.
        List<String> epg = List.of("Morning Headlines", "World Report", "Business Hour", "Evening News");
        String now = live.nowText.getText().toString(), next = live.nextText.getText().toString();
        assertTrue(now, now.matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d  .+"));
        // The line reads "HH:MM - HH:MM  Title": 5 + 3 + 5 + 2 characters put the title at index
        // 15, and characters 8 to 13 hold the end time, for example "10:00 - 10:30  World Report"
        // ends at "10:30".
        int i = epg.indexOf(now.substring(15));
        assertTrue(now, i >= 0);
        // The next programme is the following entry, wrapping from "Evening News" back to "Morning
        // Headlines", and it starts when the current one ends.
        assertEquals(epg.get((i + 1) % 4), next.substring(15));
        assertEquals(now.substring(8, 13), next.substring(0, 5));
        assertEquals("World News 24", live.nameText.getText().toString());
    }

    @Test
    public void upDownZapWhileTheMenuIsHiddenAndEnterOrMenuTogglesIt() throws Exception {
        LivePlayer live = open();
        // Back while the menu shows hides it and brings up the info bar, the state in which up and
        // down change channel.
        live.onBackPressed();
        assertEquals(View.GONE, live.leftMenu.getVisibility());
        assertEquals(View.VISIBLE, live.infoBar.getVisibility());
        press(live, KeyEvent.KEYCODE_DPAD_UP);
        // UP steps to the next channel, 102, and DOWN steps back to 101 and its name.
        assertEquals(1, live.channelList.getCheckedItemPosition());
        waitFor(() -> seen("/media/live/102.mp4"));
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, live.channelList.getCheckedItemPosition());
        assertEquals("World News 24", live.nameText.getText().toString());
        // ENTER and MENU both toggle the menu, and the info bar shows only while the menu is
        // hidden.
        press(live, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, live.leftMenu.getVisibility());
        assertEquals(View.GONE, live.infoBar.getVisibility());
        press(live, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, live.leftMenu.getVisibility());
    }

    @Test
    public void youTubeChannelOpensPlayerYT() throws Exception {
        LivePlayer live = open();
        // The third channel, 103, has a YouTube link, so it opens PlayerYT with that link instead
        // of playing in the fragment.
        live.channelList.performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent intent = next(live, PlayerYT.class);
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", intent.getStringExtra("URL"));
        // The YouTube view starts with the served library's options (it draws nothing here).
        PlayerYT yt = Robolectric.buildActivity(PlayerYT.class, intent).setup().get();
        // Not finishing after setup shows the screen got through its start with the given URL.
        assertFalse(yt.isFinishing());
    }

    @Test
    public void altPlayerChoiceBuildsAVideoViewPlayingTheLink() throws Exception {
        // Set before open(), so the first channel is built with the alternative player.
        Global.player_live = 1;
        LivePlayer live = open();
        // Robolectric's VideoView records the URI and the start.
        assertTrue(live.playerFragment instanceof AltVideoPlayer);
        ShadowVideoView video = shadowOf((VideoView) ((AltVideoPlayer) live.playerFragment).getView());
        // The VideoView got the server's media link for channel 101, built as stubLink builds it.
        assertEquals(stubLink(101), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The VideoView takes no focus from the channel list.
        assertTrue(live.channelList.hasFocus());
    }

    @Test
    public void withoutAKnownPlayerTheChannelPlaysNothing() throws Exception {
        // 2 matches neither player this screen builds, Default at 0 or Alt at 1.
        Global.player_live = 2;
        // A bare category with only its id is enough to list the channels and fetch the first
        // link.
        Category news = new Category();
        news.id = 11;
        controller = Robolectric.buildActivity(LivePlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayer.class).putExtra("CATEGORY", news)).setup();
        waitFor(() -> seen("/live_link?id=101"));
        // The link's task is done once the serial executor runs the next one.
        CountDownLatch done = new CountDownLatch(1);
        // Queued behind the link task on the serial executor, so the latch opens only after that
        // task's background work has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs the task's result step on the main looper before checking that no player fragment
        // was made.
        shadowOf(getMainLooper()).idle();
        assertNull(controller.get().playerFragment);
    }

    private String stubLink(int id) {
        // The media link the server hands out for a channel id, with its host taken from the
        // portal.address system property.
        return "http://" + System.getProperty("portal.address") + "/media/live/" + id + ".mp4";
    }
}
