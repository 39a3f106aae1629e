/*
 * Binds each Serie of items to a grid_item cell: the title text, and the poster loaded by Glide
 * with the logo shown until it arrives. Click and long-press listeners are set anew on every bind,
 * so they act on the series now in that cell and not on one it showed before recycling.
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
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.SerieActivity;
import com.syrerix.GMTV.SerieDetailsActivity;
import com.syrerix.GMTV.model.Serie;

import java.util.ArrayList;

/**
 * The series grid, as MovieAdapter: poster and title. A click opens the details, a long press
 * adds the series to the favourites or removes it from them.
 */
public final class SerieAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    /**
     * Neither field is set by a constructor, so the owner assigns both before the grid first asks
     * for a count or a binding. The grid shows items as they stand when it is notified.
     */
    public ArrayList<Serie> items;
    public SerieActivity activity;

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The holder keeps the image view, so binding needs no lookup for it; the title view is
        // still looked up on each bind.
        holder.image = view.findViewById(R.id.image);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Serie serie = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(serie.title);
        Glide.with(activity).load(serie.image).placeholder(R.drawable.logo).into(holder.image);

        holder.itemView.setOnClickListener(v ->
                activity.startActivity(new Intent(activity, SerieDetailsActivity.class).putExtra("SERIE", serie)));
        holder.itemView.setOnLongClickListener(v -> {
            // The id decides the toggle: a series already stored is removed, any other is stored
            // whole.
            if (Global.db.isFavoriteSerie(serie.id)) {
                Global.db.removeFavoriteSerie(serie.id);
            } else {
                Global.db.addFavoriteSerie(serie);
            }
            // Returning true consumes the long press, so no click, and no details screen, follows
            // it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
