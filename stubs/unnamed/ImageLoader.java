// Stand-in for the app-recommendation service's image loader.
package unnamed;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface Callback {
        void onLoaded(String key, Bitmap bitmap);

        void onFailed(String key);
    }
}
