package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.lock.screen.rainbow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import utils.BlurTask;
import utils.PrefsStore;

// The app's jobs, each from its start as the launcher opens it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    static Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
    }

    static MainActivity home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    // Clicks the view and returns what that started, activity or service.
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null ? started : shadowOf(activity).getNextStartedService();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static LockScreenService lockScreen() {
        return Robolectric.buildService(LockScreenService.class, click(home(), R.id.preview)).create().startCommand(0, 1).get();
    }

    // Lets background work and animations reach the main thread until done.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // Draws a pattern through the given dots of a 3x3 pattern view.
    static void draw(View view, int... dots) {
        float cell = view.getWidth() / 3f, row = view.getHeight() / 3f;
        for (int n = 0; n <= dots.length; n++) {
            int dot = dots[Math.min(n, dots.length - 1)];
            touch(view, n == 0 ? 0 : n < dots.length ? 2 : 1, (dot % 3 + .5f) * cell, (dot / 3 + .5f) * row);
        }
    }

    static int color(ImageView view, int x, int y) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void homeShowsTheChosenWallpaperBlurred() throws Exception {
        PrefsStore.put("wallpaper", "1", app);
        MainActivity home = home();
        waitFor(() -> home.wallpaperView.getAlpha() == 1);
        assertEquals(27, ((BitmapDrawable) home.wallpaperView.getDrawable()).getBitmap().getWidth()); // 90 px by 0.3
        assertEquals(Color.rgb(150, 200, 255), color(home.wallpaperView, 13, 24));
    }

    @Test
    public void blurSoftensAnEdge() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(4, 0, Color.BLACK);
        Bitmap[] blurred = new Bitmap[1];
        new BlurTask(bitmap, 1, 2, data -> blurred[0] = (Bitmap) data);
        waitFor(() -> blurred[0] != null);
        assertEquals(Color.rgb(204, 204, 204), blurred[0].getPixel(2, 0));
        assertEquals(Color.WHITE, blurred[0].getPixel(9, 0));
    }

    @Test
    public void enableSwitchSavesAndStartsOrStopsTheService() {
        MainActivity home = home();
        assertEquals(LiveService.class.getName(), click(home, R.id.enable).getComponent().getClassName());
        assertEquals(1, PrefsStore.get("enable", app));
        assertTrue(((Switch) home().findViewById(R.id.enable)).isChecked());
        home.findViewById(R.id.enable).performClick();
        assertEquals(0, PrefsStore.get("enable", app));
        assertEquals(LiveService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = home();
        open(click(home, R.id.settings), SettingsActivity.class);
        assertEquals("zipper", click(home, R.id.zippers).getStringExtra("pref"));
        assertTrue(ItemChooserActivity.showZippers);
        assertEquals("row", open(click(home, R.id.Rows), ItemChooserActivity.class).getIntent().getStringExtra("pref"));
        assertFalse(ItemChooserActivity.showZippers);
        assertEquals("zipperWallpaper", open(click(home, R.id.wallpapers), WallpaperActivity.class).getIntent().getStringExtra("pref"));
        open(click(home, R.id.moreThemes), moreZippersActivity.class);
        assertEquals(LockScreenService.class.getName(), click(home, R.id.preview).getComponent().getClassName());
    }

    static View rateDialog(MainActivity home) {
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.bg);
    }

    @Test
    public void rateDialogLaterAndNeverCloseTheApp() {
        MainActivity home = home();
        rateDialog(home).findViewById(R.id.later).performClick();
        assertTrue(home.isFinishing());
        rateDialog(home = home()).findViewById(R.id.never).performClick();
        assertTrue(home.isFinishing());
        (home = home()).onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    static void rate(MainActivity home, float part) {
        View stars = rateDialog(home).findViewById(R.id.ratingBar);
        touch(stars, MotionEvent.ACTION_DOWN, stars.getWidth() * part, 1);
        touch(stars, MotionEvent.ACTION_UP, stars.getWidth() * part, 1);
    }

    @Test
    public void highRatingOpensTheStoreAndTheReviewHint() {
        MainActivity home = home();
        rate(home, .99f);
        open(shadowOf(home).getNextStartedActivity(), ReviewTutorialActivity.class);
        assertEquals("market://details?id=com.lock.screen.rainbow", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingThanksAndIsNotAskedAgain() {
        MainActivity home = home();
        rate(home, .3f);
        assertEquals(home.getString(R.string.thanksForRating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheNativeAdOrElseTheBanner() {
        View ad = home().findViewById(R.id.native_ad_container);
        assertEquals("Advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        NativeAd.noFill = true;
        MainActivity home = home();
        NativeAd.noFill = false;
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(((ViewGroup) home.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
    }
}
