/*
 * Loads one kind of data off the UI thread and shows it on the screen that started the load, with
 * type choosing both steps. doInBackground calls loadData, which fetches a JSON string through a
 * Global getter, parses it, and returns whether the parse finished; onPostExecute passes that
 * Boolean to handleResult. Parsed data goes into Global lists or, for types 3 and 4, into the
 * activity's bouquet or movie, and handleResult reads it back from there. Type 0 expects
 * LiveMenuActivity, 1 LoginActivity, 2 MainActivity, 3 MenuActivity, 4 MovieDetailsActivity, 5
 * MovieMenuActivity, any other SerieMenuActivity; a mismatch throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.LiveMenuActivity;
import com.syrerix.GMTV.LoginActivity;
import com.syrerix.GMTV.MainActivity;
import com.syrerix.GMTV.MenuActivity;
import com.syrerix.GMTV.MovieDetailsActivity;
import com.syrerix.GMTV.MovieMenuActivity;
import com.syrerix.GMTV.SerieMenuActivity;
import com.syrerix.GMTV.model.Bouquet;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadDataTask extends AsyncTask {
    /**
     * Selects both the load and the UI update; 0 through 5 each have a branch, and every other
     * value takes the series branch in all three switches.
     */
    public final int type;
    /**
     * Both the receiver of the result and, for types 3 and 4, the source of the id to fetch, so it
     * must already hold its bouquet or movie when the task starts.
     */
    public final AppCompatActivity activity;

    public LoadDataTask(AppCompatActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    /**
     * Runs on the UI thread after loadData. Only the type 4 branch checks success; the others show
     * whatever the matching list holds, which after a parse error can be the entries added before
     * it.
     */
    public final void handleResult(Boolean success) {
        switch(type) {
        case 0:
            LiveMenuActivity liveMenu = (LiveMenuActivity)activity;
            // categoryList is not cleared first, so each run appends the whole of Global.liveList
            // again.
            liveMenu.categoryList.addAll(Global.liveList);
            liveMenu.adapter.notifyDataSetChanged();
            break;
        case 1:
            LoginActivity login = (LoginActivity)activity;
            // The bar is hidden but keeps its layout space.
            login.progressBar.setVisibility(View.INVISIBLE);
            login.messageText.setText(Global.msg);
            // Status 1 is the success value stored by the login branch of loadData. Grid sizes
            // fall back to 6 and player choices to 0 when the preferences lack them.
            if (Global.status == 1) {
               Global.movies_grid_size = Global.spGlobal.getInt("movies_grid_size", 6);
               Global.series_grid_size = Global.spGlobal.getInt("series_grid_size", 6);
               Global.player_live = Global.spGlobal.getInt("player_live", 0);
               Global.player_movies = Global.spGlobal.getInt("player_movies", 0);
               Global.player_series = Global.spGlobal.getInt("player_series", 0);
               login.startActivity(new Intent(login, MainActivity.class));
               // Finishing removes the login screen from the back stack.
               login.finish();
            } else {
               // The device identifiers are reset to empty strings before the activity's failure
               // handling runs.
               Global.mac = "";
               Global.sn = "";
               login.onLoginFailed();
            }
            break;
        case 2:
            MainActivity main = (MainActivity)activity;
            main.adapter.bouquets.clear();
            BouquetAdapter bouquetAdapter = main.adapter;
            ArrayList<Bouquet> bouquets = Global.bqtList;
            bouquetAdapter.bouquets.clear();
            bouquetAdapter.bouquets.addAll(bouquets);
            bouquetAdapter.notifyDataSetChanged();
            // Returns the list to its first item so the new bouquets are shown from the top.
            main.bouquetList.scrollToPosition(0);
            new CountdownTimer(this, 300L, 300L, 1).start();
            break;
        case 3:
            MenuActivity menu = (MenuActivity)activity;
            menu.categoryList.addAll(menu.bouquet.categories);
            menu.carouselAdapter.notifyDataSetChanged();
            break;
        case 4:
            MovieDetailsActivity details = (MovieDetailsActivity)activity;
            // When the movie is missing or the load failed, the views keep whatever they already
            // showed.
            if (details.movie != null && success) {
               details.titleText.setText(details.movie.title);
               // An empty year hides the view; INVISIBLE keeps its layout space. The year comes
               // from the text of date before its first dash, e.g. "2019-05-01" gives "2019".
               if (details.movie.year.length() > 0) {
                  details.yearText.setVisibility(View.VISIBLE);
                  details.yearText.setText(details.movie.year);
               } else {
                  details.yearText.setVisibility(View.INVISIBLE);
               }

               details.genreText.setText(details.movie.genre);
               details.castText.setText(details.movie.cast);
               details.directorText.setText(details.movie.director);
               details.plotText.setText(details.movie.plot);
               // Zero means no rating, since loadData stores 0.0 when the field is missing or
               // empty.
               if (details.movie.rating > 0.0D) {
                  details.ratingText.setVisibility(View.VISIBLE);
                  details.ratingText.setText(String.valueOf(details.movie.rating));
               } else {
                  details.ratingText.setVisibility(View.INVISIBLE);
               }

               // Glide fetches the image asynchronously, tied to the details screen's lifecycle.
               Glide.with(details).load(details.movie.image).into(details.image);
            }
            break;
        case 5:
            MovieMenuActivity movieMenu = (MovieMenuActivity)activity;
            movieMenu.categoryList.addAll(Global.movieList);
            movieMenu.adapter.notifyDataSetChanged();
            break;
        default:
            SerieMenuActivity serieMenu = (SerieMenuActivity)activity;
            serieMenu.items.addAll(Global.serieList);
            serieMenu.adapter.notifyDataSetChanged();
            break;
        }

    }

    /**
     * Runs on the background thread. It returns false when the getter returns null or anything
     * throws, including a missing key, since getInt and getString throw JSONException for absent
     * keys. Items are added to shared lists as they are parsed, so an error halfway leaves the
     * earlier items in place.
     */
    public final Boolean loadData() {
        switch (type) {
            case 0:
                Boolean liveResult;
                try {
                    String liveCategories = Global.getLiveCategories();
                    // A null response counts as failure and leaves liveList untouched.
                    if (liveCategories == null) {
                        liveResult = false;
                    } else {
                        JSONArray array = new JSONArray(liveCategories);

                        // Each top-level object becomes a Category with id, name and icon; an
                        // optional "list" array becomes its child categories, one level deep only.
                        for(int i = 0; i < array.length(); ++i) {
                            Category category = new Category();
                            JSONObject json = array.getJSONObject(i);
                            category.id = json.getInt("id");
                            category.title = json.getString("name");
                            category.image = json.getString("icon");
                            if (json.has("list")) {
                                JSONArray subArray = json.getJSONArray("list");

                                for(int j = 0; j < subArray.length(); ++j) {
                                    JSONObject subJson = subArray.getJSONObject(j);
                                    Category subCategory = new Category();
                                    subCategory.id = subJson.getInt("id");
                                    subCategory.title = subJson.getString("name");
                                    subCategory.image = subJson.getString("icon");
                                    category.categories.add(subCategory);
                                }
                            }

                            // liveList is not cleared in this branch; only a successful login
                            // clears it, so repeated loads append duplicates.
                            Global.liveList.add(category);
                        }

                        liveResult = true;
                    }
                } catch (Exception e) {
                    liveResult = false;
                }
                return liveResult;
            case 1:
                // Set before the request so that an early return or exception leaves a non-success
                // status for handleResult to act on.
                Global.status = -1;

                Boolean loginResult;
                try {
                    String login = Global.getLogin();
                    if (login == null) {
                        // handleResult shows this message when the getter returns null.
                        Global.msg = "No available networks.";
                        return false;
                    }

                    // Stays as the message if the JSON is malformed or lacks status; a "message"
                    // key replaces it.
                    Global.msg = "Invalid data from server";
                    JSONObject json = new JSONObject(login);
                    if (!json.has("status")) {
                        return false;
                    }

                    Global.status = json.getInt("status");
                    if (json.has("message")) {
                        Global.msg = json.getString("message");
                    }

                    // A non-1 status fails after status and message have been stored, so
                    // handleResult can show the server's reason.
                    if (Global.status != 1) {
                        return false;
                    }

                    if (json.has("images_time")) {
                        long imagesTime = json.getLong("images_time");
                        // The stored value defaults to 0, so the first response carrying
                        // images_time always differs. A BackgroundTask with code 2 then starts on
                        // its own thread, and the new time is saved.
                        if (imagesTime != Global.spGlobal.getLong("images_time", 0L)) {
                            new Thread(new BackgroundTask(this, 2)).start();
                            Global.edGlobal.putLong("images_time", imagesTime);
                        }
                    }

                    // Saves the login values to preferences through the shared editor.
                    Global.edGlobal.putString("code", Global.code);
                    Global.edGlobal.putString("mac", Global.mac);
                    Global.edGlobal.putString("sn", Global.sn);
                    Global.edGlobal.putString("exp_date", Global.expire);
                    Global.edGlobal.commit();
                    Global.edGlobal.apply();
                    // A missing token or expire throws and the branch returns false, with
                    // Global.status already holding the value from the response.
                    Global.token = json.getString("token");
                    Global.expire = json.getString("expire");
                    // Each background value is optional and is overwritten only when present, so
                    // earlier values remain otherwise.
                    if (json.has("bg_main")) {
                        Global.bg_main = json.getString("bg_main");
                    }

                    if (json.has("bg_live")) {
                        Global.bg_live = json.getString("bg_live");
                    }

                    if (json.has("bg_movies")) {
                        Global.bg_movies = json.getString("bg_movies");
                    }

                    if (json.has("bg_series")) {
                        Global.bg_series = json.getString("bg_series");
                    }

                    if (json.has("bg_settings")) {
                        Global.bg_settings = json.getString("bg_settings");
                    }

                    // The menu branches append to these lists without clearing them, so they are
                    // emptied here on each successful login.
                    Global.liveList.clear();
                    Global.movieList.clear();
                    Global.serieList.clear();
                    loginResult = true;
                } catch (Exception e) {
                    loginResult = false;
                }

                return loginResult;
            case 2:
                Boolean bouquetResult;
                try {
                    String bouquets = Global.getBouquets();
                    if (bouquets == null) {
                        bouquetResult = false;
                    } else {
                        // Unlike the category branches, this one clears its list first, so each
                        // load replaces the bouquets rather than adding to them.
                        Global.bqtList.clear();
                        JSONArray array = new JSONArray(bouquets);

                        for (int i = 0; i < array.length(); ++i) {
                            Bouquet bouquet = new Bouquet();
                            JSONObject json = array.getJSONObject(i);
                            bouquet.id = json.getInt("id");
                            bouquet.flags = json.getInt("flags");
                            bouquet.title = json.getString("name");
                            bouquet.image = json.getString("icon");
                            // "back" is optional; without it the bouquet keeps its default
                            // background.
                            if (json.has("back")) {
                                bouquet.background = json.getString("back");
                            }

                            Global.bqtList.add(bouquet);
                        }

                        bouquetResult = true;
                    }
                } catch (Exception e) {
                    bouquetResult = false;
                }
                return bouquetResult;
            case 3:
                try {
                    // The bouquet id comes from the MenuActivity, and results go into that
                    // bouquet's own category list, which handleResult then copies to the screen's
                    // list.
                    String categories = Global.getCategories(((MenuActivity) activity).bouquet.id);
                    if (categories == null) {
                        return false;
                    }

                    JSONArray array = new JSONArray(categories);

                    for (int i = 0; i < array.length(); ++i) {
                        Category category = new Category();
                        JSONObject json = array.getJSONObject(i);
                        category.id = json.getInt("id");
                        // This variant also reads an integer type for each category and
                        // subcategory; a missing type fails the whole load.
                        category.type = json.getInt("type");
                        category.title = json.getString("name");
                        category.image = json.getString("icon");
                        if (json.has("list")) {
                            JSONArray subArray = json.getJSONArray("list");

                            for (int j = 0; j < subArray.length(); ++j) {
                                JSONObject subJson = subArray.getJSONObject(j);
                                Category subCategory = new Category();
                                subCategory.id = subJson.getInt("id");
                                subCategory.type = subJson.getInt("type");
                                subCategory.title = subJson.getString("name");
                                subCategory.image = subJson.getString("icon");
                                category.categories.add(subCategory);
                            }
                        }

                        ((MenuActivity) activity).bouquet.categories.add(category);
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 4:
                String movieDetails = Global.getMovieDetails(((MovieDetailsActivity) activity).movie.id);

                try {
                    JSONObject json = new JSONObject(movieDetails);
                    // A response for another id fails the load, so handleResult leaves the details
                    // views unchanged.
                    if (((MovieDetailsActivity) activity).movie.id != json.getInt("id")) {
                        return false;
                    }

                    ((MovieDetailsActivity) activity).movie.url = json.getString("url");
                    ((MovieDetailsActivity) activity).movie.date = json.getString("date");
                    int dashIndex = ((MovieDetailsActivity) activity).movie.date.indexOf("-");
                    // A dash at index 0 or no dash leaves year unchanged, e.g. "-05" or "2019" set
                    // nothing.
                    if (dashIndex > 0) {
                        ((MovieDetailsActivity) activity).movie.year = ((MovieDetailsActivity) activity).movie.date.substring(0, dashIndex);
                    }

                    ((MovieDetailsActivity) activity).movie.genre = json.getString("genre");
                    ((MovieDetailsActivity) activity).movie.cast = json.getString("cast");
                    ((MovieDetailsActivity) activity).movie.director = json.getString("director");
                    ((MovieDetailsActivity) activity).movie.plot = json.getString("plot");
                    // A missing or empty rating is stored as 0.0, which handleResult treats as no
                    // rating; a non-numeric text makes getDouble throw and the load fail.
                    if (json.has("rating") && json.getString("rating").length() > 0) {
                        ((MovieDetailsActivity) activity).movie.rating = json.getDouble("rating");
                    } else {
                        ((MovieDetailsActivity) activity).movie.rating = 0.0D;
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 5:
                try {
                    String movieCategories = Global.getMovieCategories();
                    if (movieCategories == null) {
                        return false;
                    }

                    // Same shape as the live branch but adds to Global.movieList, which only a
                    // successful login clears.
                    JSONArray array = new JSONArray(movieCategories);

                    for (int i = 0; i < array.length(); ++i) {
                        Category category = new Category();
                        JSONObject json = array.getJSONObject(i);
                        category.id = json.getInt("id");
                        category.title = json.getString("name");
                        category.image = json.getString("icon");
                        if (json.has("list")) {
                            JSONArray subArray = json.getJSONArray("list");

                            for (int j = 0; j < subArray.length(); ++j) {
                                JSONObject subJson = subArray.getJSONObject(j);
                                Category subCategory = new Category();
                                subCategory.id = subJson.getInt("id");
                                subCategory.title = subJson.getString("name");
                                subCategory.image = subJson.getString("icon");
                                category.categories.add(subCategory);
                            }
                        }

                        Global.movieList.add(category);
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
            // Series branch, taken for any type other than 0 to 5.
            default:
                try {
                    String serieCategories = Global.getSerieCategories();
                    if (serieCategories == null) {
                        return false;
                    }

                    // Same shape as the live branch but adds to Global.serieList.
                    JSONArray array = new JSONArray(serieCategories);

                    for (int i = 0; i < array.length(); ++i) {
                        Category category = new Category();
                        JSONObject json = array.getJSONObject(i);
                        category.id = json.getInt("id");
                        category.title = json.getString("name");
                        category.image = json.getString("icon");
                        if (json.has("list")) {
                            JSONArray subArray = json.getJSONArray("list");

                            for (int j = 0; j < subArray.length(); ++j) {
                                JSONObject subJson = subArray.getJSONObject(j);
                                Category subCategory = new Category();
                                subCategory.id = subJson.getInt("id");
                                subCategory.title = subJson.getString("name");
                                subCategory.image = subJson.getString("icon");
                                category.categories.add(subCategory);
                            }
                        }

                        Global.serieList.add(category);
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The Object from doInBackground is always the Boolean returned by loadData.
        this.handleResult((Boolean)result);
    }

    @Override
    public final void onPreExecute() {
        // Type 0 does nothing and every other type except 5 calls the base method. Type 5 sets a
        // permit-all StrictMode thread policy on the thread running this callback.
        switch(this.type) {
        case 0:
            break;
        case 5:
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).permitAll().build());
            break;
        default:
            super.onPreExecute();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The params are not used; all inputs come from type, activity and Global.
        return this.loadData();
    }
}
