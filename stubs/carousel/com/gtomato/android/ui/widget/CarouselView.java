// Plain stand-in for the gtomato carousel library, which is not served: a horizontal RecyclerView
// that keeps a current position, scrolls to it and tells its item-selected listener.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.transformer.FlatMerryGoRoundTransformer;

public class CarouselView extends RecyclerView {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private int currentPosition;
    private OnItemSelectedListener listener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // The carousel itself holds the focus, so the activity gets the arrow and ENTER keys.
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    // The stand-in always shows a flat, finite row that scrolls only when asked to.
    public void setTransformer(FlatMerryGoRoundTransformer transformer) {
    }

    public void setInfinite(boolean infinite) {
    }

    public void setClickToScroll(boolean clickToScroll) {
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            onChildAttachedToWindow(getChildAt(i));
        }
        super.smoothScrollToPosition(position);
        listener.onItemSelected(position);
    }

    /** The current item is shown selected. */
    @Override
    public void onChildAttachedToWindow(View child) {
        child.setSelected(getChildAdapterPosition(child) == currentPosition);
    }

    /** Also tells the listener about the current item as soon as the adapter has items. */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                selectCurrent();
            }
        });
        selectCurrent();
    }

    private void selectCurrent() {
        if (currentPosition < getAdapter().getItemCount()) {
            listener.onItemSelected(currentPosition);
        }
    }
}
