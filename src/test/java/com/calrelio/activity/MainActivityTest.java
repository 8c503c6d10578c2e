/*
 * Robolectric tests of the main menu. They cover the button labels and targets with and without a
 * ringtone source. A right-hand drawable on the third button depends on the served album count and
 * the saved count. They also cover a failed request, and an interstitial ad controller read by
 * reflection. The static helpers set RingtoneConfig.source before each launch, and PagesTest
 * reuses them to reach its pages.
 */
package com.calrelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import com.calrelio.fireworks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.InterstitialAdController;
import unnamed.Prefs;
import unnamed.RingtoneConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Served {
    /**
     * Ids in screen order. The index used by button and click points into this array, not at a
     * label, and the label on each id changes when ringtones are off.
     */
    static final int[] BUTTONS = {R.id.btn_free_wallpaper, R.id.btn_free_rongtones,
            R.id.btn_more_wallpaper, R.id.btn_more_albums};
    /**
     * Any non-null source makes the menu show the ringtone button.
     */
    static final String SOURCE = "http://127.0.0.1:8000/ringtones.txt";

    /**
     * RingtoneConfig.source is static, so the value set here stays for every later launch until it
     * is set again.
     */
    static MainActivity launch(String source) {
        RingtoneConfig.source = source;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Button button(MainActivity activity, int index) {
        return (Button) activity.findViewById(BUTTONS[index]);
    }

    /**
     * Appends each of the four button texts followed by a semicolon, e.g. A;B;C;D;.
     */
    static String labels(MainActivity activity) {
        String s = "";
        for (int i = 0; i < 4; i++) {
            s += button(activity, i).getText() + ";";
        }
        return s;
    }

    static Intent click(MainActivity activity, int index) {
        button(activity, index).performClick();
        // Returns the intent the click started, or null if none. Each call takes one entry off the
        // shadow's queue of started activities.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuDependsOnTheRingtoneSource() {
        MainActivity withRingtones = launch(SOURCE);
        assertEquals("Free wallpaper;Free ringtones;More wallpaper;More albums;", labels(withRingtones));
        // With ringtones on, index 1 opens RingtonesActivity and the market link sits at index 2.
        assertEquals(WallpaperListActivity.class.getName(), click(withRingtones, 0).getComponent().getClassName());
        assertEquals(RingtonesActivity.class.getName(), click(withRingtones, 1).getComponent().getClassName());
        assertEquals("market://details?id=com.kittyplay.ex", click(withRingtones, 2).getDataString());
        assertEquals(AlbumListActivity.class.getName(), click(withRingtones, 3).getComponent().getClassName());

        // Without a source, the labels shift by one: index 1 gives the market link and index 3
        // becomes the recommend button.
        MainActivity withoutRingtones = launch(null);
        assertEquals("Free wallpaper;More wallpaper;More albums;Go recommend;", labels(withoutRingtones));
        assertEquals("market://details?id=com.kittyplay.ex", click(withoutRingtones, 1).getDataString());
        assertEquals(AlbumListActivity.class.getName(), click(withoutRingtones, 2).getComponent().getClassName());
        assertEquals("market://details?id=com.zeroteam.zerolauncher", click(withoutRingtones, 3).getDataString());
        // Installing this launcher package changes the recommend button's link, so its target
        // depends on what is installed.
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.gau.go.launcherex";
        shadowOf(withoutRingtones.getPackageManager()).installPackage(launcher);
        assertEquals("market://details?id=com.jb.lab.gokeyboard", click(withoutRingtones, 3).getDataString());
    }

    @Test
    public void redSpotShowsWhenTheAlbumCountChanges() throws Exception {
        // With no count saved yet, two served albums make the spot show.
        lists("/albums.txt", "Night|com.example.night\nSea|com.example.sea\n");
        MainActivity activity = launch(null);
        Served.until(() -> !activity.loading);
        assertNotNull(button(activity, 2).getCompoundDrawables()[2]);

        // The tap clears the spot and saves the served count, 2.
        button(activity, 2).performClick();
        assertNull(button(activity, 2).getCompoundDrawables()[2]);
        assertEquals(2, Prefs.getAlbumCount(activity, -1));

        // The second launch serves the same two albums that were saved, so spotCount is 2 and no
        // spot shows.
        MainActivity again = launch(null);
        Served.until(() -> !again.loading);
        assertEquals(2, again.spotCount);
        assertNull(button(again, 2).getCompoundDrawables()[2]);
    }

    @Test
    public void failedRequestLeavesTheMenu() throws Exception {
        // No list is served here, so the request fails; loading still ends and the last button
        // gets no drawable.
        MainActivity activity = launch(SOURCE);
        Served.until(() -> !activity.loading);
        assertFalse(activity.loading);
        assertNull(button(activity, 3).getCompoundDrawables()[2]);
    }

    @Test
    public void adShowsWhenReadyAndOnBack() {
        // With showAd set, the controller is not ready after the looper idles. Without it the
        // controller is ready, and a back press leaves it not ready and finishes the activity.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("showAd", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdController ad = ReflectionHelpers.getField(shown, "adInterstitial");
        assertFalse(ad.isReady());

        MainActivity plain = launch(null);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdController ready = ReflectionHelpers.getField(plain, "adInterstitial");
        assertTrue(ready.isReady());
        plain.onBackPressed();
        assertFalse(ready.isReady());
        assertTrue(plain.isFinishing());
    }
}
