/*
 * Keeps favourite movies and series in two SQLite tables of the same shape, keyed by item id. The
 * public methods for each kind delegate to four private helpers that take the table name. Every
 * helper goes through the database field, which must be set before any of them runs.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrerix.GMTV.model.Movie;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;

/**
 * The favourites store: tables fav_movies and fav_series hold what the grids show of each item.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * Set by MainActivity to getWritableDatabase(); every method below reads and writes through it.
     */
    public SQLiteDatabase database;

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // id is the integer primary key, so each table holds at most one row per item.
        for (String table : new String[]{"fav_movies", "fav_series"}) {
            db.execSQL("create table " + table + " (id integer primary key, title text, image text, year text, rating real)");
        }
    }

    /**
     * Does nothing, so raising the version leaves existing tables and rows as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    public final ArrayList<Movie> getFavoriteMovies() {
        ArrayList<Movie> movies = new ArrayList<>();
        try (Cursor c = select("fav_movies")) {
            while (c.moveToNext()) {
                Movie movie = new Movie();
                // Column indexes follow the column order in select.
                movie.id = c.getInt(0);
                movie.title = c.getString(1);
                movie.image = c.getString(2);
                movie.year = c.getString(3);
                movie.rating = c.getDouble(4);
                movies.add(movie);
            }
        }
        return movies;
    }

    public final ArrayList<Serie> getFavoriteSeries() {
        ArrayList<Serie> series = new ArrayList<>();
        try (Cursor c = select("fav_series")) {
            while (c.moveToNext()) {
                Serie serie = new Serie();
                serie.id = c.getInt(0);
                serie.title = c.getString(1);
                serie.image = c.getString(2);
                serie.year = c.getString(3);
                serie.rating = c.getDouble(4);
                series.add(serie);
            }
        }
        return series;
    }

    /**
     * Favourite state is looked up by id alone; the other columns play no part.
     */
    public final boolean isFavoriteMovie(int id) {
        return has("fav_movies", id);
    }

    public final void addFavoriteMovie(Movie m) {
        add("fav_movies", m.id, m.title, m.image, m.year, m.rating);
    }

    public final void removeFavoriteMovie(int id) {
        remove("fav_movies", id);
    }

    public final boolean isFavoriteSerie(int id) {
        return has("fav_series", id);
    }

    public final void addFavoriteSerie(Serie s) {
        add("fav_series", s.id, s.title, s.image, s.year, s.rating);
    }

    public final void removeFavoriteSerie(int id) {
        remove("fav_series", id);
    }

    private Cursor select(String table) {
        // The table name is concatenated into the SQL, so only the two table names created in
        // onCreate may be passed.
        return database.rawQuery("select id, title, image, year, rating from " + table, null);
    }

    private boolean has(String table, int id) {
        // Counts the matching rows; any count above 0 means the item is a favourite.
        return DatabaseUtils.queryNumEntries(database, table, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private void add(String table, int id, String title, String image, String year, Double rating) {
        // insert or replace: adding an id that is already present overwrites its stored title,
        // image, year and rating instead of failing.
        database.execSQL("insert or replace into " + table + " (id, title, image, year, rating) values (?, ?, ?, ?, ?)",
                new Object[]{id, title, image, year, rating});
    }

    private void remove(String table, int id) {
        // Removing an id that is not stored changes nothing.
        database.execSQL("delete from " + table + " where id = ?", new Object[]{id});
    }
}
