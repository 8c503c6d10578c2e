package com.calrelio.activity;

import android.content.Intent;
import android.net.Uri;

import unnamed.RingtoneConfig;

/**
 * Free ringtones: the titles of the list at RingtoneConfig.source; a tap opens the ringtone.
 */
public class RingtonesActivity extends ServedListActivity {
    @Override
    String listAddress() {
        return RingtoneConfig.source;
    }

    @Override
    void openItem(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
