// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.common;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Image loading as the app's ImageLoader implements it. */
public interface IImageLoader {
    void load(View v, String url);

    void load(View v, ImageInfo info);

    void onPause();

    void onResume();

    void onDestroy();

    /** Replaces the loading and fail images when set. */
    interface ImageListener {
        void onLoading(View v);

        /** drawable is null when the load failed. */
        void onLoadComplete(View v, Drawable drawable);
    }

    class ImageInfo {
        public String url;
        /** Image resource shown while loading, 0 for none. */
        public int loading;
        /** Image resource shown on failure, 0 for none. */
        public int fail;
        public ImageListener listener;

        public static ImageInfo build(String url, int loading, int fail) {
            return build(url, loading, fail, false);
        }

        public static ImageInfo build(String url, int loading, int fail, boolean flag) {
            ImageInfo info = new ImageInfo();
            info.url = url;
            info.loading = loading;
            info.fail = fail;
            return info;
        }
    }
}
