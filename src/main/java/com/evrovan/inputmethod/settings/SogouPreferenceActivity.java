package com.evrovan.inputmethod.settings;

import android.preference.PreferenceActivity;

/**
 * Base of the app's preference screens (the settings and dictionary tabs, cloud input).
 */
public class SogouPreferenceActivity extends PreferenceActivity {
}
