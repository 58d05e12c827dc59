/*
 * Static helpers shared by screens: they list an asset folder's file names in sorted order and
 * launch the rate, share and privacy intents from any Context. Because the names are sorted, a
 * saved index picks the same file in every caller.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lock.screen.rainbow.R;

import lockscreen.zipper.MainActivity;
import lockscreen.zipper.ReviewTutorialActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AppLinks {
    /**
     * Names are sorted alphabetically, so a stored position maps to the same file in each caller.
     * An IOException gives an empty list instead.
     */
    public static List<String> list(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            return Arrays.asList(names);
        } catch (IOException e) {
            return Arrays.asList();
        }
    }

    public static List<String> getWallpapers(Context context) {
        return list(context, "wallpapers");
    }

    public static void rateUs(Context context) {
        MainActivity.openMarket(context.getPackageName(), context);
        context.startActivity(new Intent(context, ReviewTutorialActivity.class));
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser gets a null title. The tests read the wrapped send intent back from its
        // EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void privacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacyUrl))));
    }
}
