package com.evrovan.inputmethod.platform;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.inputmethod.sogou.R;

/** The application manager, opened on its tab select_tab: its plainest form, a titled screen. */
public class AppManagerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.app_manager_title));
	}
}
