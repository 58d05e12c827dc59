// Stand-in for Glide under its minified names: its AAR needs androidx AARs that don't resolve.
package f.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class c_2 {
    public static i<Drawable> u(Context context) {
        return new i<>(context);
    }
}
