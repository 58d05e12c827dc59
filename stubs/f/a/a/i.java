// Stand-in for Glide's request under its minified name: loads asset images with BitmapFactory.
package f.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import f.a.a.n.a_2;
import f.a.a.n.o.p;
import f.a.a.r.d_2;

import java.io.IOException;
import java.io.InputStream;

public class i<T> {
    private final Context context;
    private String model;
    private d_2<T> listener;

    i(Context context) {
        this.context = context;
    }

    public i<T> p(String model) {
        this.model = model;
        return this;
    }

    public i<T> a(d_2<T> listener) {
        this.listener = listener;
        return this;
    }

    public void t(ImageView view) {
        try (InputStream in = context.getAssets().open(model.replace("file:///android_asset/", ""))) {
            T resource = (T) new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            if (listener == null || !listener.a(resource, model, null, a_2.LOCAL, true))
                view.setImageDrawable((Drawable) resource);
        } catch (IOException e) {
            if (listener != null)
                listener.b(new p(e.getMessage()), model, null, true);
        }
    }
}
