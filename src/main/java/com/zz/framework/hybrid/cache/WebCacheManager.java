/*
 * Singleton that places a folder named webcache inside the app's cache directory; cacheDir stays
 * null until initCache runs.
 */
package com.zz.framework.hybrid.cache;

import android.content.Context;

import java.io.File;

/**
 * Keeps the web pages' cache folder.
 */
public class WebCacheManager {
    private static final WebCacheManager INSTANCE = new WebCacheManager();

    private File cacheDir;

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    public void initCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "webcache");
        cacheDir.mkdirs();
    }
}
