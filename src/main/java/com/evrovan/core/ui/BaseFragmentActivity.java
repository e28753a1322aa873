package com.evrovan.core.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's fragment-hosting screens.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
