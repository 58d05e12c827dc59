/*
 * Caches the display size in pixels in static fields, which stay 0 until init runs.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public static int width, height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
