package com.evrovan.inputmethod.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * The user's themes, opened by the setup guide after a wallpaper theme preview.
 */
public class MyCenterThemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.my_theme_title);
        setContentView(text);
    }
}
