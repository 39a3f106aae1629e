/*
 * RecyclerView adapter that shows each Bouquet in its public list as an image tile inflated from
 * bouquet_item. Callers change the list directly, and this class never calls a notify method
 * itself. Tiles are made focusable, including in touch mode, so they can take focus. On bind, only
 * position 0 is marked selected.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.GMTV.MainActivity;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Bouquet;

import java.util.ArrayList;

public final class BouquetAdapter extends RecyclerView.Adapter<BouquetViewHolder>{

    /**
     * Read by position on bind and for the item count. The field is final, so the list is changed
     * in place rather than replaced.
     */
    public final ArrayList<Bouquet> bouquets = new ArrayList<>();
    public final Context context;
    public final MainActivity activity;

    public BouquetAdapter(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public BouquetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bouquet_item, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setAlpha(0.9f);
        return new BouquetViewHolder(this, view);
    }

    @Override
    public void onViewAttachedToWindow(BouquetViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        this.activity.layoutManager.getPosition(holder.itemView);
    }

    @Override
    public void onBindViewHolder(BouquetViewHolder holder, int position) {
        Bouquet bouquet = bouquets.get(position);
        // Loads the bouquet image with Glide into the holder's image view and falls back to the
        // logo drawable when loading fails.
        Glide.with(holder.itemView).load(bouquet.image).error(R.drawable.logo).into(holder.image);

        // The selected state is set in both branches because holders are recycled. Without the
        // else branch, a holder reused from position 0 would stay selected at its new position.
        if (position == 0){
            holder.itemView.setSelected(true);
        }
        else{
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return bouquets.size();
    }
}
