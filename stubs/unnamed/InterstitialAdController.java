// Stand-in for the ad service's interstitial: an ad is ready shortly after load(); show displays nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrelio.SuperPageApplication;

public class InterstitialAdController {
    private AdEvents.Listener listener;
    private boolean ready;

    public InterstitialAdController(Context context, String placementId) {
    }

    public void load() {
        SuperPageApplication.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.showAd();
                }
            }
        });
    }

    public void setListener(AdEvents.Listener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, InterstitialAdController controller, int requestCode) {
        ready = false;
    }

    public void onShowFinished() {
        load();
    }
}
