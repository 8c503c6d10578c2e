/*
 * Shows a two-step rating prompt. The first layout asks whether the user likes the app. Liking it
 * inflates a second layout from a ViewStub and hides the first, and the second layout offers to
 * open this app's store page. Either negative answer closes the screen, and onCreate records in
 * Prefs that the prompt was shown.
 */
package com.calrelio.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.calrelio.fireworks.R;

import unnamed.Prefs;

public class RateActivity extends BaseActivity implements View.OnClickListener {
    private View layoutOne,  inflatedView;
    private Button likeButton, noLikeButton, playButton, noPlayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        initViews();
        Prefs.markRateShown(this);
    }

    private void initViews(){
        ((TextView)findViewById(R.id.tv_rate_like)).setText(
                String.format(getString(R.string.tv_like),getString(R.string.app_name)));
        likeButton = (Button) findViewById(R.id.btn_like);
        likeButton.setOnClickListener(this);
        noLikeButton = (Button) findViewById(R.id.btn_no_like);
        noLikeButton.setOnClickListener(this);
        // The first-step container, which is hidden once the user answers yes.
        layoutOne = findViewById(R.id.include_one);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home closes the screen, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void openPlayStore(){
        // The details URL is built from this app's own package name, so the store page always
        // matches the installed app.
        final String url = "https://play.google.com/store/apps/details?id="
                + getPackageName();
        final Intent gotoStoreIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        gotoStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean marketInstalled = true;
        try {
            // When the store package is installed, the intent is given its activity class
            // explicitly; the finally block applies that decision after the lookup has succeeded
            // or thrown NameNotFoundException.
            if (null == getPackageManager().getPackageInfo("com.android.vending",
                            PackageManager.GET_ACTIVITIES)) {
                marketInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            marketInstalled = false;
        } finally {


            if (marketInstalled) {
                gotoStoreIntent.setClassName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
            }
        }
        try {
            // If the explicit store activity cannot be started, a plain VIEW intent for the same
            // URL is sent instead, which any browser can handle.
            startActivity(gotoStoreIntent);
        } catch (ActivityNotFoundException e) {
            // make sure go to browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_like:
                // A ViewStub can be inflated only once, so the second layout and its buttons are
                // set up on the first "like" tap and reused afterwards.
                if (inflatedView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.vb_two);
                    inflatedView = stub.inflate();
                    playButton = (Button)inflatedView.findViewById(R.id.btn_play);
                    playButton.setOnClickListener(this);
                    noPlayButton = (Button)inflatedView.findViewById(R.id.btn_no);
                    noPlayButton.setOnClickListener(this);
                }
                layoutOne.setVisibility(View.GONE);
                break;
            case R.id.btn_play:
                openPlayStore();
                break;
            case R.id.btn_no_like:
            // Both negative answers go through onBackPressed, which only finishes the activity.
            case R.id.btn_no:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
