/*
 * Builds a vertical column of image views, one per entry of the wallpapers array. A tap on an
 * image asks WallpaperManager to set that resource as the wallpaper, then finishes the activity.
 * The content is built in code, without a layout.
 */
package com.calrelio.activity;

import android.app.WallpaperManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrelio.fireworks.R;

import java.io.IOException;

/**
 * Free wallpaper: the wallpapers the app ships; a tap sets one and returns to the menu.
 */
public class WallpaperListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TypedArray wallpapers = getResources().obtainTypedArray(R.array.wallpapers);
        for (int i = 0; i < wallpapers.length(); i++) {
            // Each id is captured as a final local so each listener sets its own image; an entry
            // that is not a resource gives 0.
            final int resId = wallpapers.getResourceId(i, 0);
            ImageView image = new ImageView(this);
            image.setImageResource(resId);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed set is only printed, and finish still runs, so the page closes
                    // either way.
                    try {
                        WallpaperManager.getInstance(WallpaperListActivity.this).setResource(resId);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
            list.addView(image);
        }
        // The ids were copied out in the loop, so the TypedArray can be released before the views
        // are shown.
        wallpapers.recycle();
        setContentView(list);
    }
}
