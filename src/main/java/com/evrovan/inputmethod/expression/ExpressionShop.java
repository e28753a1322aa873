package com.evrovan.inputmethod.expression;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

/**
 * The home tab's expression page, shown inside HomeTabActivity.
 */
public class ExpressionShop extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.expression_shop_text);
        setContentView(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
