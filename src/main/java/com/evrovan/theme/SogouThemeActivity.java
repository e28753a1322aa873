package com.evrovan.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrovan.zhuyininput.R;
import com.evrovan.zhuyininput.view.activity.SkinCategoryActivity;

/**
 * The home tab's skin page, shown inside HomeTabActivity: it opens the skin categories.
 */
public class SogouThemeActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button categories = new Button(this);
        categories.setText(R.string.skin_categories_open);
        categories.setOnClickListener(this);
        setContentView(categories);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, SkinCategoryActivity.class));
    }
}
