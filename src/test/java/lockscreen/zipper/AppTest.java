/*
 * Robolectric tests that drive the app's screens and services end to end. The helpers click views,
 * follow the intents those clicks start, build the started activities and services, and feed touch
 * gestures. put and get go through PrefsStore on the same "prefs" file the app reads, so tests
 * seed settings before opening a screen and check what screens saved.
 */
package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.lock.screen.rainbow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

import utils.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Top-left pixel colours of the asset images at index 1: blue for the wallpaper, purple for
     * the row, steel for the zipper.
     */
    final int blue = Color.rgb(150, 200, 255), purple = Color.rgb(128, 0, 128), steel = Color.rgb(120, 120, 130);
    /**
     * The store link the rate flow is expected to open for this package.
     */
    final String market = "market://details?id=com.lock.screen.rainbow";

    MainActivity home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so the views are laid out and their listeners are
        // set.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Runs the work posted by the click, then returns the next started activity, or else the next
     * started service, or null.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null ? started : shadowOf(activity).getNextStartedService();
    }

    /**
     * Fails unless the intent explicitly targets type, and returns the intent for chaining.
     */
    static Intent is(Intent intent, Class<?> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, is(intent, type)).setup().get();
    }

    static LockScreenService lockScreen(Intent intent) {
        // startCommand runs onStartCommand, so root holds the shown overlay.
        return Robolectric.buildService(LockScreenService.class, is(intent, LockScreenService.class)).create().startCommand(0, 1).get();
    }

    static View dialog() {
        idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.bg);
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), idling the main looper so callbacks posted
     * from worker threads run. On timeout it returns quietly and leaves the failure to the
     * caller's assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            idleMainLooper();
        }
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Dots are numbered 0 to 8 row by row and touched at each cell's centre. The gesture is
     * dots.length + 1 events: DOWN on the first dot, MOVE on each later dot, then UP repeating the
     * last one. For 0, 1, 2, 5 that is DOWN at 0, MOVE at 1, 2 and 5, and UP at 5 (index min(4,
     * 3)). Dot 5 is column 2, row 1, so its x is 2.5 × width / 3.
     */
    static void draw(View view, int... dots) {
        for (int n = 0; n <= dots.length; n++) {
            int dot = dots[Math.min(n, dots.length - 1)];
            // Action codes 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP.
            touch(view, n == 0 ? 0 : n < dots.length ? 2 : 1, (dot % 3 + .5f) * view.getWidth() / 3, (dot / 3 + .5f) * view.getHeight() / 3);
        }
    }

    void put(String key, String value) {
        PrefsStore.put(key, value, app);
    }

    int get(String key) {
        return PrefsStore.get(key, app);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String startedData(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    static int color(View view) {
        // Reads pixel (0, 0) of the shown bitmap. The view must be an ImageView holding a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void enableSwitchSavesAndStartsOrStopsTheService() {
        MainActivity home = home();
        // Switching on starts LiveService, and a freshly built home still shows the switch on.
        // Switching off stores 0 and stops the service.
        is(click(home, R.id.enable), LiveService.class);
        assertTrue(((Switch) home().findViewById(R.id.enable)).isChecked());
        click(home, R.id.enable);
        assertEquals(0, get("enable"));
        is(shadowOf(home).getNextStoppedService(), LiveService.class);
    }

    /**
     * Pressing back on home shows the rating dialog. A non-zero button id clicks that button,
     * while 0 taps the rating bar at the given fraction of its width instead.
     */
    MainActivity rateDialog(int button, float stars) {
        MainActivity home = home();
        home.onBackPressed();
        View dialog = dialog(), ratingBar = dialog.findViewById(R.id.ratingBar);
        if (button != 0)
            dialog.findViewById(button).performClick();
        else {
            touch(ratingBar, MotionEvent.ACTION_DOWN, ratingBar.getWidth() * stars, 1);
            touch(ratingBar, MotionEvent.ACTION_UP, ratingBar.getWidth() * stars, 1);
        }
        return home;
    }

    @Test
    public void rateDialogWaysOut() {
        assertTrue(rateDialog(R.id.later, 0).isFinishing());
        assertTrue(rateDialog(R.id.never, 0).isFinishing());
        // rateUsNever is set to 0 before the next back press, which must show the dialog for the
        // low rating.
        put("rateUsNever", "0");
        // A low rating (30% of the bar) only shows a thank-you toast and starts nothing.
        MainActivity home = rateDialog(0, .3f);
        assertEquals(app.getString(R.string.thanksForRating), toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A near-full rating opens the review tutorial and the store page.
        put("rated", "0");
        home = rateDialog(0, .99f);
        open(shadowOf(home).getNextStartedActivity(), ReviewTutorialActivity.class);
        assertEquals(market, startedData(home));
        (home = home()).onBackPressed();
        assertTrue(home.isFinishing());
        // Five back presses give only four dialogs: after the high rating, back finishes home
        // without showing one.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheNativeAdOrElseTheBanner() {
        TextView title = home().findViewById(R.id.native_ad_title);
        assertEquals("Advertiser", title.getText().toString());
        // NativeAd.noFill is static, so it is reset right after the build to keep other tests on
        // the filled ad. With no fill, a banner AdView fills adContainer.
        NativeAd.noFill = true;
        MainActivity home = home();
        NativeAd.noFill = false;
        assertTrue(((ViewGroup) home.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
    }

    SettingsActivity settings() {
        return open(click(home(), R.id.settings), SettingsActivity.class);
    }

    @Test
    public void settingsSwitchesKeepTheirState() {
        // Each switch starts off on empty preferences, so one click turns it on. A newly opened
        // settings screen must then show every one of them as checked.
        int[] ids = {R.id.showDate, R.id.transparentBg, R.id.vibration, R.id.scrollToCenter};
        SettingsActivity settings = settings();
        for (int id : ids)
            settings.findViewById(id).performClick();
        settings = settings();
        for (int id : ids)
            assertTrue(((Switch) settings.findViewById(id)).isChecked());
    }

    @Test
    public void patternIsSetConfirmedAndChanged() {
        SettingsActivity settings = settings();
        click(settings, R.id.setPassword);
        View pattern = dialog().findViewById(R.id.pattern_lock_view);
        // A three-dot pattern is too short, and the toast asks for at least 4 dots.
        draw(pattern, 0, 1, 2);
        assertEquals("Password lenght must be 4 or greater", toast());
        // Entering 0125 and then confirming with 0124 fails the confirmation.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 4);
        assertEquals("Wrong Password try again", toast());
        draw(pattern, 0, 1, 2, 5);
        click(settings, R.id.setPassword);
        // A new dialog stores nothing after the first draw. After the matching second draw it
        // stores "0125", the dots in drawn order, and turns the password on.
        draw(pattern = dialog().findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        assertEquals("", PrefsStore.getString("password", app));
        draw(pattern, 0, 1, 2, 5);
        assertEquals("0125", PrefsStore.getString("password", app));
        assertEquals(1, get("passwordEnabled"));
        assertTrue(((Switch) settings.findViewById(R.id.patternPasswordEnable)).isChecked());
        click(settings, R.id.patternPasswordEnable);
        assertEquals(0, get("passwordEnabled"));
        click(settings, R.id.patternPasswordEnable);
        assertEquals(1, get("passwordEnabled"));
        // With a password saved, changing it first asks for the old one. A wrong old pattern gets
        // a toast, and the right one moves on to the new pattern.
        click(settings, R.id.setPassword);
        TextView title = dialog().findViewById(R.id.title);
        assertEquals("Enter Old Password", title.getText().toString());
        draw(pattern = dialog().findViewById(R.id.pattern_lock_view), 0, 1, 2, 4);
        assertEquals("Wrong password, try again", toast());
        draw(pattern, 0, 1, 2, 5);
        assertEquals("Enter New Password", title.getText().toString());
    }

    @Test
    public void timeFormatDialogSavesTheChoice() {
        SettingsActivity settings = settings();
        // hour24 stores 1 and hour12 stores 0, which LockScreenService maps to HH:mm and h:mm a.
        for (int id : new int[] {R.id.hour24, R.id.hour12}) {
            click(settings, R.id.timeFormat);
            dialog().findViewById(id).performClick();
            assertEquals(id == R.id.hour24 ? 1 : 0, get("timeFormat"));
        }
    }

    @Test
    public void settingsLinksSendTheirIntents() {
        SettingsActivity settings = settings();
        // The chooser for the cloth image is told to save its choice under zipperWallpaper.
        assertEquals("zipperWallpaper", click(settings, R.id.setZipperWallpaper).getStringExtra("pref"));
        Intent share = click(settings, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/details?id=com.lock.screen.rainbow"));
        assertEquals(app.getString(R.string.privacyUrl), click(settings, R.id.privacy).getDataString());
        // Rate us opens the tutorial and the store page. The tutorial's slide starts transparent
        // and, after 300 ms of main-looper time, reaches step 1 and finishes.
        ReviewTutorialActivity hint = open(click(settings, R.id.rateUs), ReviewTutorialActivity.class);
        assertEquals(market, startedData(settings));
        assertEquals(0, hint.slideView.getAlpha(), 0);
        idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, hint.step);
        assertTrue(hint.isFinishing());
    }

    /**
     * Checks the item's image colour, taps the item, and expects the chooser to finish.
     */
    static void tap(ItemChooserActivity chooser, int item, int color) {
        GridView grid = chooser.findViewById(R.id.grid);
        assertEquals(color, color(grid.getChildAt(item)));
        grid.performItemClick(grid.getChildAt(item), item, item);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void chosenZipperAndRowAreSaved() {
        // Item 1 in each chooser is saved as index 1 under zipper and under row.
        tap(open(click(home(), R.id.zippers), ItemChooserActivity.class), 1, steel);
        tap(open(click(home(), R.id.Rows), ItemChooserActivity.class), 1, purple);
        assertEquals(1, get("zipper"));
        assertEquals(1, get("row"));
    }

    @Test
    public void chosenWallpapersAreSavedAndTheHomeShowsItBlurred() throws Exception {
        // Kept as a controller so the same home can be paused and resumed to reload its
        // background.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        tap(open(click(home.get(), R.id.wallpapers), WallpaperActivity.class), 2, Color.rgb(190, 240, 160));
        assertEquals(2, get("zipperWallpaper"));
        tap(open(click(settings(), R.id.setWallpaper), WallpaperActivity.class), 1, blue);
        // Resuming reloads the wallpaper chosen through settings. waitFor covers the blur running
        // on a worker thread, and 27 px is the blurred bitmap's width after scaling.
        home.pause().resume();
        ImageView background = home.get().wallpaperView;
        waitFor(() -> background.getAlpha() == 1);
        assertEquals(blue, color(background));
        assertEquals(27, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void moreThemesOpenTheirStorePage() {
        moreZippersActivity themes = open(click(home(), R.id.moreThemes), moreZippersActivity.class);
        ((ListView) ((ViewGroup) themes.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.lock.screen.neon", startedData(themes));
    }

    @Test
    public void screenOffShowsTheLockScreenWhileSwitchedOn() {
        MainActivity home = home();
        // The intent from the enable click builds LiveService, whose create registers the
        // screen-off receiver.
        ServiceController<LiveService> live = Robolectric.buildService(LiveService.class, click(home, R.id.enable)).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        LockScreenService lock = lockScreen(shadowOf(app).getNextStartedService());
        View overlay = lock.root;
        assertNotNull(overlay.getParent());
        // A second start while the overlay is shown must keep the same overlay.
        lock.onStartCommand(null, 0, 2);
        assertSame(overlay, lock.root);
        // After switching off and destroying the service, the receiver is gone, so a screen-off
        // starts nothing.
        click(home, R.id.enable);
        live.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockScreenShowsTheSettings() {
        // Sets index 1 for every image, 24-hour time, and the date shown.
        for (String key : new String[] {"zipperWallpaper", "row", "zipper", "wallpaper", "timeFormat", "showDate"})
            put(key, "1");
        View lock = lockScreen(click(home(), R.id.preview)).root;
        assertEquals(blue, color(lock.findViewById(R.id.clothImage)));
        assertEquals(purple, color(lock.findViewById(R.id.row)));
        assertEquals(steel, color(lock.findViewById(R.id.pull)));
        assertEquals(blue, color(lock.findViewById(R.id.bg)));
        assertTrue(((TextView) lock.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.date).getVisibility());
        // 12-hour time, no date and a transparent background, which leaves bg without a drawable.
        put("timeFormat", "0");
        put("showDate", "0");
        put("transparentBg", "1");
        lock = lockScreen(click(home(), R.id.preview)).root;
        assertNull(((ImageView) lock.findViewById(R.id.bg)).getDrawable());
        assertTrue(((TextView) lock.findViewById(R.id.time)).getText().toString().matches("\\d+:\\d\\d [AP]M"));
        assertEquals(View.GONE, lock.findViewById(R.id.date).getVisibility());
    }

    /**
     * Shows the lock screen with the given scrollToCenter and drags the zipper from y 0 down by
     * drag pixels.
     */
    LockScreenService unzip(String toCenter, float drag) {
        put("scrollToCenter", toCenter);
        LockScreenService lock = lockScreen(click(home(), R.id.preview));
        View pull = lock.root.findViewById(R.id.pull);
        touch(pull, MotionEvent.ACTION_DOWN, 0, 0);
        touch(pull, MotionEvent.ACTION_MOVE, 0, drag);
        touch(pull, MotionEvent.ACTION_UP, 0, drag);
        return lock;
    }

    @Test
    public void unzippingPastTheLineUnlocksOrAsksForThePattern() {
        // A 300 px drag stays below the 0.8 line, but 400 px crosses it. With scrollToCenter set,
        // the 0.5 line is already crossed at 300 px.
        assertFalse(shadowOf(unzip("0", 300)).isStoppedBySelf());
        assertTrue(shadowOf(unzip("0", 400)).isStoppedBySelf());
        assertTrue(shadowOf(unzip("1", 300)).isStoppedBySelf());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());
        put("vibration", "1");
        unzip("1", 300);
        assertTrue(shadowOf(vibrator).isVibrating());
        put("password", "0125");
        put("passwordEnabled", "1");
        // With a pattern required, unzipping only reveals the pad. A wrong pattern shows a toast
        // and keeps the service running, and the saved 0125 stops it.
        LockScreenService lock = unzip("1", 300);
        idleMainLooper();
        draw(lock.patternView, 0, 1, 2, 4);
        assertEquals("Wrong password, try again", toast());
        assertFalse(shadowOf(lock).isStoppedBySelf());
        draw(lock.patternView, 0, 1, 2, 5);
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }
}
