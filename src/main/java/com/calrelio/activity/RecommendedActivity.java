/*
 * Shows up to three recommended apps from the RecommendedApps cache in three fixed item views,
 * each with an icon, a name and a half-star rating, and reports each shown app through
 * AppRecommender. Tapping an item passes the matching list entry to AppRecommender.openApp, and
 * the bottom button opens a fixed package's market page. An interstitial ad is created only while
 * Prefs says no ad has been shown yet, and showAd marks it shown before displaying it.
 */
package com.calrelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrelio.SuperPageApplication;
import com.calrelio.fireworks.R;

import java.util.HashMap;
import java.util.List;

import unnamed.RecommendedApps;
import unnamed.AdEvents;
import unnamed.InterstitialAdController;
import unnamed.PageTracker;
import unnamed.AppUtils;
import unnamed.Prefs;
import unnamed.AppRecommender;
import unnamed.AppInfo;
import unnamed.ImageLoader;

public class RecommendedActivity extends BaseActivity implements AdEvents.Listener {

    View.OnClickListener itemClickListener;
    PageTracker statsHelper;
    private InterstitialAdController adInterstitial;
    private ProgressBar loadingBar;
    private List<AppInfo> apps;
    String pendingPackage;
    String buttonLabel;
    HashMap<Integer, String> packageById = new HashMap<>();
    private Activity activity;

    /**
     * Fills one item view and records its package under the view id. The rating is converted to
     * half-stars: score 3.7 rounds to 7, so the loop visits i = 2, 4, 6, 8, filling children 0 to
     * 2 and setting child 3 to a half star (3.5 stars). Score 4.0 gives 8, which fills four stars
     * and sets no half star.
     */
    private void bindAppItem(int id, final String iconUrl, String name,
                             float score, final String pkg) {
        final ViewGroup v = (ViewGroup) findViewById(id);
        final ImageView icon = (ImageView) v
                .findViewById(R.id.hot_apps_games_item_image);
        final TextView text = (TextView) v
                .findViewById(R.id.hot_apps_games_item_text);
        AppRecommender.loadIcon(getApplicationContext(),iconUrl, new ImageLoader.Callback() {
            @Override
            public void onFailed(String key) {
            }

            @Override
            public void onLoaded(final String key, final Bitmap b) {
                if (b != null) {
                    // The icon callback may arrive off the main thread, so the bitmap is posted
                    // back to it before it is set on the view.
                    SuperPageApplication.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (icon != null) {
                                icon.setImageBitmap(b);
                            }
                        }
                    });
                }
            }
        });

        text.setText(name);
        v.setOnClickListener(itemClickListener);
        packageById.put(id, pkg);
        int star = Math.round(score * 2);
        // After rounding, a score above 5.25 (for example 5.3 → 11) or below 0 throws. The name,
        // the listener and the packageById entry have already been set at that point.
        if (star < 0 || star > 5 * 2) {
            throw new IllegalArgumentException("score=" + score
                    + " is not in [0..5].");
        }
        ViewGroup g = (ViewGroup) v.findViewById(R.id.hot_apps_games_item_star_group);
        // 每颗星对应两个分值，奇数时显示半星
        for (int i = 2; i <= star + 1; i = i + 2) {
            ImageView iv = (ImageView) g.getChildAt(i / 2 - 1);
            if (i == star + 1) {
                iv.setImageResource(R.drawable.star_half);
            } else {
                iv.setImageResource(R.drawable.star_filled);
            }
        }
    }

    private void initAds(){
        // The controller exists only when no ad has been shown yet, and the listener is registered
        // only in that case, so showAd runs only with a non-null controller.
        if (!Prefs.isAdShown(this)) {
            adInterstitial = new InterstitialAdController(getApplicationContext(),"YOUR_PLACEMENT_ID");
            adInterstitial.load();
            adInterstitial.setListener(this);

        }
    }
    void onAppItemClick(View v) {
        AppInfo app = null;
        pendingPackage = null;
        // Each item view id maps to list index 0, 1 or 2; the size checks skip taps on items that
        // have no matching entry.
        switch (v.getId()) {
            case R.id.hot_apps_games_item1:
                app = (apps != null && apps.size() > 0) ? apps.get(0) : null;
                if (app != null) {
                    AppRecommender.openApp(getApplicationContext(),app, "2", getPackageName(), false);
                }
                break;
            case R.id.hot_apps_games_item2:
                app = (apps != null && apps.size() > 1) ? apps.get(1) : null;
                if (app != null) {
                    AppRecommender.openApp(getApplicationContext(),app, "2", getPackageName(), false);
                }
                break;
            case R.id.hot_apps_games_item3:
                app = (apps != null && apps.size() > 2) ? apps.get(2) : null;
                if (app != null) {
                    AppRecommender.openApp(getApplicationContext(),app, "2", getPackageName(), false);
                }
                break;
        }
        if (pendingPackage != null) {
            AppUtils.openInMarket(getApplicationContext(),pendingPackage);
            pendingPackage = null;
        }
    }

    @Override
    public void showAd() {
        if (!Prefs.isAdShown(this)) {
            // Marks the ad as shown before showing it, so later callbacks skip the ad.
            Prefs.markAdShown(this);
            adInterstitial.show(this,adInterstitial, -1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initAds();
        setContentView(R.layout.activity_recommend);
        Intent i = getIntent();
        String title = i.getStringExtra("title");
        buttonLabel = i.getStringExtra("buttonName");
        ((TextView) findViewById(R.id.tv_recommend_title)).setText(title);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        statsHelper = new PageTracker(this);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the progress bar is visible.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                onAppItemClick(v);
            }
        };
        apps = RecommendedApps.getInstance().getApps();
        // An empty cache starts a load. The binding below still uses the apps reference taken here
        // and binds nothing when it is null or empty.
        if (apps == null || apps.isEmpty()) {
            RecommendedApps.getInstance().load(this);
        }
        if (apps != null && !apps.isEmpty()) {
            AppInfo app = apps.get(0);
            AppRecommender.reportShow(getApplicationContext(),app,"2",getPackageName());
            if (app != null) {
                bindAppItem(R.id.hot_apps_games_item1, app.getIconUrl(),
                        app.getName(), Float.parseFloat(app.getScore()), app.getPackageName());
            }
            if (apps.size() > 1) {
                app = apps.get(1);
                AppRecommender.reportShow(getApplicationContext(),app,"2",getPackageName());
                if (app != null) {
                    bindAppItem(R.id.hot_apps_games_item2, app.getIconUrl(),
                            app.getName(), Float.parseFloat(app.getScore()), app.getPackageName());
                }
            }
            if (apps.size() > 2) {
                app = apps.get(2);
                AppRecommender.reportShow(getApplicationContext(),app,"2",getPackageName());
                if (app != null) {
                    bindAppItem(R.id.hot_apps_games_item3, app.getIconUrl(),
                            app.getName(), Float.parseFloat(app.getScore()), app.getPackageName());
                }
            }
        }

        Button go = (Button) findViewById(R.id.visit_go_theme_store_btn);
        go.setText(buttonLabel);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openInMarket(activity,"com.kittyplay.ex");
            }
        });

    }

    @Override
    protected void onPause() {
        statsHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statsHelper.onResume();
    }
}
