// Stand-in for the launcher's theme library: logs refresh and release.
package com.gau.go.launcherex.theme.classic;

import android.content.Context;
import android.util.Log;

public class ThemeManager {
    public static void refresh(Context context) {
        Log.i("ThemeManager", "refresh " + context.getPackageName());
    }

    public static void release() {
        Log.i("ThemeManager", "release");
    }
}
