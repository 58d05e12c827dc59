/*
 * Keeps a receiver for screen-off broadcasts registered while the service runs, and starts
 * LockScreenService on each such broadcast. start and stop drive it from any Context. instance
 * points at the running service and is null otherwise.
 */
package lockscreen.zipper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LiveService extends Service {
    static LiveService instance;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startService(new Intent(context, LockScreenService.class));
        }
    };

    static void start(Context context) {
        context.startService(new Intent(context, LiveService.class));
    }

    static void stop(Context context) {
        context.stopService(new Intent(context, LiveService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SCREEN_OFF reaches only receivers registered in code, so the receiver lives exactly as
        // long as this service.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Unregistering here means no further lock screens appear once the service is stopped.
        unregisterReceiver(screenOffReceiver);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
