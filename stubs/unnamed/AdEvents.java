// Stand-in for the ad service's events.
package unnamed;

public interface AdEvents {
    interface Listener {
        /** An ad is ready to show. */
        void showAd();
    }
}
