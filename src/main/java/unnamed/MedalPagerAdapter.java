package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Hands the medal screen's pages (medals, honours) to its pager.
 */
public class MedalPagerAdapter extends PagerAdapter {
    private final ArrayList<View> pages;
    private final Activity activity;

    public MedalPagerAdapter(ArrayList<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override public int getCount() {
        return pages.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
