/*
 * Static wrappers over newer Android framework calls: theme-free colour lookup, self-permission
 * checks, a print duplex setting, and individual StaticLayout.Builder settings. Each method passes
 * its arguments straight through, so the framework's own rules on ranges and API level apply
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.print.PrintAttributes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class TextLayoutCompat {
    public static int getColorCompat(Resources resources, int i) {
        // A null theme resolves the colour without theme attributes.
        return resources.getColor(i, null);
    }

    public static int checkFullScreenPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling process.
        return context.checkSelfPermission("android.permission.USE_FULL_SCREEN_INTENT");
    }

    public static void setDuplexMode(PrintAttributes.Builder builder, int i) {
        builder.setDuplexMode(i);
    }

    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int i, TextPaint textPaint) {
        // Lays out the text from index 0 up to i, so i must not exceed the text length. The width
        // is Integer.MAX_VALUE, so lines break only at explicit line breaks in the text.
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, Integer.MAX_VALUE);
    }

    public static void buildStaticLayout(StaticLayout.Builder builder) {
        builder.build();
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float i, float f) {
        // The first value is the added spacing and the second the multiplier, matching the
        // framework's parameter order.
        builder.setLineSpacing(i, f);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int i) {
        builder.setMaxLines(i);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean z) {
        // True adds extra top and bottom padding for tall glyphs.
        builder.setIncludePad(z);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int i) {
        builder.setHyphenationFrequency(i);
    }
}
