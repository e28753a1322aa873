package com.evrovan.theme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * Preview of a theme to install, opened with ACTION_VIEW and its data.
 */
public class ThemePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.theme_preview_title);
        setContentView(text);
    }
}
