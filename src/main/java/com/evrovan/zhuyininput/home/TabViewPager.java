/*
 * A ViewPager whose swipeEnabled flag starts false and is never changed here, so it never steals
 * touches from its pages and consumes its own touches without paging. Pages change only through
 * setCurrentItem.
 */
package com.evrovan.zhuyininput.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabViewPager extends ViewPager {
  private boolean swipeEnabled = false;

  public TabViewPager(Context c) {
    super(c);
  }

  public TabViewPager(Context c, AttributeSet a) {
    super(c, a);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return !swipeEnabled ? false : super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return !swipeEnabled ? true : super.onTouchEvent(event);
  }
}
