/*
 * Builds the home screen under Robolectric and prints each TextView's text to standard output,
 * walking the view tree depth-first from the window's decor view.
 */
package lockscreen.zipper;

import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        print(new AppTest().home().getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++)
            print(((ViewGroup) view).getChildAt(n));
    }
}
