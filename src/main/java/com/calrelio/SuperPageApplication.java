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
    public static void postToMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String source = getString(R.string.ringtone_source);
        // An empty setting means the app offers no ringtones.
        RingtoneConfig.source = source.isEmpty() ? null : source;
    }
}
