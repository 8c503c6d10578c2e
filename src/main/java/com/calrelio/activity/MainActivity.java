/*
 * Builds the home screen: four menu buttons that open the wallpaper, ringtone and album screens or
 * market pages, a red-dot badge on the album button, and an interstitial ad. initMenuItems fills
 * the menuItems table, and bindMenuItems copies each entry's label and action code onto its
 * button, which menuClickListener later reads back to pick the target. loadThemeData fetches a
 * theme count asynchronously and compares it with the count stored by openAlbums to decide whether
 * to show the badge. Screens opened with request code 0 refresh ThemeManager on return, and
 * request code 10 marks the end of an ad shown through showAd.
 */
package com.calrelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gau.go.launcherex.theme.classic.ThemeManager;
import com.calrelio.fireworks.R;

import unnamed.AdEvents;
import unnamed.InterstitialAdController;
import unnamed.RingtoneConfig;
import unnamed.PageTracker;
import unnamed.ThemeCountRequest;
import unnamed.RequestError;
import unnamed.RequestCallbacks;
import unnamed.AppUtils;
import unnamed.Prefs;
import unnamed.AppRecommender;

public class MainActivity extends BaseActivity implements
        AdEvents.Listener {
    /**
     * Set while a theme-count request is in flight so that loadThemeData does not start a second
     * one; the request callbacks clear it only while the activity is still alive.
     */
    boolean loading = false;


    /**
     * Kept as fields so that onDestroy can drop these references to the request callbacks.
     */
    RequestCallbacks.ResultListener loadListener = null;
    RequestCallbacks.ErrorListener errorListener = null;
    Activity activity;

    /**
     * 菜单项信息
     *
     */
    private class MenuEntry {
        int viewId;
        /** 按钮文本字符串资源ID */
        int labelRes;
        /** 点击行为代码 */
        int action;
    }

    private InterstitialAdController adInterstitial;

    /**
     * Exactly four entries, one per menu button; entries are created by initMenuItems and must
     * exist before bindMenuItems or openAlbums reads them.
     */
    MenuEntry[] menuItems = new MenuEntry[4];
    /**
     * Index of the menuItems entry whose action is 102 (albums), so the red-dot badge is always
     * placed on the album button whichever layout initMenuItems picks.
     */
    int spotIndex = 3;
    /**
     * Latest theme count from the server; openAlbums saves it as the count the user has now seen.
     */
    int spotCount;
    private void initMenuItems() {
        for (int i = 0; i < 4; i++) {
            menuItems[i] = new MenuEntry();
        }
        menuItems[0].action = 100;
        menuItems[0].viewId = R.id.btn_free_wallpaper;
        menuItems[0].labelRes = R.string.free_wallpaper;
        // With a ringtone source the order is wallpaper, ringtones, more wallpaper, albums
        // (spotIndex 3); without one, the ringtone slot becomes more wallpaper, albums moves to
        // slot 2 and slot 3 becomes the recommend button.
        if (null != RingtoneConfig.source) {
            menuItems[1].action = 101;
            menuItems[1].viewId = R.id.btn_free_rongtones;
            menuItems[1].labelRes = R.string.free_ringtone;
            menuItems[2].action = 103;
            menuItems[2].viewId = R.id.btn_more_wallpaper;
            menuItems[2].labelRes = R.string.more_wallpaper;
            menuItems[3].action = 102;
            menuItems[3].viewId = R.id.btn_more_albums;
            menuItems[3].labelRes = R.string.more_album;

            spotIndex = 3;
        } else {
            menuItems[1].action = 103;
            menuItems[1].viewId = R.id.btn_free_rongtones;
            menuItems[1].labelRes = R.string.more_wallpaper;
            menuItems[2].action = 102;
            menuItems[2].viewId = R.id.btn_more_wallpaper;
            menuItems[2].labelRes = R.string.more_album;
            menuItems[3].action = 104;
            menuItems[3].viewId = R.id.btn_more_albums;
            menuItems[3].labelRes = R.string.go_recommend;

            spotIndex = 2;
        }
    }

    /**
     * Dispatches on the Integer tag that bindMenuItems set from MenuEntry.action, so a button's
     * behavior follows the table and not its view id.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ((Integer) v.getTag()) {
            case 100:
                openWallpapers();
                break;
            case 101:
                openRingtones();
                break;
            case 102:
                openAlbums();
                break;
            case 103:
                openKittyStore();
                break;
            case 104:
                openLauncherStore();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Needs setContentView and initMenuItems to have run first, because every viewId must resolve
     * to a Button in the current layout.
     */
    private void bindMenuItems() {
        Button b;
        for (int i = 0; i < 4; i++) {
            b = (Button) findViewById(menuItems[i].viewId);
            b.setOnClickListener(menuClickListener);
            b.setText(menuItems[i].labelRes);
            b.setTag(menuItems[i].action);
        }
    }


    /**
     * 打开壁纸列表页
     */
    private void openWallpapers() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, WallpaperListActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 打开免费铃声页
     */
    private void openRingtones() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, RingtonesActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openKittyStore() {
        AppUtils.openInMarket(this, "com.kittyplay.ex");
    }

    /**
     * If either of the two launcher packages is installed, the market page of a third package is
     * opened; otherwise the market page of the second launcher package is opened.
     */
    private void openLauncherStore() {
        if (AppUtils
                .isAppInstalled(this,
                        "com.gau.go.launcherex")
                || AppUtils.isAppInstalled(this, "com.zeroteam.zerolauncher")) {
            AppUtils.openInMarket(this, "com.jb.lab.gokeyboard");
        } else {
            AppUtils.openInMarket(this, "com.zeroteam.zerolauncher");
        }
    }

    /**
     * 打开专辑页
     */
    private void openAlbums() {
        // Saving spotCount as the seen count and clearing the compound drawables removes the
        // badge; it stays hidden until a later count differs from the saved one.
        Button b = (Button) findViewById(menuItems[spotIndex].viewId);
        Prefs.saveAlbumCount(this, spotCount);
        b.setCompoundDrawables(null, null, null, null);

        Intent intent = new Intent();
        intent.setClass(MainActivity.this, AlbumListActivity.class);
        startActivityForResult(intent, 0);

    }

    /**
     * 初始化广告
     */
    private void initAds() {
        adInterstitial = new InterstitialAdController(getApplicationContext(), "YOUR_PLACEMENT_ID");
        adInterstitial.load();

    }

    PageTracker statsHelper;

    /**
     * 加载主题信息
     */
    public void loadThemeData() {
        // A call made while a request is pending returns without doing anything.
        if (!loading) {
            loading = true;
            try {
                loadListener = new RequestCallbacks.ResultListener() {
                    public void onResult(Integer count) {
                        if (AppUtils.isActivityAlive(MainActivity.this)) {
                            spotCount = count;
                            loading = false;
                            // 数量有变化时显示红点
                            if (Prefs.getAlbumCount(activity, -1) != count) {
                                Button b = (Button) findViewById(menuItems[spotIndex].viewId);
                                Drawable d = getResources()
                                        .getDrawable(R.drawable.img_red_spot);
                                // A 14×14 drawable whose bounds are moved 50 pixels left from the
                                // right-drawable slot, so it sits over the button text instead of
                                // past it.
                                d.setBounds(-50, 0, -36, 14);
                                b.setCompoundDrawables(null,
                                        null, d, null);
                            }
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        // Generic entry point of the callback; it casts the result and passes it
                        // to the Integer overload above.
                        onResult((Integer) result);
                    }
                };

                errorListener = new RequestCallbacks.ErrorListener() {
                    @Override
                    public void onError(String category,
                                  RequestError error) {
                        if (AppUtils.isActivityAlive(MainActivity.this)) {
                            loading = false;
                        }
                    }
                };
                // If building or sending the request throws synchronously, the catch clears
                // loading so that a later call can try again.
                new ThemeCountRequest(this, loadListener, errorListener).send();
            } catch (Exception e) {
                loading = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAd() {
        // Request code 10 routes the ad's return through onActivityResult to onShowFinished.
        adInterstitial.show(this, adInterstitial, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from the wallpaper, ringtone and album screens, and the theme state is
        // refreshed after each of them.
        if(requestCode == 0){
            ThemeManager.refresh(getApplicationContext());
        }else if(requestCode == 10){
            adInterstitial.onShowFinished();
        }

    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if it is already loaded; finish runs in either case, so back never
        // waits for an ad.
        if (adInterstitial != null) {
            if (adInterstitial.isReady()) {
                adInterstitial.show(this, adInterstitial, -1);
            }
        }
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initAds();
        // The ad listener is registered only when the launching intent asks for it, so showAd is
        // called back only in that case.
        if (getIntent().getBooleanExtra("showAd", false)) {
            if (adInterstitial != null) {
                adInterstitial.setListener(this);
            }
        }

        // The layout must exist before the menu is built and bound, and binding must come before
        // loadThemeData, whose callback looks up the badge button.
        setContentView(R.layout.activity_main);
        initMenuItems();

        bindMenuItems();
        loadThemeData();

        ThemeManager.refresh(getApplicationContext());

        statsHelper = new PageTracker(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the callback references and releases both shared helpers; a failure in
        // AppRecommender.release is only logged, so super.onDestroy still runs.
        loadListener = null;
        errorListener = null;
        ThemeManager.release();
        try {
            AppRecommender.release(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // statsHelper is created in onCreate, which always runs before onPause and onResume.
        statsHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statsHelper.onResume();

    }
}
