/*
 * Layout change listener that passes the stored CarouselLayoutManager, the view and all eight new
 * and old bound coordinates straight to a static method on CarouselLayoutManager.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int action;
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager, int i) {
        this.action = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The action value picks a branch, but every value, 0 or any other, makes the same call
        // with the same arguments.
        switch (this.action) {
            case 0:
                CarouselLayoutManager.A(this.layoutManager, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            default:
                CarouselLayoutManager.A(this.layoutManager, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
        }
    }
}
