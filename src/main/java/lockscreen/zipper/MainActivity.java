/*
 * Main screen of the app: onCreate logs an analytics event, requests a native ad with a banner as
 * fallback, syncs the enable switch with the stored "enable" preference and LiveService, wires the
 * buttons to the chooser, wallpaper, settings and preview screens, and loads the wallpaper.
 * updateWallpaper runs from both onCreate and onResume and reloads only when the stored selection
 * maps to a new asset name; the image goes through BlurTask and showWallpaper fades it in. Back
 * presses first offer the rate dialog. analytics and wallpaperView must be assigned before logging
 * or wallpaper loading, which onCreate's order ensures.
 */
package lockscreen.zipper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.AppLinks;

import utils.BlurCallback;
import utils.BlurTask;
import utils.PrefsStore;
import utils.ScreenMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lock.screen.rainbow.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Reflects the stored "enable" preference; its listener writes the preference back and starts
     * or stops LiveService.
     */
    Switch enableSwitch;
    private NativeAdLayout adContainer;
    private LinearLayout nativeAdView;
    private FirebaseAnalytics analytics;
    ImageView wallpaperView;

    /**
     * Asset file name of the wallpaper last loaded; updateWallpaper compares against it to skip
     * reloading an image already shown.
     */
    String wallpaperName = "";

    /**
     * Menu selections are accepted without any action; returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Fills the native ad layout with the ad's text and registers it for interaction; called from
     * loadNativeAd's callback once a NativeAd arrives.
     */
    private void populateNativeAd(NativeAd fbnativeAd) {
        // Detaches the ad from any views it was registered with before, so the registration at the
        // end of this method starts clean.
        fbnativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

            // Inflated with attachToRoot false so the container's layout params are used, then
            // added explicitly on the next line.
            nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
            adContainer.addView(nativeAdView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, fbnativeAd, adContainer);
        // Old options views are removed first so only one sits at index 0 of the choices
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        // Initialised here so the width is set before use; the media area is 40% of screen width
        // tall, e.g. 1080 px wide gives 432 px.
        ScreenMetrics.init(this);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        params.height = (int) (ScreenMetrics.width * 0.4);
        // Set the Text.
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(fbnativeAd.getAdvertiserName());
        nativeAdBody.setText(fbnativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbnativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbnativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbnativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbnativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        fbnativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Opens the store page for packageName, trying the market: scheme first and, when no app can
     * handle it, falling back to the web store URL. Static so any Context can call it.
     */
    public static void openMarket(String packageName, Context context) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack once the user leaves it; NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Called from the blur callback with the blurred bitmap; updateWallpaper set the view to alpha
     * 0, so this fades it in over 500 ms.
     */
    private void showWallpaper(Bitmap blur) {
        wallpaperView.setImageBitmap(blur);
        wallpaperView.animate().alpha(1).setDuration(500).start();
    }

    /**
     * Fallback used when no native ad is delivered: requests a banner and places it in the
     * adContainer layout, replacing whatever was there. A result that is not an AdView is ignored.
     */
    private void loadAdView() {
        AdLoader.loadBanner(new AdCallback() {
            @Override
            public void onAdLoaded(Object data) {
                if (data != null && data instanceof AdView) {
                    AdView adView = (AdView) data;
                    RelativeLayout container = findViewById(R.id.adContainer);
                    container.removeAllViews();
                    container.addView(adView);
                    // Width is set after addView because the container gives the ad layout params
                    // only when it is added.
                    adView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        });
    }

    /**
     * A NativeAd result is shown via populateNativeAd; null or any other result falls through to
     * the banner request.
     */
    private void loadNativeAd() {
        AdLoader.loadNative(new AdCallback() {
            @Override
            public void onAdLoaded(Object data) {
                if (data != null && data instanceof NativeAd) {
                    populateNativeAd((NativeAd) data);
                } else
                    loadAdView();
            }
        });
    }

    /**
     * Must run before logSelectContent, which uses analytics without a null check.
     */
    void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Logs a SELECT_CONTENT event carrying the given id and name with content type "event", e.g.
     * ("1", "wallpaper changed") when the wallpaper changes.
     */
    void logSelectContent(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "event");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Looks up the asset name by the stored "wallpaper" index and, only when it differs from
     * wallpaperName, loads it from assets with Glide, blurs it and fades it in. On first launch
     * onCreate loads it, and the onResume call that follows returns early because the names match.
     */
    void updateWallpaper() {
        String newWallpaperName = AppLinks.getWallpapers(this).get(PrefsStore.get("wallpaper", this));
        if (newWallpaperName == wallpaperName || newWallpaperName.equals(wallpaperName)) return;
        logSelectContent("1", "wallpaper changed");
        // Hidden first so showWallpaper can fade the blurred image in from zero.
        wallpaperView.setAlpha(0f);
        // Updated before the load finishes so a repeated call with the same selection returns
        // early instead of starting a second load.
        wallpaperName = newWallpaperName;
        RequestBuilder<Drawable> request = Glide.with(this)
                .load("file:///android_asset/wallpapers/" + wallpaperName);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("tag2", "get wallpaper faild" + "glide " + e.getMessage());
                e.fillInStackTrace();
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.e("tag2", "glide wallpaper ready");
                // The cast relies on Glide decoding the asset into a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) (resource)).getBitmap();
                // Blur the loaded wallpaper before showing it.
                new BlurTask(bitmap, 0.3f, 30, new BlurCallback() {
                    @Override
                    public void onBlurred(Object data) {
                        Log.e("tag2", "blure wallpaper ready");
                        if (data != null)
                            showWallpaper((Bitmap) data);
                    }
                });
                // Returning false lets Glide also put the unblurred drawable into wallpaperView;
                // it stays at alpha 0 until showWallpaper swaps in the blurred bitmap.
                return false;
            }
        });
        request.into(wallpaperView);
    }

    /**
     * Shows the rate dialog and returns true, or returns false without showing it when
     * "rateUsNever" or "rated" is stored as 1 and showAnyway is false. With finishOnClose, the
     * "never" and "later" buttons also finish the activity; choosing a rating only dismisses the
     * dialog.
     */
    boolean showRateDialog(boolean finishOnClose, boolean showAnyway) {
        if (PrefsStore.get("rateUsNever", MainActivity.this) == 1 || PrefsStore.get("rated", MainActivity.this) == 1) {
            if (!showAnyway)

                return false;
        }
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.rate_us_layout);
        // Transparent window background so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        ScreenMetrics.init(MainActivity.this);
        View bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        // Dialog body spans 85% of screen width, e.g. 918 px on a 1080 px wide screen.
        params.width = (int) (ScreenMetrics.width * 0.85);
        dialog.findViewById(R.id.never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored so later calls return false unless showAnyway is set.
                PrefsStore.put("rateUsNever", "1", MainActivity.this);
                dialog.dismiss();
                if (finishOnClose) {
                    finish();
                }

            }
        });
        dialog.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (finishOnClose) {
                    finish();
                }

            }
        });
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Four or five stars chosen by the user open the store rating; lower ratings, or
                // changes not made by the user, only show a thanks toast. Either way "rated" is
                // stored as 1, so back presses no longer show the dialog.
                if (rating >= 4 && fromUser) {
                    AppLinks.rateUs(MainActivity.this);
                } else
                    Toast.makeText(MainActivity.this, getString(R.string.thanksForRating), Toast.LENGTH_LONG).show();
                PrefsStore.put("rated", "1", MainActivity.this);
                dialog.dismiss();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first shows the rate dialog set to finish on close; normal back handling runs only
        // when the dialog is not shown.
        if (!showRateDialog(true, false))
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        findViewById(R.id.moreThemes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, moreZippersActivity.class));
            }
        });
        initAnalytics();
        logSelectContent("1", "mainActivity open");
        loadNativeAd();
        enableSwitch = findViewById(R.id.enable);
        // Stored 0 means disabled; any other value counts as enabled.
        int enable = PrefsStore.get("enable", this);
        if (enable == 0) {
            enableSwitch.setChecked(false);
            // The service is stopped or started only when its static instance disagrees with the
            // stored setting.
            if (LiveService.instance != null)
                LiveService.stop(this);
        } else {
            enableSwitch.setChecked(true);
            if (LiveService.instance == null)
                LiveService.start(this);
        }

        // Attached after the initial setChecked above, so restoring the saved state does not write
        // the preference or start and stop the service again.
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsStore.put("enable", isChecked ? "1" : "0", MainActivity.this);
                if (!isChecked) {
                    LiveService.stop(MainActivity.this);

                } else {
                    LiveService.start(MainActivity.this);
                }

            }
        });

        ScreenMetrics.init(this);
        // Assigned before updateWallpaper at the end of onCreate, which writes to this view.
        wallpaperView = findViewById(R.id.bg);
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings();

            }
        });

        findViewById(R.id.zippers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Static flag on ItemChooserActivity set together with the "pref" extra before
                // launching it; the Rows button below sets it false and passes "row".
                ItemChooserActivity.showZippers = true;
                Intent intent = new Intent(MainActivity.this, ItemChooserActivity.class);
                intent.putExtra("pref", "zipper");
                startActivity(intent);
            }
        });
        findViewById(R.id.Rows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemChooserActivity.showZippers = false;
                Intent intent = new Intent(MainActivity.this, ItemChooserActivity.class);
                intent.putExtra("pref", "row");
                startActivity(intent);
            }
        });

        findViewById(R.id.wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                intent.putExtra("pref", "zipperWallpaper");
                startActivity(intent);
            }
        });
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(new Intent(MainActivity.this, LockScreenService.class));

            }
        });
        updateWallpaper();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLoader.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the selection on each return to this screen, so a wallpaper chosen in another
        // screen shows up here.
        updateWallpaper();
    }
}
