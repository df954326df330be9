/*
 * Keeps one application-wide instance reachable through a static getter, and builds on first use a
 * single Volley request queue with an image loader on top of it. onCreate must run before
 * getInstance returns anything but null. The queue and the loader are created lazily by their
 * getters, and addToRequestQueue tags each request before putting it on that one shared queue.
 */
package com.zenleren.domiclickapp;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/* La aplicación: una sola cola de Volley y un ImageLoader para toda la app. */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and nowhere else, so getInstance returns null until the application has been
        // created.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on the first call with the application context, then reused by every later call
        // and by the image loader.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // LruCache by default counts each entry as 1, so this cache holds at most 20 bitmaps
            // and evicts the least recently used one when a 21st arrives.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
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
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, TAG, whichever screen queued it.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
