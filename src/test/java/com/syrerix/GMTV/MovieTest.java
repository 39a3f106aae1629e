/*
 * Tests MovieActivity's grid, favourites, search and filters, MovieDetailsActivity and MoviePlayer
 * against the logged-in PortalStub. setUp opens the app's database and tearDown closes it.
 * grid(id) builds a grid for a Category that carries only an id, then waits until its adapter
 * holds the count the stub serves for that id. details() and play() build the next screen from the
 * intent that the previous one started. Tests set Global.player_movies before building
 * MoviePlayer, and that value decides which player object the activity creates. Where timing
 * matters, a test holds the monitor of stub.requests to delay the stub's answer, or idles the main
 * looper for fixed spans.
 */
package com.syrerix.GMTV;

import static android.os.Looper.getMainLooper;
import static com.syrerix.GMTV.AppTestSupport.loggedIn;
import static com.syrerix.GMTV.AppTestSupport.next;
import static com.syrerix.GMTV.AppTestSupport.openDatabase;
import static com.syrerix.GMTV.AppTestSupport.press;
import static com.syrerix.GMTV.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Movie;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;

import portal.PortalStub;
import unnamed.AltVideoPlayer;
import unnamed.MovieLoadTask;

/** Movie grids, favourites, filters, details and movie playback, on the portal stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MovieTest {
    private PortalStub stub;

    @Before
    public void setUp() throws Exception {
        // What LoginActivity, a successful login and MainActivity leave behind.
        stub = loggedIn();
        openDatabase();
    }

    @After
    public void tearDown() {
        // The database is closed before the stub is stopped, so the next test's openDatabase
        // starts from a closed handle.
        Global.db.close();
        stub.stop();
    }

    @Test
    public void categoryAndLatestMoviesFillTheGrid() throws Exception {
        MovieActivity action = grid(21);
        assertEquals(List.of("Iron Harbor", "Red Horizon", "Night Runner", "Steel Rain", "Zero Hour"), titles(action));
        assertEquals("Action", action.pathText.getText().toString());
        // The category id is sent as the request's first parameter.
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("/movie_streams?id=21&")));
        assertEquals("Night Runner", ((TextView) item(action, 2).findViewById(R.id.title)).getText().toString());
        // The third cell's image is fetched by movie id; Night Runner is 203, the same id
        // playerIntent uses.
        waitFor(() -> stub.requests.contains("/img/movie/203.png"));
        // Loading again replaces the category's movies instead of adding them twice.
        new MovieLoadTask(action, 1).loadMovies();
        // The count stays 5, not 10.
        assertEquals(5, action.category.movies.size());

        // Id -1 gives the latest movies; its title is left empty, so the path text "Latest Movies"
        // comes from the activity itself.
        MovieActivity latest = grid(-1);
        assertEquals(List.of("Sky Whales", "Night Runner", "Iron Harbor", "The Quiet Lake", "Jungle Map", "Moon Bunnies"),
                titles(latest));
        assertEquals("Latest Movies", latest.pathText.getText().toString());
        new MovieLoadTask(latest, 0).loadMovies();
        assertEquals(6, latest.category.movies.size());
    }

    @Test
    public void longPressesAddAndRemoveAFavoriteOfTheGridAndTheMovieMenu() throws Exception {
        MovieActivity action = grid(21);
        // A long press on Night Runner adds it as a favourite; grid(0) then reads the favourites
        // from the database.
        item(action, 2).performLongClick();
        MovieActivity favorites = grid(0);
        assertEquals("Favorite Movies", favorites.pathText.getText().toString());
        assertEquals(List.of("Night Runner"), titles(favorites));
        // With one favourite the movie menu has five entries, Favorites first.
        assertEquals("Favorites", menu(5).categoryList.get(0).title);

        // A second long press on the same cell removes the favourite, and the menu is back to four
        // entries.
        item(action, 2).performLongClick();
        assertEquals(List.of(), titles(grid(0)));
        assertEquals("New Movies", menu(4).categoryList.get(0).title);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchTextYearAndEachSortOrderApplyTogether() throws Exception {
        MovieActivity latest = grid(-1);
        EditText search = latest.findViewById(R.id.search_text);
        // The spinner with the filter_rating id is the one that picks the sort order.
        Spinner sort = latest.findViewById(R.id.filter_rating);
        Spinner year = latest.findViewById(R.id.filter_year);
        // Any case: all but Iron Harbor hold an "e".
        search.setText("E");
        // Row i holds the expected titles for sort index i. Row 0 is the served order without Iron
        // Harbor, and rows 3 and 4 are title order A to Z and Z to A.
        String[][] orders = {
                {"Sky Whales", "Night Runner", "The Quiet Lake", "Jungle Map", "Moon Bunnies"},
                {"Moon Bunnies", "Jungle Map", "The Quiet Lake", "Sky Whales", "Night Runner"},
                {"Night Runner", "Sky Whales", "The Quiet Lake", "Jungle Map", "Moon Bunnies"},
                {"Jungle Map", "Moon Bunnies", "Night Runner", "Sky Whales", "The Quiet Lake"},
                {"The Quiet Lake", "Sky Whales", "Night Runner", "Moon Bunnies", "Jungle Map"}};
        for (int i = 0; i < orders.length; i++) {
            select(sort, i);
            assertEquals(List.of(orders[i]), titles(latest));
        }
        // The position of "2020" is looked up in the spinner's adapter, so the test does not
        // depend on how the years are ordered.
        select(year, ((ArrayAdapter<String>) year.getAdapter()).getPosition("2020"));
        // Search, year and sort apply together: of the five titles with an "e", only these two are
        // from 2020, and sort 4 is still chosen.
        assertEquals(List.of("The Quiet Lake", "Jungle Map"), titles(latest));
        select(sort, 3);
        // Sort 3 puts the same two in A to Z order.
        assertEquals(List.of("Jungle Map", "The Quiet Lake"), titles(latest));

        select(year, 0);
        select(sort, 0);
        search.setText("");
        // With every filter cleared, the adapter again holds exactly the category's movies.
        assertEquals(latest.category.movies, latest.movieAdapter.movies);
    }

    @Test
    public void detailsAreFilledForTheMovieAndAReplyForAnotherIdIsIgnored() throws Exception {
        MovieActivity action = grid(21);
        MovieDetailsActivity details = details(action, 2);
        waitFor(() -> details.plotText.length() > 0);
        // Each field of the details screen shows its value from the portal's reply for Night
        // Runner.
        assertEquals(List.of("Night Runner", "2023", "Action", "8.2", "Ada Kim, Leo Hart", "Sara Quint",
                        "A courier crosses the city in one night with a stolen key."),
                texts(details.titleText, details.yearText, details.genreText, details.ratingText, details.castText,
                        details.directorText, details.plotText));

        // The stand-in notes each request under this lock before answering: the screen turns to
        // another movie while the answer for the first is held back.
        MovieDetailsActivity other;
        synchronized (stub.requests) {
            other = details(action, 1);
            // The wait gives the screen time to send its request for the movie at position 1,
            // which then waits on the lock.
            Thread.sleep(500);
            other.movie = action.movieAdapter.movies.get(3);
        }
        // A no-op queued on AsyncTask's serial executor runs only after the tasks queued there
        // before it. Waiting for it and then idling the main looper lets a result posted by such a
        // task be delivered before the asserts.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        // The reply for id 202 came back, but the screen had moved on to another movie, so no
        // field was filled and that movie's plot stays null.
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("/movie_details?id=202&")));
        assertEquals("", other.titleText.getText().toString());
        assertNull(other.movie.plot);
    }

    @Test
    public void playFromTheDetailsStartsTheLinkAndSavesThePositionOnPause() throws Exception {
        MovieDetailsActivity details = details(grid(21), 2);
        details.playButton.performClick();
        // Play starts MoviePlayer; it asks for the link of movie 203 and then fetches that file
        // from the stub.
        ActivityController<MoviePlayer> controller = play(next(details, MoviePlayer.class));
        MoviePlayer player = controller.get();
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("/movie_link?id=203&")));
        assertTrue(stub.requests.contains("/media/movie/203.mp4"));
        waitFor(() -> player.player.getCurrentPosition() > 0);
        long position = player.player.getCurrentPosition();
        // Pausing saves the current position under the movie's id, which getMovieStopped reads
        // back.
        controller.pause();
        assertEquals(position, Global.getMovieStopped(203));
    }

    @Test
    public void aSecondOpenAsksToResumeAndBothAnswersStartWhereTheySay() throws Exception {
        // The alternative player (VideoView): Robolectric's recorder keeps the positions exact.
        Global.player_movies = 1;
        Intent intent = playerIntent();
        ActivityController<MoviePlayer> first = play(intent);
        // One DPAD_RIGHT seeks 15000 ms ahead, so the pause saves 15000.
        press(first.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
        first.pause();
        assertEquals(15000, Global.getMovieStopped(203));

        // Both answers are tried on the same saved position; OK resumes at 15000 and cancel starts
        // at 0.
        for (int answer : new int[]{R.id.btn_ok, R.id.btn_cancel}) {
            MoviePlayer again = Robolectric.buildActivity(MoviePlayer.class, intent).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Voulez vous reprendre le film?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            // Playback waits for the answer to the dialog.
            assertFalse(again.player.isPlaying());
            dialog.findViewById(answer).performClick();
            assertFalse(dialog.isShowing());
            waitFor(() -> again.player.isPlaying());
            assertEquals(answer == R.id.btn_ok ? 15000 : 0, again.player.getCurrentPosition());
        }
    }

    @Test
    public void withoutAKnownPlayerThePlayButtonDoesNothing() {
        Global.player_movies = 2;
        MoviePlayer player = Robolectric.buildActivity(MoviePlayer.class, playerIntent()).setup().get();
        player.playButton.performClick();
        // No player object is created for this value, and the click on the play button does not
        // fail.
        assertNull(player.player);
    }

    @Test
    public void keysAndTheSeekBarMoveThePosition() throws Exception {
        Global.player_movies = 1;
        MoviePlayer player = play(playerIntent()).get();
        // The recorder reads no media: give the video a length for the seek bar.
        shadowOf(((AltVideoPlayer) player.player).video).setDuration(60000);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each DPAD_RIGHT adds 15000 ms: 0 to 15000 to 30000, and DPAD_LEFT takes 15000 off again.
        assertEquals(30000, player.player.getCurrentPosition());
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(15000, player.player.getCurrentPosition());

        // The bar shown by the keys follows the player; a step of the seek bar (1/20) seeks it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(15000, player.progressBar.getProgress());
        assertTrue(player.progressBar.requestFocus());
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        // With the bar focused, DPAD_LEFT moves it one step, 60000 / 20 = 3000, so the player
        // seeks from 15000 to 12000.
        assertEquals(12000, player.player.getCurrentPosition());
    }

    /**
     * Only id 21 gets a title; for other ids the activity sets the path text itself.
     */
    private MovieActivity grid(int id) throws Exception {
        Category category = new Category();
        category.id = id;
        category.title = id == 21 ? "Action" : "";
        MovieActivity grid = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("CATEGORY", category))
                .setup().get();
        // The awaited counts are those the stub serves: 5 for id 21 and 6 for id -1. Other ids
        // wait until the adapter matches the category's own list, which may be empty for
        // favourites.
        waitFor(() -> grid.movieAdapter.getItemCount() == (id == 21 ? 5 : id == -1 ? 6 : grid.category.movies.size()));
        return grid;
    }

    /**
     * Builds the movie menu and waits for the given number of entries, which depends on whether
     * the database holds a favourite.
     */
    private MovieMenuActivity menu(int entries) throws Exception {
        MovieMenuActivity menu = Robolectric.buildActivity(MovieMenuActivity.class).setup().get();
        waitFor(() -> menu.categoryList.size() == entries);
        return menu;
    }

    /**
     * Clicks the cell and builds the details screen from the intent that the click started.
     */
    private static MovieDetailsActivity details(MovieActivity action, int position) {
        item(action, position).performClick();
        return Robolectric.buildActivity(MovieDetailsActivity.class, next(action, MovieDetailsActivity.class)).setup().get();
    }

    /**
     * Movie 203 with its grid title, so positions saved here match those the grid's Night Runner
     * uses.
     */
    private static Intent playerIntent() {
        Movie movie = new Movie();
        movie.id = 203;
        movie.title = "Night Runner";
        return new Intent(RuntimeEnvironment.getApplication(), MoviePlayer.class).putExtra("MOVIE", movie);
    }

    /**
     * Returns the controller rather than the activity so that tests can drive pause; setup only
     * returns once the player reports that it is playing.
     */
    private static ActivityController<MoviePlayer> play(Intent intent) throws Exception {
        ActivityController<MoviePlayer> controller = Robolectric.buildActivity(MoviePlayer.class, intent).setup();
        waitFor(() -> controller.get().player.isPlaying());
        return controller;
    }

    /**
     * Idles first so that pending layout has placed the cells; findViewByPosition gives null for a
     * position that is not laid out.
     */
    private static View item(MovieActivity grid, int position) {
        shadowOf(getMainLooper()).idle();
        return grid.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> titles(MovieActivity grid) {
        return grid.movieAdapter.movies.stream().map(m -> m.title).toList();
    }

    private static List<String> texts(TextView... views) {
        return List.of(views).stream().map(v -> v.getText().toString()).toList();
    }

    /**
     * Idles 100 ms after the selection so the spinner's listener has run and the grid has been
     * filtered again.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
