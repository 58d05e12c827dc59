package lockscreen.zipper;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        MainActivity home = new AppTest().home();
        AppTest.waitFor(() -> home.wallpaperView.getAlpha() == 1);
        View root = home.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
    }

    static void print(View view) {
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++)
            print(((ViewGroup) view).getChildAt(n));
    }
}
