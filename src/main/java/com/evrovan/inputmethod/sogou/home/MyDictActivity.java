package com.evrovan.inputmethod.sogou.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * The user's dictionary, opened from the dictionary tab (extra selected_tab).
 */
public class MyDictActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.my_dict_title);
        setContentView(text);
    }
}
