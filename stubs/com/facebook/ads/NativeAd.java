// Stand-in for Audience Network's native ad, an ad service: it fills with plain texts unless noFill is set.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd {
    public static boolean noFill;

    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return !noFill;
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickable) {
    }

    public String getAdvertiserName() { return "Advertiser"; }
    public String getAdBodyText() { return "Ad text"; }
    public String getAdSocialContext() { return ""; }
    public boolean hasCallToAction() { return true; }
    public String getAdCallToAction() { return "Open"; }
    public String getSponsoredTranslation() { return "Sponsored"; }
}
