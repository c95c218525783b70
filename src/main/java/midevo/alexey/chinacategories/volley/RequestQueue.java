/*
 * A process-wide holder that lazily creates one Volley request queue and an ImageLoader on top of
 * it. Callers get the holder through getInstance, add requests to the queue, and load images
 * through a small in-memory bitmap cache shared by every screen.
 */
package midevo.alexey.chinacategories.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley queue, with an image loader that keeps recent images in memory.
 */
public class RequestQueue {
    private static RequestQueue instance;

    private final com.android.volley.RequestQueue queue;
    private final ImageLoader imageLoader;

    private RequestQueue(Context context) {
        // Using the application context means the queue does not keep an activity alive.
        queue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so 50 counts entries, not bytes: up to 50 bitmaps of any
            // size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
