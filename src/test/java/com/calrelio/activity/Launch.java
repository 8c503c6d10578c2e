/*
 * A single Robolectric test that acts as a launcher. It reads an activity name and extras from
 * system properties, builds and sets up that activity, and runs the main looper for about three
 * seconds so that background results land. It then prints every visible TextView's text and draws
 * the decor view into a PNG under target. NATIVE graphics mode is what makes draw produce real
 * pixels.
 */
package com.calrelio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts an activity the way Android would, here on Robolectric:
 * mvn -q test -Dtest=Launch -Dactivity=MainActivity [-Dextras=key=value,...]
 * Prints the texts on screen and writes target/ACTIVITY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        Intent intent = new Intent();
        // extras is a comma-separated list of key=value pairs. Split with a limit of 2, a=b=c
        // gives key a and value b=c. Entries without '=', including the empty default, give one
        // part and are skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length == 2) {
                // Only the exact strings true and false become boolean extras; everything else,
                // numbers included, stays a String.
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // The name is resolved only inside com.calrelio.activity; asSubclass throws
        // ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName("com.calrelio.activity." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Thirty rounds of a 100 ms sleep followed by idle give background threads about three
        // seconds to post their results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden TextViews are skipped. A TextView subclass such as Button is printed and not
        // descended into.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
