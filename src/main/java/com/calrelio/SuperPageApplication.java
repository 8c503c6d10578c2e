package com.calrelio;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.calrelio.fireworks.R;

import unnamed.RingtoneConfig;

/**
 * The application: takes the ringtone source from the settings and posts work to the main thread.
 */
public class SuperPageApplication extends Application {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String source = getString(R.string.ringtone_source);
        // An empty setting means the app offers no ringtones.
        RingtoneConfig.source = source.isEmpty() ? null : source;
    }
}
