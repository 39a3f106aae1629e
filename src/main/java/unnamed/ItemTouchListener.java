package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.gtomato.android.ui.widget.CarouselView;

/**
 * Touch on a carousel item: lifting the finger scrolls to the item, or opens it as ENTER does when
 * it is already the current one. Every menu (any mode) works so.
 */
public final class ItemTouchListener implements View.OnTouchListener {
    public final CarouselAdapter adapter;
    public final int position;

    /**
     * The position is the item's adapter position. The touched view's parent must be a
     * CarouselView.
     */
    public ItemTouchListener(CarouselAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CarouselView carousel = (CarouselView) view.getParent();
            if (carousel.getCurrentPosition() == position) {
                // A built ENTER down goes to the activity, so touch and remote share one path.
                adapter.activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            } else {
                // The first tap only brings the item to the centre. A second tap on it opens it.
                carousel.smoothScrollToPosition(position);
            }
        }
        // Taking the whole gesture lets the item see its ACTION_UP.
        return true;
    }
}
