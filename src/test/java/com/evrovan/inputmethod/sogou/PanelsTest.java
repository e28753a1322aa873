package com.evrovan.inputmethod.sogou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.ui.KeyboardSwitchView;
import com.evrovan.inputmethod.ui.SettingsPopupView;
import com.evrovan.ocrplugin.CameraActivity;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CandidateCoordinator;
import unnamed.CommonSymbols;
import unnamed.HandWriteConfig;
import unnamed.KeyInfo;

/** The keyboard's panels as the service opens them from its keys. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private EditText editor;
    private SogouIME ime;
    private View input;

    @Before
    public void setUp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        ime = Robolectric.buildService(SogouIME.class).create().get();
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, ic, info, false);
        input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        layout();
    }

    private void layout() {
        int width = input.getResources().getDisplayMetrics().widthPixels;
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        input.draw(new Canvas(Bitmap.createBitmap(width, input.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    private KeyInfo key(String label) {
        for (KeyInfo key : ((SogouKeyboardView) ime.getKeyboardView()).getKeyboard().getKeys()) {
            if (key.label.equals(label)) {
                return key;
            }
        }
        throw new AssertionError(label);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private void press(String label, boolean hold) {
        KeyInfo key = key(label);
        View keyboard = ime.getKeyboardView();
        touch(keyboard, MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2);
        if (hold) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        touch(keyboard, MotionEvent.ACTION_UP, key.x + key.width / 2, key.y + key.height / 2);
        layout();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void tapCentre(View view, Rect rect) {
        tap(view, rect.exactCenterX(), rect.exactCenterY());
    }

    @Test
    public void pressedKeyPreviewsItsTextAndOnlyALetterLongPressChoosesFromTheStrip() {
        KeyInfo key = key("ㄅ");
        touch(ime.getKeyboardView(), MotionEvent.ACTION_DOWN, key.x + 1, key.y + 1);
        assertEquals(0, ime.getKeyPreview().getMode());
        assertEquals("ㄅ", ime.getKeyPreview().getCurrentCharacter());
        touch(ime.getKeyboardView(), MotionEvent.ACTION_UP, key.x + 1, key.y + 1);
        assertEquals("ㄅ", editor.getText().toString());

        ime.setIMEType(2, 2);
        layout();
        KeyInfo q = key("q");
        float x = q.x + q.width / 2;
        touch(ime.getKeyboardView(), MotionEvent.ACTION_DOWN, x, q.y + 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, ime.getKeyPreview().getMode());
        assertEquals(3, ime.getKeyPreview().getCellCount());
        touch(ime.getKeyboardView(), MotionEvent.ACTION_MOVE, x + 2 * ime.getKeyPreview().getCellWidth(), q.y + 1);
        ime.getKeyPreview().draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("1", ime.getKeyPreview().getCurrentCharacter());
        touch(ime.getKeyboardView(), MotionEvent.ACTION_UP, x + 2 * ime.getKeyPreview().getCellWidth(), q.y + 1);
        assertEquals("1", editor.getText().toString());

        // a held switch key then opens the switch panel and types nothing from the strip
        press("del", false);
        press("123", true);
        assertEquals("", editor.getText().toString());
        assertEquals(2, ime.getCurrentIMEType());
    }

    @Test
    public void aHeldKeyWithNoLongPressDoesWhatItsTapDoes() {
        press("ㄅ", false);
        press("ㄆ", false);
        press("del", true);
        assertEquals("ㄅ", editor.getText().toString());
        press("space", true);
        assertEquals("", ime.getCurrentIme().getComposingText());
        assertEquals("ㄅ", editor.getText().toString());
        press("相機", true);
        Intent camera = shadowOf(ime.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void switchPanelSwitchesTheKeyboardTypeOrOnlyCloses() throws Exception {
        press("ABC", true);
        KeyboardSwitchView panel = ime.getKeyboardSwitchView();
        assertNotNull(panel);
        assertEquals(View.GONE, ime.getKeyboardView().getVisibility());
        SparseArray<RectF> keys = (SparseArray<RectF>) field(panel, "keyRects");
        tap(panel, keys.get(2).centerX(), keys.get(2).centerY());
        assertNull(ime.getKeyboardSwitchView());
        assertEquals(8, ime.getCurrentIMEType());

        press("ABC", true);
        panel = ime.getKeyboardSwitchView();
        layout();
        keys = (SparseArray<RectF>) field(panel, "keyRects");
        int switched = StatisticsData.getInstance(ime).switchItem4Count;
        tap(panel, keys.get(4).centerX(), keys.get(4).centerY());
        assertNull(ime.getKeyboardSwitchView());
        assertEquals(4, ime.getCurrentIMEType());
        assertEquals(switched + 1, StatisticsData.getInstance(ime).switchItem4Count);
        assertEquals(View.VISIBLE, ime.getKeyboardView().getVisibility());
    }

    @Test
    public void switchPanelDrawsTheThemesBackground() throws Exception {
        File ini = new File(Environment.SYSTEM_THEME_PATH, "layout/expression.ini");
        ini.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(ini);
        writer.write("[Keyboard]\nBG_IMAGE=#FF00AA00\n");
        writer.close();
        press("ABC", true);
        assertEquals(0xFF00AA00, ((ColorDrawable) ime.getKeyboardSwitchView().getBackground()).getColor());
    }

    @Test
    public void settingsPagesWriteTheirSettingsAndTellTheService() throws Exception {
        press("⚙", false);
        SettingsPopupView page = ime.getSettingsPopup();
        page.layout(0, 0, page.getPanelWidth(), page.getPanelHeight());
        page.draw(new Canvas(Bitmap.createBitmap(page.getPanelWidth(), page.getPanelHeight(), Bitmap.Config.ARGB_8888)));
        Rect slider = (Rect) field(page, "sliderRect");
        tap(page, slider.right - 1, slider.exactCenterY());
        tapCentre(page, (Rect) field(page, "okButtonRect"));
        assertEquals(6, SettingManager.getInstance(ime).getTextSizeIndex());
        float base = CandidateCoordinator.getInstance(ime).getSkinItem(1).getSizeInfo().baseSize;
        assertEquals(base * 46 / 40, CandidateCoordinator.getInstance(ime).getSkinItem(1).getTextStyle().textSize, 0.01);

        press("⚙", false);
        page = ime.getSettingsPopup();
        boolean mainSwitch = SettingManager.getInstance(ime).isMainSwitchOn();
        tapCentre(page, (Rect) field(page, "mainSwitchRect"));
        tapCentre(page, (Rect) field(page, "okButtonRect"));
        assertEquals(!mainSwitch, SettingManager.getInstance(ime).isMainSwitchOn());
        assertEquals(!mainSwitch, ime.composingFlag);
        assertEquals(SettingManager.getInstance(ime).getLineWidthLevel() * 10, HandWriteConfig.strokeWidth);
        assertEquals(String.valueOf(HandWriteConfig.penColor), PreferenceManager.getDefaultSharedPreferences(ime)
                .getString(ime.getString(com.evrovan.zhuyininput.R.string.pref_gesture_color_key), null));

        press("⚙", false);
        page = ime.getSettingsPopup();
        tapCentre(page, (Rect) field(page, "sliderRect5"));
        tapCentre(page, (Rect) field(page, "okButtonRect"));
        assertFalse(SettingManager.getInstance(ime).getSwitchA());
        assertEquals(SettingManager.getInstance(ime).getValue1(), ime.displayMode);

        press("⚙", false);
        page = ime.getSettingsPopup();
        tapCentre(page, (Rect) field(page, "toggleRect"));
        tapCentre(page, (Rect) field(page, "okButtonRect"));
        assertFalse(SettingManager.getInstance(ime).isCandidateSwitchOn());
        assertFalse(ime.completionEnabled);

        // with search candidates off, the candidate bar neither draws nor takes its search entry
        press("ㄅ", false);
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        final StringBuilder drawn = new StringBuilder();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("ㄅ▼", drawn.toString());
        tap(bar, bar.getWidth() - 60 * bar.getResources().getDisplayMetrics().density, bar.getHeight() / 2);
        assertNull(ime.getSearchQuery());
    }

    @Test
    public void cameraAndVoiceKeysOpenTheOcrCameraAndTheVoiceMessageForTheEditorsApp() {
        ime.getCurrentInputEditorInfo().packageName = "com.example.chat";
        press("相機", false);
        Intent camera = shadowOf(ime.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        press("語音", false);
        Intent voice = shadowOf(ime.getApplication()).getNextStartedActivity();
        assertEquals(InnerMultiMediaActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("com.example.chat", voice.getStringExtra(InnerMultiMediaActivity.EXTRA_PACKAGE_NAME));
        assertEquals(1, voice.getIntExtra(InnerMultiMediaActivity.EXTRA_TRANSFER_TYPE, 0));
    }

    @Test
    public void symbolKeyOpensThePanelWhoseSymbolsAreTyped() {
        CommonSymbols.getInstance(ime).addCommonSymbol("\u3002");
        press("符", false);
        assertNotNull(ime.getSymbolPanel());
        ShadowLooper.idleMainLooper();
        ViewGroup recent = (ViewGroup) ((ViewGroup) ime.getSymbolPanel().getChildAt(0)).getChildAt(0);
        recent.getChildAt(1).performClick();
        assertEquals("\u3002", editor.getText().toString());
        assertEquals("\u3002", CommonSymbols.getInstance(ime).getCommonSymbols().get(0).toString());
        press("符", false);
        assertNull(ime.getSymbolPanel());
    }
}
