package com.evrovan.inputmethod.sogou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.evrovan.inputmethod.ui.KeyboardSwitchView;
import com.evrovan.inputmethod.ui.SettingsPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CandidateCoordinator;
import unnamed.KeyFrame;
import unnamed.PopupBackgroundInfo;
import unnamed.SkinTheme;

/** The rules the panels rest on: the preview's strip, and the panels' sizes on small screens. */
@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest {

    private static KeyboardPopupView preview(String text, String sub, int arrangement) {
        Context context = RuntimeEnvironment.getApplication();
        Environment.initInstance(context);
        KeyboardPopupView view = new KeyboardPopupView(context);
        view.setTextStyle(new KeyFrame(new SkinTheme(0xFF000000, 20), new SkinTheme(0xFF888888, 14)), 1f);
        PopupBackgroundInfo info = new PopupBackgroundInfo(new ColorDrawable(), null, new Rect());
        view.setBackgroundInfo(info, info);
        view.setText(text, sub, 1, arrangement);
        view.setWidth(0);
        return view;
    }

    @Test
    public void stripOrdersLetterUpperCaseAndSubLabelByArrangement() {
        KeyboardPopupView view = preview("q", "1", 4);
        assertEquals(3, view.getCellCount());
        assertEquals("q", view.getCurrentCharacter());
        assertEquals(0, view.getSelectedIndex());
        view = preview("q", "1", 5);
        assertEquals(2, view.getSelectedIndex());
        assertEquals("Q", view.getCurrentCharacter());
        view = preview("a", "b", 0);
        assertEquals(2, view.getCellCount());
        view = preview("q", "1", 9);
        assertEquals(0, view.getMode());
        assertEquals(-1, view.getSelectedIndex());
    }

    @Test
    public void selectionSnapsToTheNearerCellAndStaysPastTheLast() {
        KeyboardPopupView view = preview("q", "1", 4);
        int cell = view.getCellWidth();
        view.updateSelection(cell * 1.6f, 0);
        assertEquals(2, view.getSelectedIndex());
        view.updateSelection(cell * 0.4f, 1);
        assertEquals(2, view.getSelectedIndex());
        view.updateSelection(cell * 9f, 0);
        assertEquals(2, view.getSelectedIndex());
    }

    @Test
    @Config(qualifiers = "w240dp-h400dp-mdpi")
    public void textSizePageShrinksToANarrowScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Environment.initInstance(context);
        SettingsPopupView page = new SettingsPopupView(context, 0);
        CandidateCoordinator.getInstance(context).addObserver(page);
        CandidateCoordinator.getInstance(context).refresh();
        assertEquals(240 - 30, page.getPanelWidth());
        assertTrue(page.getPanelHeight() < 232);
    }

    @Test
    @Config(qualifiers = "w10dp-h400dp-mdpi")
    public void switchPanelFitsItsLabelsWhereThereIsNoRoom() {
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        KeyboardSwitchView panel = new KeyboardSwitchView(ime);
        panel.setService(ime);
        CandidateCoordinator.getInstance(ime).addObserver(panel);
        CandidateCoordinator.getInstance(ime).refresh();
        panel.setViewHeight(300);
        panel.setData(8);
        panel.measure(0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                panel.getMeasuredWidth());
    }
}
