/*
 * Static one-line helpers that reset or set fields of BitmapFactory.Options, clip a canvas, read
 * Color components and register a broadcast receiver with flags, calls several of which the
 * platform offers only from API level 26.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.RectF;

public abstract class GraphicsCompat {
    public static void clearOutColorSpace(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    /**
     * Color.getComponent keeps alpha last, so index 3 is alpha when the color model has three
     * color components, as RGB does.
     */
    public static float getAlpha(Color color) {
        return color.getComponent(3);
    }

    /**
     * Index 2 is blue under an RGB model; other color models order their components differently.
     */
    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    public static void registerReceiverCompat(Activity activity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        activity.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
