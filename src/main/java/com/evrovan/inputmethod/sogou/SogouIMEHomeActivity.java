package com.evrovan.inputmethod.sogou;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * The home tab's first page (recommendations), shown inside HomeTabActivity.
 */
public class SogouIMEHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.home_recommend_text);
        setContentView(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
