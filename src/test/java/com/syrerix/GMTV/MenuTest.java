/*
 * Tests MainActivity's bouquet row and the carousel menus opened from it, on a 960x540 landscape
 * TV configuration, with a portal already logged in by AppTestSupport.loggedIn. main() builds
 * MainActivity, waits for the bouquets and runs the delayed focus step. startBouquet clicks a row
 * entry and builds the screen that the click started, and start() idles the looper so that the
 * screen's delayed setup has run. To act before data arrives, a test holds the monitor of
 * stub.requests, which keeps the stub from answering; once the block ends, it waits for the
 * expected list size.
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

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrerix.GMTV.model.Bouquet;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Movie;
import com.syrerix.GMTV.model.Serie;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import portal.PortalStub;

/** The home screen's bouquet row and the carousel menus, on the portal stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MenuTest {
    private PortalStub stub;

    @Before
    public void setUp() throws Exception {
        stub = loggedIn();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void bouquetRowIsFilledFromThePortalWithTheFirstSelected() throws Exception {
        MainActivity main = main();
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("/bouquets")));
        // The row keeps the order in which the portal serves the bouquets.
        assertEquals(List.of("Live TV", "Movies", "Series", "Kids Corner"),
                main.adapter.bouquets.stream().map(b -> b.title).toList());
        View first = main.layoutManager.findViewByPosition(0);
        // Focus and selection land on the first entry only; the second stays unselected.
        assertTrue(first.isFocused());
        assertTrue(first.isSelected());
        assertFalse(main.layoutManager.findViewByPosition(1).isSelected());
    }

    @Test
    public void eachBouquetOpensTheScreenOfItsFlags() throws Exception {
        MainActivity main = main();
        // In PortalTest the four bouquets carry flags 1, 2, 3 and 0 in this order, so each flag
        // picks its own screen and flag 0 falls to the plain MenuActivity.
        Class<?>[] screens = {LiveMenuActivity.class, MovieMenuActivity.class, SerieMenuActivity.class, MenuActivity.class};
        for (int i = 0; i < screens.length; i++) {
            main.layoutManager.findViewByPosition(i).performClick();
            Intent next = next(main, screens[i]);
            // The clicked bouquet travels as the serializable "BOUQUET" extra; its title shows
            // that it is the one at position i.
            assertEquals(main.adapter.bouquets.get(i).title, ((Bouquet) next.getSerializableExtra("BOUQUET")).title);
        }
    }

    @Test
    public void menuMovesWithinItsEndsAndOpensByChildrenAndType() throws Exception {
        MainActivity main = main();
        // Position 3 is Kids Corner, whose categories are requested with id=4.
        main.layoutManager.findViewByPosition(3).performClick();
        MenuActivity menu;
        // The stand-in holds the categories back: ENTER on the still empty menu opens nothing.
        synchronized (stub.requests) {
            menu = start(MenuActivity.class, next(main, MenuActivity.class));
            press(menu, KeyEvent.KEYCODE_ENTER);
        }
        // Checked only after the lock is released; by then the request sent in onCreate can be
        // answered.
        assertNull(shadowOf(menu).getNextStartedActivity());
        waitFor(() -> menu.categoryList.size() == 3);
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("/categories?id=4&")));
        TextView name = menu.findViewById(R.id.name);
        assertEquals("Kids TV", name.getText().toString());

        // LEFT at position 0 stays at 0, and three RIGHTs from 0 stop at 2, the last of three
        // categories, so the carousel stops at its ends rather than wrapping.
        press(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, menu.carousel.getCurrentPosition());
        for (int i = 0; i < 3; i++) {
            press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(2, menu.carousel.getCurrentPosition());
        assertEquals("Cartoons", name.getText().toString());
        // Each of the three Kids Corner categories opens a different screen: Cartoons at 2 opens
        // SerieActivity, the one at 1 opens a SubMenuActivity, and Kids TV at 0 opens LivePlayer.
        press(menu, KeyEvent.KEYCODE_ENTER);
        assertEquals("Cartoons", category(next(menu, SerieActivity.class)).title);

        press(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        press(menu, KeyEvent.KEYCODE_ENTER);
        SubMenuActivity sub = start(SubMenuActivity.class, next(menu, SubMenuActivity.class));
        // The sub menu shows the child category Animation, which DPAD_CENTER opens in a movie
        // grid.
        assertEquals("Animation", ((TextView) sub.findViewById(R.id.name)).getText().toString());
        press(sub, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Animation", category(next(sub, MovieActivity.class)).title);

        // The first menu is still alive after the sub menu opens, so it can be moved and used
        // again.
        press(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        press(menu, KeyEvent.KEYCODE_ENTER);
        assertEquals("Kids TV", category(next(menu, LivePlayer.class)).title);
    }

    @Test
    public void movieAndSerieMenusListFavoritesOnlyWhenTheDatabaseHasOne() throws Exception {
        MainActivity main = main();
        // Position 1 is the Movies bouquet; its screen lists four categories when the database
        // holds no favourite.
        MovieMenuActivity movies = startBouquet(main, 1, MovieMenuActivity.class);
        waitFor(() -> movies.categoryList.size() == 4);
        assertEquals(List.of("New Movies", "Action", "Drama", "Family"), titles(movies.categoryList));
        Movie movie = new Movie();
        movie.id = 201;
        Global.db.addFavoriteMovie(movie);
        // The favourite is seen only by a screen built after it was added, which then lists
        // Favorites first; the earlier screen is not read again.
        assertEquals(List.of("Favorites", "New Movies", "Action", "Drama", "Family"),
                titles(startBouquet(main, 1, MovieMenuActivity.class).categoryList));

        SerieMenuActivity series = startBouquet(main, 2, SerieMenuActivity.class);
        // The series screen keeps its categories in items, not categoryList.
        waitFor(() -> series.items.size() == 4);
        assertEquals(List.of("Latest Series", "Crime", "Comedy", "Young Viewers"), titles(series.items));
        Serie serie = new Serie();
        serie.id = 301;
        Global.db.addFavoriteSerie(serie);
        SerieMenuActivity favorites = startBouquet(main, 2, SerieMenuActivity.class);
        assertEquals(List.of("Favorites", "Latest Series", "Crime", "Comedy", "Young Viewers"), titles(favorites.items));
        // The name label shows the entry at the carousel's first position, here Favorites.
        assertEquals("Favorites", ((TextView) favorites.findViewById(R.id.name)).getText().toString());
        // The mended end of onCreate: the back button closes the screen.
        favorites.findViewById(R.id.btnBack).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A single ACTION_DOWN on the back button is enough; no up event or click follows.
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void serieMenuOpensSubCategoriesInAnotherSerieMenuAndLeavesInTheGrid() throws Exception {
        SerieMenuActivity series = startBouquet(main(), 2, SerieMenuActivity.class);
        waitFor(() -> series.items.size() == 4);
        // One RIGHT from 0 reaches Crime at 1, which opens a series grid.
        press(series, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(series, KeyEvent.KEYCODE_ENTER);
        assertEquals("Crime", category(next(series, SerieActivity.class)).title);

        press(series, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(series, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two more RIGHTs put the carousel on Young Viewers at 3, so a touch on the current entry
        // opens it straight away.
        touchUp(series.carousel.getLayoutManager().findViewByPosition(3));
        SerieMenuActivity sub = start(SerieMenuActivity.class, next(series, SerieMenuActivity.class));
        // The sub screen's title shows the parent category, and its items are that category's
        // children.
        assertEquals("Young Viewers", ((TextView) sub.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Cartoons", "Teen"), titles(sub.items));
        press(sub, KeyEvent.KEYCODE_ENTER);
        assertEquals("Cartoons", category(next(sub, SerieActivity.class)).title);
    }

    @Test
    public void liveMenuListsTheLiveCategoriesAndTouchScrollsThenOpens() throws Exception {
        MainActivity main = main();
        LiveMenuActivity live;
        synchronized (stub.requests) {
            // The stub cannot answer while the lock is held, so ENTER finds an empty carousel.
            live = startBouquet(main, 0, LiveMenuActivity.class);
            press(live, KeyEvent.KEYCODE_ENTER);
        }
        assertNull(shadowOf(live).getNextStartedActivity());
        waitFor(() -> live.categoryList.size() == 3);
        assertEquals(List.of("News", "Sports", "Kids TV"), titles(live.categoryList));

        View sports = live.carousel.getLayoutManager().findViewByPosition(1);
        // The first touch on an entry that is not current only scrolls to it and updates the name.
        touchUp(sports);
        assertEquals(1, live.carousel.getCurrentPosition());
        assertEquals("Sports", ((TextView) live.findViewById(R.id.name)).getText().toString());
        // The second touch hits the now current entry and opens it; Sports has children, so it
        // opens another LiveMenuActivity holding them.
        touchUp(sports);
        LiveMenuActivity sub = start(LiveMenuActivity.class, next(live, LiveMenuActivity.class));
        assertEquals(List.of("Football", "Motorsport"), titles(sub.categoryList));
        press(sub, KeyEvent.KEYCODE_ENTER);
        assertEquals("Football", category(next(sub, LivePlayer.class)).title);
    }

    /**
     * Builds the home screen and waits until the adapter holds the bouquets, so the row's views
     * exist when tests look them up.
     */
    private MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !main.adapter.bouquets.isEmpty());
        // The countdown that focuses the first bouquet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return main;
    }

    /**
     * Clicks the bouquet at this row position and builds the screen that the click started,
     * failing if it is not of the given class.
     */
    private <T extends Activity> T startBouquet(MainActivity main, int position, Class<T> screen) {
        main.layoutManager.findViewByPosition(position).performClick();
        return start(screen, next(main, screen));
    }

    /**
     * Builds the activity from the intent, then runs the main looper for 100 ms of simulated time
     * so that work setup posted with a short delay has run.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * Reads the category that a menu passed to the screen it opened.
     */
    private static Category category(Intent intent) {
        return (Category) intent.getSerializableExtra("CATEGORY");
    }

    private static List<String> titles(List<Category> categories) {
        return categories.stream().map(c -> c.title).toList();
    }

    /**
     * Sends a lone ACTION_UP at the view's corner, with no down before it, then idles 100 ms so
     * any scroll or start it triggers has run.
     */
    private static void touchUp(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
