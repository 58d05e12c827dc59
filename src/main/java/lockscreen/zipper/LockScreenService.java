/*
 * Shows a full-screen overlay window dressed from saved preferences: cloth, row, zipper and
 * background images, clock format and date. Dragging the zipper slides the cloth down. Past a line
 * it vibrates if enabled, then either unlocks or reveals the pattern pad, whose correct pattern
 * unlocks. root is non-null from showing until unlock, which removes the window and stops the
 * service.
 */
package lockscreen.zipper;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.Toast;

import common.AppLinks;

import utils.PrefsStore;
import utils.ScreenMetrics;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bumptech.glide.Glide;
import com.lock.screen.rainbow.R;

import java.util.List;

public class LockScreenService extends Service {
    View root;
    PatternLockView patternView;

    /**
     * The saved index for key (0 when unset) picks a file from the folder's sorted list. An index
     * past the end of that list throws IndexOutOfBoundsException.
     */
    private void load(int id, String folder, String key) {
        Glide.with(this).load("file:///android_asset/" + folder + "/" + AppLinks.list(this, folder).get(PrefsStore.get(key, this)))
                .into((ImageView) root.findViewById(id));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this check, a start while the overlay is still up would add a second window.
        if (root != null)
            return START_NOT_STICKY;
        // Refreshed on each showing, because the unlock line below uses the screen height.
        ScreenMetrics.init(this);
        root = LayoutInflater.from(this).inflate(R.layout.lock_screen_layout, null);
        load(R.id.clothImage, "wallpapers", "zipperWallpaper");
        load(R.id.row, "rows", "row");
        load(R.id.pull, "zippers", "zipper");
        if (PrefsStore.get("transparentBg", this) == 0)
            load(R.id.bg, "wallpapers", "wallpaper");
        // timeFormat 0 gives 12-hour time and 1 gives 24-hour time. Both setters get the same
        // pattern, so the device's 24-hour setting cannot change it.
        String format = PrefsStore.get("timeFormat", this) == 0 ? "h:mm a" : "HH:mm";
        TextClock time = root.findViewById(R.id.time);
        time.setFormat12Hour(format);
        time.setFormat24Hour(format);
        root.findViewById(R.id.date).setVisibility(PrefsStore.get("showDate", this) == 1 ? View.VISIBLE : View.GONE);
        final View cloth = root.findViewById(R.id.cloth);
        root.findViewById(R.id.pull).setOnTouchListener(new View.OnTouchListener() {
            // Raw screen Y at ACTION_DOWN, which is the origin of the drag.
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    startY = event.getRawY();
                // Clamped at 0 so dragging upward never lifts the cloth above its rest position.
                float drag = Math.max(0, event.getRawY() - startY);
                cloth.setTranslationY(drag);
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return true;
                // The unlock line is a fraction of the screen height. On a 1000 px tall screen the
                // finger must travel 800 px, or 500 px with scrollToCenter set to 1. A shorter
                // drag animates the cloth back to 0.
                if (drag < ScreenMetrics.height * (PrefsStore.get("scrollToCenter", LockScreenService.this) == 1 ? .5 : .8))
                    cloth.animate().translationY(0).start();
                else
                    open();
                return true;
            }
        });
        patternView = root.findViewById(R.id.pattern_lock_view);
        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> list) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> list) {
                // The drawn dots become a string, which must equal the saved "password" text.
                if (PatternLockUtils.patternToString(patternView, list).equals(PrefsStore.getString("password", LockScreenService.this)))
                    unlock();
                else {
                    Toast.makeText(LockScreenService.this, "Wrong password, try again", Toast.LENGTH_LONG).show();
                    list.clear();
                }
            }

            @Override
            public void onCleared() {
            }
        });
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(root, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Not sticky: if the system kills the service, it is not recreated until the next start.
        return START_NOT_STICKY;
    }

    void open() {
        // Gives a 100 ms one-shot vibration at default strength when the vibration setting is 1.
        if (PrefsStore.get("vibration", this) == 1)
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        if (PrefsStore.get("passwordEnabled", this) == 1)
            patternView.setVisibility(View.VISIBLE);
        else
            unlock();
    }

    void unlock() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(root);
        // Clearing root lets the next start command build a fresh overlay.
        root = null;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
