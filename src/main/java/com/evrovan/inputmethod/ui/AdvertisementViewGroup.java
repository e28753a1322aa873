package com.evrovan.inputmethod.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.GuidePageChangeListener;

/**
 * Shows its children as pages side by side, one screen at a time; a horizontal swipe turns the
 * page while scrolling is allowed, and the listener is told of each page shown.
 */
public class AdvertisementViewGroup extends ViewGroup {
    private GuidePageChangeListener listener;
    private boolean allowScroll = true;
    private int currentScreen;
    private float downX;
    private float downY;

    public AdvertisementViewGroup(Context context) {
        super(context);
    }

    public AdvertisementViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidePageChangeListener(GuidePageChangeListener listener) {
        this.listener = listener;
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    /** While allowed, the pages turn by themselves every AUTO_SCROLL_MS, back to the first after the last. */
    public void setAllowAutoScroll(boolean allowAutoScroll) {
        removeCallbacks(autoScroll);
        if (allowAutoScroll) {
            postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    public void setAllowLongPress(boolean allowLongPress) {
        setLongClickable(allowLongPress);
    }

    static final long AUTO_SCROLL_MS = 3000L;
    private final Runnable autoScroll = new Runnable() {
        @Override public void run() {
            if (getChildCount() > 1) {
                setCurrentScreen((currentScreen + 1) % getChildCount());
            }
            postDelayed(this, AUTO_SCROLL_MS);
        }
    };

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int screen) {
        if (getChildCount() == 0) {
            return;
        }
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        if (listener != null) {
            listener.onPageChanged(currentScreen);
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(currentScreen * width, 0);
    }

    /** A horizontal swipe over the pages' rows and lists is taken from them; a vertical one stays theirs. */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float dx = Math.abs(event.getX() - downX);
        return allowScroll && event.getAction() == MotionEvent.ACTION_MOVE
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!allowScroll) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentScreen(currentScreen + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
