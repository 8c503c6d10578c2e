// Stand-in for the statistics service: logs each page and its time on screen.
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

public class PageTracker {
    private final String page;
    private long resumedAt;

    public PageTracker(Activity activity) {
        page = activity.getClass().getSimpleName();
    }

    public void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        Log.i("PageTracker", page + " shown for " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
    }
}
