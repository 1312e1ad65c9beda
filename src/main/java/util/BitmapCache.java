/*
 * Holds decoded bitmaps for Volley's ImageLoader under the URL key it supplies, evicting least
 * recently used entries once their summed byte sizes exceed the limit given to the constructor.
 */
package util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Row bytes times height: a 100-pixel-wide row at 4 bytes per pixel is 400 bytes, so 50 rows
     * count 20000 toward the limit.
     */
    private static int getBitmapByteCount(Bitmap bitmap){
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * @param maxMemoryCacheSizeInBytes the maximum space this LRU cache can allocate
     */
    public BitmapCache( int maxMemoryCacheSizeInBytes ) {

        mMemoryCache = new LruCache<String, Bitmap>( maxMemoryCacheSizeInBytes ) {
            @Override
            // this method is used to determine the size of each entry in the cache
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapByteCount(value);
            }
        };
    }

    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }

    private static long getHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * One eighth of the maximum heap, so 268435456 bytes gives 33554432; the min with 0.75 caps
     * the share if the percentage is ever raised.
     */
    public static int detectCacheSize() {
        float percentage = 0.125f;

        long heapSize = getHeapSize();
        int cacheSize = Math.round(heapSize * Math.min(percentage, 0.75f));
        return cacheSize;
    }
}
