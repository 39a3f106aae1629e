// Plain stand-in for the gtomato carousel library, which is not served: the stand-in carousel draws
// a flat row, so this transformer only keeps the values it is given.
package com.gtomato.android.ui.transformer;

public class FlatMerryGoRoundTransformer {
    public double viewPerspective;
    public int numPies;

    public void setViewPerspective(double viewPerspective) {
        this.viewPerspective = viewPerspective;
    }

    public void setNumPies(int numPies) {
        this.numPies = numPies;
    }
}
