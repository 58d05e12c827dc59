/*
 * The constructor itself starts the work, so creating a BlurTask is the whole call, and the result
 * arrives only through the callback. The source bitmap is read on the worker thread, so it must
 * stay usable until then.
 */
package utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

// Scales the bitmap and box-blurs it off the main thread, then hands it back on the main thread.
public class BlurTask {
    public BlurTask(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each side is scaled, floored and kept at least 1 pixel, so even a tiny scale
                // yields a valid bitmap.
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                int w = small.getWidth(), h = small.getHeight();
                int[] pixels = new int[w * h];
                small.getPixels(pixels, 0, w, 0, 0, w, h);
                // Separable box blur: first a horizontal pass over each of the h rows (step 1,
                // rows w apart), then a vertical pass over each of the w columns (step w, columns
                // 1 apart).
                pixels = blur(blur(pixels, h, w, 1, w, radius), w, h, w, 1, radius);
                final Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBlurred(blurred);
                    }
                });
            }
        }).start();
    }

    private static int[] blur(int[] in, int lines, int length, int step, int lineStep, int radius) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++)
            for (int i = 0; i < length; i++) {
                // The window is clipped at the edges, so edge pixels average fewer neighbours:
                // with radius 2, i = 0 averages indices 0 to 2.
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                // Each 8-bit channel, taken by shifting 0, 8, 16 and 24, is averaged on its own.
                // out starts zeroed, so the OR assembles the four averages into one pixel.
                for (int shift = 0; shift < 32; shift += 8) {
                    int sum = 0;
                    for (int k = from; k <= to; k++)
                        sum += in[line * lineStep + k * step] >>> shift & 255;
                    out[line * lineStep + i * step] |= sum / (to - from + 1) << shift;
                }
            }
        return out;
    }
}
