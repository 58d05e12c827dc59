// Stand-in for Glide's request: loads asset images with BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<T> {
    private final Context context;
    private String model;
    private RequestListener<T> listener;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Decodes synchronously on the calling thread and only from assets, unlike Glide, which loads
     * asynchronously.
     */
    public void into(ImageView view) {
        try (InputStream in = context.getAssets().open(model.replace("file:///android_asset/", ""))) {
            T resource = (T) new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            // Target is always null here, unlike Glide.
            if (listener == null || !listener.onResourceReady(resource, model, null, DataSource.LOCAL, true))
                view.setImageDrawable((Drawable) resource);
        } catch (IOException e) {
            if (listener != null)
                listener.onLoadFailed(new GlideException(e.getMessage()), model, null, true);
        }
    }
}
