/*
 * Binds one bouquet tile of the main row to a click that opens the matching screen, and to focus
 * that drives its selected state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.GMTV.LiveMenuActivity;
import com.syrerix.GMTV.MenuActivity;
import com.syrerix.GMTV.MovieMenuActivity;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.SerieMenuActivity;
import com.syrerix.GMTV.model.Bouquet;

/**
 * One bouquet of the main row: a click opens the screen its flags name, focus marks it selected.
 */
public final class BouquetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
    public final BouquetAdapter adapter;
    public final ImageView image;

    public BouquetViewHolder(BouquetAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.image = itemView.findViewById(R.id.image);
        // Listeners are set once per holder; recycling rebinds only the data, so they read the
        // position when the event happens.
        itemView.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        Bouquet bouquet = adapter.bouquets.get(getBindingAdapterPosition());
        // Flags 1 live, 2 movies, 3 series; any other bouquet has its own categories.
        Class<?> screen = switch (bouquet.flags) {
            case 1 -> LiveMenuActivity.class;
            case 2 -> MovieMenuActivity.class;
            case 3 -> SerieMenuActivity.class;
            default -> MenuActivity.class;
        };
        Intent intent = new Intent(adapter.activity, screen);
        // Every target receives the whole bouquet under the BOUQUET extra.
        intent.putExtra("BOUQUET", bouquet);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Mirrors focus into the selected state so a D-pad highlight can be drawn from it.
        view.setSelected(hasFocus);
    }
}
