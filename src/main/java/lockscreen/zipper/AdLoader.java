/*
 * Holds the application Context that App sets once, and builds ads from it. It returns either a
 * native ad, passed on only if it reports loaded and otherwise null, or a banner view. init must
 * run before either load.
 */
package lockscreen.zipper;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;

public class AdLoader {
    private static Context context;
    private static NativeAd nativeAd;

    static void init(Context appContext) {
        context = appContext;
    }

    static void loadNative(AdCallback callback) {
        nativeAd = new NativeAd(context, "native");
        nativeAd.loadAd();
        callback.onAdLoaded(nativeAd.isAdLoaded() ? nativeAd : null);
    }

    static void loadBanner(AdCallback callback) {
        callback.onAdLoaded(new AdView(context));
    }

    static void destroy() {
        nativeAd = null;
    }
}
