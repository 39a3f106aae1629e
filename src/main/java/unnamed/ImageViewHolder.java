/*
 * ViewHolder for CarouselAdapter cards. image starts null and is set by the adapter after
 * construction, so it must be assigned before binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
