// Stand-in for Glide (its release needs AndroidX, which is not served on Maven Central): loads
// an image URL off the main thread and sets the bitmap on the main thread. A failed load leaves
// the view as it was.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private String url;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /**
     * No earlier load into the same view is cancelled, so the slower of two loads sets the last
     * bitmap; Glide clears a view's previous request first.
     */
    public void into(final ImageView view) {
        if (url == null || url.isEmpty()) {
            return;
        }
        final String source = url;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            try (InputStream in = new URL(source).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception ignored) {
                // the view keeps what it showed
            }
        });
    }
}
