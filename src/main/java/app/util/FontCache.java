/*
 * Process-wide singleton that maps an asset path to a Typeface, made on first request and reused
 * after.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each asset typeface once, then answers from its cache.
 */
public class FontCache {

    private static FontCache instance;

    private final Map<String, Typeface> cache = new HashMap<>();

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /**
     * Also synchronized, so one path is never loaded twice; the context matters only on a miss.
     */
    public synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
