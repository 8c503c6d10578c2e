package com.calrelio.activity;

import android.app.Activity;

/**
 * Base of the app's pages.
 */
public class BaseActivity extends Activity {
}
