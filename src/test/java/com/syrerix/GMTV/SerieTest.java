/*
 * Robolectric tests drive the series screens in a landscape TV configuration: the grid
 * (SerieActivity), the details screen (SerieDetailsActivity) and the episode player
 * (EpisodePlayer). Each screen is started by hand from the intent the screen before it fired,
 * which next() returns, so every test walks the same path as the app. setUp logs in against a
 * PortalStub server and opens the database. Every controller is kept so tearDown can destroy the
 * activities, and assertions check both the UI and the request paths the server recorded.
 */
package com.syrerix.GMTV;

import static com.syrerix.GMTV.AppTestSupport.loggedIn;
import static com.syrerix.GMTV.AppTestSupport.next;
import static com.syrerix.GMTV.AppTestSupport.openDatabase;
import static com.syrerix.GMTV.AppTestSupport.press;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalStub;
import unnamed.AltVideoPlayer;
import unnamed.SeriesListTask;

/** Series screens on the portal stand-in: "Crime" (31) holds 301..305; 303 has seasons of 3, 3, 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SerieTest {
    /**
     * The server returned by loggedIn(); its requests list records each path and query the app
     * asked for.
     */
    private PortalStub stub;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept in start order so tearDown can take the activities down from the last one started.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // What LoginActivity, a successful login and MainActivity leave behind.
        stub = loggedIn();
        // Global.db is what the favourite assertions query, and tearDown closes it.
        openDatabase();
    }

    @After
    public void tearDown() {
        // Reverse order: the player is destroyed before the details screen and the grid that
        // launched it, as back navigation would do.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // The database is closed only after every activity's teardown has run, and the server is
        // stopped last.
        Global.db.close();
        stub.stop();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    // As SerieMenuActivity opens it: 0 favourites, -1 latest, else a category.
    private SerieActivity grid(int id) {
        // Only id and title are set; the title "Crime" is also passed for 0 and -1, whose grids
        // show their own path text ("Favorite Series", "Latest Series").
        Category category = new Category();
        category.id = id;
        category.title = "Crime";
        return start(SerieActivity.class, new Intent(context, SerieActivity.class).putExtra("CATEGORY", category));
    }

    private static View item(SerieActivity grid, int position) throws Exception {
        // The grid fills from a background load, and the holder stays null until the RecyclerView
        // has laid out that position, so a plain lookup could fail.
        waitFor(() -> grid.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return grid.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(SerieActivity grid) {
        // Reads what the adapter currently holds after search, year and sort are applied, not the
        // drawn views.
        return grid.adapter.items.stream().map(s -> s.title).toList();
    }

    // Harbor Detectives' details, opened from the Crime grid.
    private SerieDetailsActivity details() throws Exception {
        SerieActivity grid = grid(31);
        // Position 2 of the Crime grid is Harbor Detectives (id 303), as the order asserted in
        // categoryAndLatestSeriesFillTheGrid shows.
        item(grid, 2).performClick();
        // Robolectric records the started intent but does not launch the activity, so the details
        // screen is started here from that intent.
        SerieDetailsActivity details = start(SerieDetailsActivity.class, next(grid, SerieDetailsActivity.class));
        // Ready only once the season list adapter and the title are both filled, which needs the
        // details and the episodes answers.
        waitFor(() -> details.seasonAdapter != null && details.titleView.length() > 0);
        return details;
    }

    private EpisodePlayer episodes(int season) throws Exception {
        SerieDetailsActivity details = details();
        // Rows are zero-based, so season 2 is row 1.
        details.seasonList.performItemClick(null, season - 1, season - 1);
        return start(EpisodePlayer.class, next(details, EpisodePlayer.class));
    }

    private static void play(EpisodePlayer player, int position) throws Exception {
        player.episodeList.performItemClick(null, position, position);
        // The player field is a Fragment; it has no view until the main loop has run once after
        // the click.
        waitFor(() -> ((Fragment) player.player).getView() != null);
    }

    private boolean seen(String path) {
        // requests is a synchronized list that server threads add to, so streaming over it needs
        // the list's own lock.
        synchronized (stub.requests) {
            // Exact match or a match followed by "&" lets "/serie_latest?code=123456" match
            // "/serie_latest?code=123456&mac=…", while "/series?id=31" still does not match
            // "/series?id=310".
            return stub.requests.stream().anyMatch(r -> r.equals(path) || r.startsWith(path + "&"));
        }
    }

    @Test
    public void categoryAndLatestSeriesFillTheGrid() throws Exception {
        SerieActivity crime = grid(31);
        waitFor(() -> crime.adapter.items.size() == 5);
        assertTrue(seen("/series?id=31"));
        assertEquals(List.of("Night Precinct", "Cold Files", "Harbor Detectives", "The Informant", "Blue Line"), titles(crime));
        assertEquals("Night Precinct", ((TextView) item(crime, 0).findViewById(R.id.title)).getText().toString());
        // Loading again replaces the category's series instead of adding them twice.
        new SeriesListTask(crime, 1).doInBackground(new Object[0]);
        assertEquals(5, crime.category.series.size());

        SerieActivity latest = grid(-1);
        waitFor(() -> latest.adapter.items.size() == 5);
        assertTrue(seen("/serie_latest?code=123456"));
        assertEquals(List.of("Robot Club", "Late Shift", "Harbor Detectives", "Pixel Pals", "Family Dinner"), titles(latest));
        assertEquals("Latest Series", latest.pathView.getText().toString());
    }

    @Test
    public void searchYearAndSortFilterTheSeriesGrid() throws Exception {
        SerieActivity grid = grid(31);
        waitFor(() -> grid.adapter.items.size() == 5);
        TextView search = grid.findViewById(R.id.search_text);
        // "DE" matches only "Detectives", so matching ignores case.
        search.setText("DE");
        assertEquals(List.of("Harbor Detectives"), titles(grid));
        search.setText("");
        Spinner year = grid.findViewById(R.id.filter_year);
        // Index 0 clears the year filter (see below). This index depends on Global.year, and only
        // Night Precinct matches it.
        year.setSelection(Global.year - 2019 + 1);
        // A spinner selection reaches its listener through the main loop, so the result is
        // awaited.
        waitFor(() -> titles(grid).equals(List.of("Night Precinct")));
        year.setSelection(0);
        // Rating up: the empty rating of Harbor Detectives counts as 0.
        ((Spinner) grid.findViewById(R.id.filter_rating)).setSelection(1);
        // Ascending sort: Harbor Detectives has an empty rating, is read as 0 and comes first.
        waitFor(() -> titles(grid).equals(List.of("Harbor Detectives", "The Informant", "Cold Files", "Blue Line", "Night Precinct")));
    }

    @Test
    public void longPressAddsAFavouriteShownInTheFavouritesGridAndRemovesIt() throws Exception {
        SerieActivity crime = grid(31);
        // Position 0 is Night Precinct (301); a long press toggles its favourite flag in
        // Global.db.
        item(crime, 0).performLongClick();
        assertTrue(Global.db.isFavoriteSerie(301));

        // Category 0 builds the grid from the favourites in Global.db rather than from a category
        // request.
        SerieActivity favorites = grid(0);
        waitFor(() -> titles(favorites).equals(List.of("Night Precinct")));
        assertEquals("Favorite Series", favorites.pathView.getText().toString());
        item(favorites, 0).performLongClick();
        assertFalse(Global.db.isFavoriteSerie(301));
    }

    @Test
    public void clickOpensDetailsWithOneSeasonPerRisingSeasonNumber() throws Exception {
        SerieDetailsActivity details = details();
        assertEquals(303, details.serie.id);
        // Opening details needs two requests: one for the details and one for the episode list.
        assertTrue(seen("/serie_details?id=303") && seen("/serie_episodes?id=303"));
        assertEquals("Harbor Detectives", details.titleView.getText().toString());
        assertEquals("2021", details.yearView.getText().toString());
        assertEquals("Crime", details.genreView.getText().toString());
        // With no rating the view keeps its space (INVISIBLE), not GONE.
        assertEquals(View.INVISIBLE, details.ratingView.getVisibility());
        // Series 303 has seasons of 3, 3 and 2 episodes, so there are three rows.
        assertEquals(3, details.seasonList.getCount());
        List<String> seasons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // getView is called directly; each row is a TextView labelled "S n".
            View row = details.seasonAdapter.getView(i, null, details.seasonList);
            seasons.add(((TextView) row).getText().toString());
        }
        assertEquals(List.of("S 1", "S 2", "S 3"), seasons);
        // The first season is checked without any click.
        assertEquals(0, details.seasonList.getCheckedItemPosition());
    }

    @Test
    public void choosingASeasonListsItsEpisodesInThePlayer() throws Exception {
        EpisodePlayer player = episodes(2);
        assertEquals(2, player.season);
        assertEquals("Harbor Detectives [ 2 ]", player.titleText.getText().toString());
        // The server builds episode ids as series*100 + season*10 + episode: 303, season 2,
        // episodes 1 to 3 give 30321 to 30323.
        assertEquals(List.of(30321, 30322, 30323), player.episodeAdapter.items.stream().map(e -> e.id).toList());
        assertEquals("Episode 1", ((TextView) player.episodeList.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, player.leftMenu.getVisibility());
    }

    @Test
    public void clickingAnEpisodeChecksItAndPlaysItsLink() throws Exception {
        EpisodePlayer player = episodes(2);
        // Position 1 is episode 30322.
        play(player, 1);
        // The media request shows the player opened the URL that /episode_link returned.
        waitFor(() -> seen("/media/episode/30322.mp4"));
        assertTrue(seen("/episode_link?id=30322"));
        assertEquals(1, player.episodeList.getCheckedItemPosition());
        assertEquals("Episode 2", player.nameText.getText().toString());
        assertTrue(Global.getEpisodeStarted(30322));
    }

    @Test
    public void aSecondEpisodeChosenBeforeThePlayerViewExistsStillPlays() throws Exception {
        EpisodePlayer player = episodes(2);
        // The first fragment's view comes only with the next loop: it is not playing yet.
        player.episodeList.performItemClick(null, 0, 0);
        player.episodeList.performItemClick(null, 1, 1);
        waitFor(() -> seen("/episode_link?id=30322"));
        assertEquals(1, player.episodeList.getCheckedItemPosition());
        // Episode 30321 was replaced before it played, so no stop position was saved for it.
        assertEquals(0L, Global.getEpisodeStopped(30321));
    }

    @Test
    public void withoutAKnownPlayerChoosingAnEpisodePlaysNothing() throws Exception {
        // A player setting with no matching player leaves EpisodePlayer.player null.
        Global.player_series = 2;
        EpisodePlayer player = episodes(2);
        player.episodeList.performItemClick(null, 0, 0);
        assertNull(player.player);
    }

    @Test
    public void theEndOfAnEpisodePlaysTheNext() throws Exception {
        // Season 3 has two episodes, 30331 and 30332, so the end of the first should move to row
        // 1.
        EpisodePlayer player = episodes(3);
        play(player, 0);
        // The stand-in's clip lasts 2 s.
        waitFor(() -> seen("/episode_link?id=30332"));
        assertEquals(1, player.episodeList.getCheckedItemPosition());
        assertEquals("Episode 2", player.nameText.getText().toString());
    }

    @Test
    public void rightOnTheListLeavesTheMenuForTheInfoBarOnlyWithAPlayer() throws Exception {
        EpisodePlayer player = episodes(2);
        // Out of touch mode, as with a remote, the list keeps the focus it asks for.
        assertTrue(player.episodeList.requestFocusFromTouch());
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // With no player yet, DPAD_RIGHT leaves the left menu shown.
        assertEquals(View.VISIBLE, player.leftMenu.getVisibility());
        play(player, 0);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Once an episode plays, the same key hides the menu and shows the info bar.
        assertEquals(View.GONE, player.leftMenu.getVisibility());
        assertEquals(View.VISIBLE, player.infoBar.getVisibility());
    }

    @Test
    public void upDownKeysChangeTheEpisodeAndTheButtonsSeek() throws Exception {
        // Setting 1 selects AltVideoPlayer, as the resume test asserts.
        Global.player_series = 1;
        EpisodePlayer player = episodes(2);
        play(player, 0);
        player.onBackPressed();
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        // UP moves to the following row (0 to 1), and DOWN below moves back to row 0.
        assertEquals(1, player.episodeList.getCheckedItemPosition());
        assertEquals("Episode 2", player.nameText.getText().toString());
        waitFor(() -> seen("/episode_link?id=30322") && ((Fragment) player.player).getView() != null);
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, player.episodeList.getCheckedItemPosition());
        waitFor(() -> ((Fragment) player.player).getView() != null && player.player.isPlaying());
        player.findViewById(R.id.btnNext).performClick();
        // Each button moves the position by 15000 ms: next from 0 gives 15000, and prev then gives
        // 0.
        assertEquals(15000L, player.player.getCurrentPosition());
        player.findViewById(R.id.btnPrev).performClick();
        assertEquals(0L, player.player.getCurrentPosition());
    }

    @Test
    public void aStartedEpisodeWithASavedPositionAsksToResume() throws Exception {
        Global.player_series = 1;
        Global.setEpisodeStarted(30321);
        // A started flag plus a saved stop position of 5000 ms is what makes the resume dialog
        // appear.
        Global.setEpisodeStopped(30321, 5000L);
        EpisodePlayer player = episodes(2);
        play(player, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Voulez vous reprendre l'épisode?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Nothing is fetched until the dialog is answered.
        assertFalse(seen("/episode_link?id=30321"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Confirming resumes at the saved 5000 ms.
        waitFor(() -> player.player.getCurrentPosition() == 5000L);
        assertTrue(seen("/episode_link?id=30321"));
        assertTrue(player.player instanceof AltVideoPlayer);
    }
}
