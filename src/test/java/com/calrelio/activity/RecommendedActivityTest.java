/*
 * Robolectric tests of the recommended-apps page, launched with a title and a button label as
 * extras. Helpers read an item's shown name and the resource a star image was made from. The tests
 * cover a once-only interstitial ad, items bound from a served apps list, star drawables for
 * scores, the store button and a rejected score above five.
 */
package com.calrelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.fireworks.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Prefs;
import unnamed.RecommendedApps;

/** The cache of recommended apps lasts across tests: they run in name order, the empty cache first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecommendedActivityTest extends Served {
    static RecommendedActivity launch() {
        // extrasNameTitleAndButton checks that these two extras reach the title view and the store
        // button.
        Intent intent = new Intent().putExtra("title", "Hot apps").putExtra("buttonName", "Visit store");
        return Robolectric.buildActivity(RecommendedActivity.class, intent).setup().get();
    }

    static String shownName(RecommendedActivity activity, int item) {
        // Every item reuses the same child ids, so the text view is looked up inside the given
        // item's view.
        return ((TextView) activity.findViewById(item).findViewById(R.id.hot_apps_games_item_text)).getText().toString();
    }

    static int star(RecommendedActivity activity, int index) {
        ViewGroup stars = (ViewGroup) activity.findViewById(R.id.hot_apps_games_item_star_group);
        // getCreatedFromResId gives the drawable resource the image was made from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) stars.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void adShowsOnlyOnce() {
        RecommendedActivity first = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // The first launch records the ad in Prefs, so the second launch leaves adInterstitial
        // null.
        assertTrue(Prefs.isAdShown(first));
        RecommendedActivity second = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(second, "adInterstitial"));
    }

    @Test
    public void bindsServedAppsAfterLoadingAnEmptyCache() throws Exception {
        // Four apps with scores 3.7, 5, 0 and 4. No icon can load: the first icon URL names a port
        // with nothing behind it, and none is not a URL.
        lists("/apps.txt", "com.a|App A|3.7|http://127.0.0.1:1/a.png\n"
                + "com.b|App B|5|none\ncom.c|App C|0|none\ncom.d|App D|4|none\n");
        // With the cache still empty, names are blank and a tap starts nothing. until then waits
        // for the singleton to hold all four served apps.
        RecommendedActivity empty = launch();
        assertEquals("", shownName(empty, R.id.hot_apps_games_item1));
        empty.findViewById(R.id.hot_apps_games_item1).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Served.until(() -> RecommendedApps.getInstance().getApps().size() == 4);

        RecommendedActivity activity = launch();
        assertEquals("App A", shownName(activity, R.id.hot_apps_games_item1));
        assertEquals("App B", shownName(activity, R.id.hot_apps_games_item2));
        assertEquals("App C", shownName(activity, R.id.hot_apps_games_item3));
        // These values fit App A's 3.7: stars 0 to 2 filled, star 3 half for the .7, and star 4
        // off.
        assertEquals(R.drawable.star_filled, star(activity, 2));
        assertEquals(R.drawable.star_half, star(activity, 3));
        assertEquals(android.R.drawable.btn_star_big_off, star(activity, 4));

        // Item taps start their intent from the application context, so the intent is read from
        // the application's shadow, not the activity's.
        activity.findViewById(R.id.hot_apps_games_item2).performClick();
        assertEquals("market://details?id=com.b",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void extrasNameTitleAndButton() {
        RecommendedActivity activity = launch();
        assertEquals("Hot apps", ((TextView) activity.findViewById(R.id.tv_recommend_title)).getText());
        TextView button = (TextView) activity.findViewById(R.id.visit_go_theme_store_btn);
        assertEquals("Visit store", button.getText());
        button.performClick();
        // The store button opens the same fixed market listing as the main menu's More wallpaper
        // button.
        assertEquals("market://details?id=com.kittyplay.ex", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesScoreOutsideZeroToFive() throws Exception {
        // 5.3 is outside 0 to 5. The load is started directly so the page launches with the bad
        // score already cached; the test passes if any step throws IllegalArgumentException.
        lists("/apps.txt", "com.a|App A|5.3|none\n");
        RecommendedApps.getInstance().load(RuntimeEnvironment.getApplication());
        Served.until(() -> RecommendedApps.getInstance().getApps().size() == 1);
        launch();
    }
}
