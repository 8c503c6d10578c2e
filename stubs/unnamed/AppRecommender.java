// Stand-in for the app-recommendation service: loads icons, opens apps' store listings, logs shows.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class AppRecommender {
    /** Loads the icon off the main thread and answers on that thread. */
    public static void loadIcon(Context context, final String url, final ImageLoader.Callback callback) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // No icon: onFailed.
                }
                if (bitmap != null) {
                    callback.onLoaded(url, bitmap);
                } else {
                    callback.onFailed(url);
                }
            }
        }.start();
    }

    public static void openApp(Context context, AppInfo app, String entrance, String fromPackage,
                               boolean flag) {
        AppUtils.openInMarket(context, app.getPackageName());
    }

    public static void reportShow(Context context, AppInfo app, String entrance, String fromPackage) {
        Log.i("AppRecommender", "shown " + app.getPackageName() + " in " + fromPackage + ", entrance " + entrance);
    }

    public static void release(Context context) {
    }
}
