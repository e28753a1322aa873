package com.evrovan.inputmethod.sogou;

import android.app.Activity;
import android.os.Bundle;

/**
 * The hot-dictionary screen, opened when a hot-dictionary advertisement failed to download
 * (extra launch_from_keyboard): its plainest form, a titled screen.
 */
public class HotdictActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.hotdict_title));
	}
}
