/*
 * Robolectric tests of the rating prompt, driven through its views. The first panel asks a
 * question and has no store button yet. Like swaps in a second panel whose play button opens the
 * store, either by web link or through the store package once it is installed. The no buttons and
 * the home item close the page.
 */
package com.calrelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.calrelio.fireworks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    static RateActivity launch() {
        return Robolectric.buildActivity(RateActivity.class).setup().get();
    }

    @Test
    public void promptAsksThenOpensTheStore() {
        RateActivity activity = launch();
        assertEquals("Do you like Fireworks?", ((TextView) activity.findViewById(R.id.tv_rate_like)).getText());
        // btn_play is not in the view tree until like is tapped, so findViewById gives null.
        assertNull(activity.findViewById(R.id.btn_play));

        activity.findViewById(R.id.btn_like).performClick();
        // Tapping like hides the first panel, include_one, with GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.include_one).getVisibility());
        activity.findViewById(R.id.btn_play).performClick();
        // With no store package installed, the tap falls back to a web link with no component set,
        // so any app that handles it may open it.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.calrelio.fireworks", web.getDataString());
        assertNull(web.getComponent());

        // Once the store package is installed, the same button targets that package explicitly,
        // and the page stays open.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noAndHomeClose() {
        RateActivity first = launch();
        // Each close path gets a fresh launch, since the activity is already finishing after the
        // first close.
        first.findViewById(R.id.btn_no_like).performClick();
        assertTrue(first.isFinishing());

        RateActivity second = launch();
        second.findViewById(R.id.btn_like).performClick();
        second.findViewById(R.id.btn_no).performClick();
        assertTrue(second.isFinishing());

        RateActivity home = launch();
        // android.R.id.home is the action bar's up item; selecting it closes the page.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());
    }
}
