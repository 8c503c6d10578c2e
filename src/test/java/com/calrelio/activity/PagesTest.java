/*
 * Robolectric tests of the pages the main menu opens. Each page is built from the intent that a
 * menu button click started, so the menu's routing and the page are tested together. Served lists
 * feed the two list pages, and the wallpaper page is checked through WallpaperManager's state.
 */
package com.calrelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages the main menu opens, started from its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends Served {
    static <T extends Activity> T open(Class<T> page, int button) {
        MainActivity menu = MainActivityTest.launch(MainActivityTest.SOURCE);
        // click takes the started intent off the queue, and buildActivity hands it to the page as
        // the intent it was started with.
        return Robolectric.buildActivity(page, MainActivityTest.click(menu, button)).setup().get();
    }

    static Object content(Activity page) {
        // The page's root view is the first child of the content frame: a ListView for served
        // pages and a LinearLayout for wallpapers.
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits for the page's served list, then taps its second item. */
    static Intent tapSecond(ServedListActivity page, String expected) throws Exception {
        ListView items = (ListView) content(page);
        // The adapter is set only when the list arrives, so null means still loading. until gives
        // up after five seconds, and getItem on a null adapter then throws.
        Served.until(() -> items.getAdapter() != null);
        assertEquals(expected, items.getAdapter().getItem(0) + ";" + items.getAdapter().getItem(1));
        // Clicking position 1 makes ServedListActivity pass that item's second field to openItem.
        shadowOf(items).performItemClick(1);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void wallpaperTapSetsTheWallpaper() {
        WallpaperListActivity page = open(WallpaperListActivity.class, 0);
        ViewGroup images = (ViewGroup) content(page);
        // The test expects the wallpapers array to hold two entries.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        // A positive system wallpaper id shows that setResource took effect before the page
        // finished.
        assertTrue(WallpaperManager.getInstance(page).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void servedPagesListItemsAndOpenThem() throws Exception {
        // Both paths go into one call, because each call of lists binds a new server to the same
        // port.
        lists("/albums.txt", "Night|com.example.night\nSea|com.example.sea\n",
                "/ringtones.txt", "Bell|http://127.0.0.1:8000/bell.mp3\nHorn|http://127.0.0.1:8000/horn.mp3\n");
        Intent ringtone = tapSecond(open(RingtonesActivity.class, 1), "Bell;Horn");
        assertEquals(Intent.ACTION_VIEW, ringtone.getAction());
        assertEquals("http://127.0.0.1:8000/horn.mp3", ringtone.getDataString());
        // Album taps go through AppUtils.openInMarket, so the second album's package becomes a
        // market details link.
        Intent album = tapSecond(open(AlbumListActivity.class, 3), "Night;Sea");
        assertEquals("market://details?id=com.example.sea", album.getDataString());
    }

    @Test
    public void unreadableListLeavesThePageEmpty() throws Exception {
        // No server is started, so the read fails, and ServedListActivity passes no error listener
        // to report it.
        AlbumListActivity page = open(AlbumListActivity.class, 3);
        // A condition that never holds makes until wait the full five seconds, giving the failing
        // read time to finish.
        Served.until(() -> false);
        assertNull(((ListView) content(page)).getAdapter());
    }
}
