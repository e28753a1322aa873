package com.evrovan.inputmethod.expression;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * Preview of an expression pack, opened with ACTION_VIEW and its data.
 */
public class ExpressionPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.expression_preview_title);
        setContentView(text);
    }
}
