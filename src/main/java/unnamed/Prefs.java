/*
 * Static accessors over one private SharedPreferences file named prefs. They hold the stored album
 * count and flags recording that the rate prompt and the ad were shown. Writes use apply, so they
 * reach memory at once and disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches.
 */
public class Prefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void saveAlbumCount(Context context, int count) {
        prefs(context).edit().putInt("album_count", count).apply();
    }

    /**
     * Returns defaultCount until saveAlbumCount has run once.
     */
    public static int getAlbumCount(Context context, int defaultCount) {
        return prefs(context).getInt("album_count", defaultCount);
    }

    /**
     * The flags only go one way: these methods set them to true and never clear them.
     */
    public static void markRateShown(Context context) {
        prefs(context).edit().putBoolean("rate_shown", true).apply();
    }

    public static boolean isAdShown(Context context) {
        return prefs(context).getBoolean("ad_shown", false);
    }

    public static void markAdShown(Context context) {
        prefs(context).edit().putBoolean("ad_shown", true).apply();
    }
}
