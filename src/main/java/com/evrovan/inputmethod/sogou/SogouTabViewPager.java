package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under a row of tabs: the tab shown is its current item.
 */
public class SogouTabViewPager extends ViewPager {
    public SogouTabViewPager(Context context) {
        super(context);
    }

    public SogouTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentTab() {
        return getCurrentItem();
    }
}
