/*
 * RecyclerView adapter that shows a list of categories as square image cards. The list reference
 * is kept and read live on every bind and count, so changes to that list show once the adapter is
 * notified. Each card's side length comes from the screen height. Every bound card gets an
 * ItemTouchListener built with its position and the value 3.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.SerieMenuActivity;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

/**
 * Square carousel of series categories whose items are read from the activity's items list. The
 * other menus' carousels are this adapter over their own category list.
 */
public class CarouselAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    public final AppCompatActivity activity;
    public final ArrayList<Category> items;

    /**
     * Passes the activity's own items list as the backing list, so the adapter shares that
     * reference rather than holding a copy.
     */
    public CarouselAdapter(SerieMenuActivity activity) {
        this(activity, activity.items);
    }

    public CarouselAdapter(AppCompatActivity activity, ArrayList<Category> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousal_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        holder.image = view.findViewById(R.id.image);
        RelativeLayout container = view.findViewById(R.id.container);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Width and height both take six tenths of the display height, which makes the card
        // square. A 1080 pixel tall screen gives 1080 * 6 / 10 = 648 pixels per side. Multiplying
        // before dividing avoids losing precision to integer division.
        lp.width = (view.getContext().getResources().getDisplayMetrics().heightPixels) * 6 / 10;
        lp.height = (view.getContext().getResources().getDisplayMetrics().heightPixels) * 6 / 10;
        container.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Category category = this.items.get(position);

        RequestBuilder<Drawable> glideSlider = Glide.with(holder.itemView.getContext())
                .load(category.image)
                .placeholder(R.drawable.logo);
        glideSlider.into(holder.image);

        // Clips the image to the view's outline so its corners follow the outline's shape.
        holder.image.setClipToOutline(true);

        // A new listener is set on every bind. It replaces the one left from the holder's previous
        // position, so touches report the current position.
        holder.itemView.setOnTouchListener(new ItemTouchListener(this, position, 3));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }
}
