/*
 * Binds MovieActivity's movie list to grid_item views in a RecyclerView. Both fields are public
 * and must be set before the grid asks for items, because getItemCount and binding read them
 * directly. Each bind sets the title and loads the poster through Glide with the logo as
 * placeholder. It also replaces the item's click listeners with ones that capture this position's
 * movie.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.GMTV.Global;
import com.syrerix.GMTV.MovieActivity;
import com.syrerix.GMTV.MovieDetailsActivity;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Movie;

import java.util.ArrayList;

/**
 * The movie grid: poster and title. A click opens the details, a long press adds the movie to the
 * favourites or removes it from them.
 */
public final class MovieAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public ArrayList<Movie> movies;
    public MovieActivity activity;

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // Kept on the holder so each bind need not look up the image view again.
        holder.image = view.findViewById(R.id.image);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Movie movie = movies.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(movie.title);
        Glide.with(activity).load(movie.image).placeholder(R.drawable.logo).into(holder.image);

        holder.itemView.setOnClickListener(v ->
                activity.startActivity(new Intent(activity, MovieDetailsActivity.class).putExtra("MOVIE", movie)));
        holder.itemView.setOnLongClickListener(v -> {
            // Works from the stored state: a favourite is removed, and any other movie is added.
            if (Global.db.isFavoriteMovie(movie.id)) {
                Global.db.removeFavoriteMovie(movie.id);
            } else {
                Global.db.addFavoriteMovie(movie);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
