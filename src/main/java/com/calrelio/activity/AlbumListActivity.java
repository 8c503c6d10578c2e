package com.calrelio.activity;

import com.calrelio.fireworks.R;

import unnamed.AppUtils;

/**
 * More albums: the names of the theme server's albums; a tap opens the album's store listing.
 */
public class AlbumListActivity extends ServedListActivity {
    @Override
    String listAddress() {
        return getString(R.string.theme_server);
    }

    @Override
    void openItem(String packageName) {
        AppUtils.openInMarket(this, packageName);
    }
}
