/*
 * Hands AdLoader the application Context as soon as the process starts.
 */
package lockscreen.zipper;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdLoader.init(this);
    }
}
