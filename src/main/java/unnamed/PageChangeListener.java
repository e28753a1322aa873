package unnamed;

import android.support.v4.view.ViewPager;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;

/**
 * Moves the medal screen's tab underline with its pager and selects the tab of the page shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final MyCenterMedalActivity activity;

    public PageChangeListener(MyCenterMedalActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MyCenterMedalActivity.getTabLine(activity).setPosition(position + positionOffset);
    }

    @Override public void onPageSelected(int position) {
        MyCenterMedalActivity.getTabLine(activity).setPosition(position);
        MyCenterMedalActivity.selectTabOf(activity, position);
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}
