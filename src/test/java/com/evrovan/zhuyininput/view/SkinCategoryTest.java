package com.evrovan.zhuyininput.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.theme.SogouThemeActivity;
import com.evrovan.zhuyininput.R;
import com.evrovan.zhuyininput.view.activity.SkinCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Skin categories: opened from the skin tab, listing the categories the app ships. */
@RunWith(RobolectricTestRunner.class)
public class SkinCategoryTest {

    @Test
    public void skinTabOpensTheCategoryList() {
        SogouThemeActivity skinTab = Robolectric.buildActivity(SogouThemeActivity.class).setup().get();
        ViewGroup content = skinTab.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        Intent started = shadowOf(skinTab).getNextStartedActivity();
        assertEquals(SkinCategoryActivity.class.getName(), started.getComponent().getClassName());

        SkinCategoryActivity list = Robolectric.buildActivity(SkinCategoryActivity.class, started).setup().get();
        assertEquals(list.getString(R.string.v7_skin_categroy),
                ((TextView) list.findViewById(R.id.top_title)).getText().toString());
        RecyclerView recycler = list.findViewById(R.id.skin_category_list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        assertEquals(5, recycler.getAdapter().getItemCount());
        assertEquals("Classic", ((TextView) recycler.getChildAt(0)).getText().toString());

        list.findViewById(R.id.top_back).performClick();
        assertTrue(list.isFinishing());
    }
}
