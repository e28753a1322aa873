package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.sogou.NewCandidateViewContainer;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.sogou.SogouKeyboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

import unnamed.KeyActionListener;
import unnamed.KeyInfo;

/** The input service: keys on its keyboard through the engine to the editor. */
@RunWith(RobolectricTestRunner.class)
public class ImeTest {
    private EditText editor;
    private SogouIME ime;
    private StubServer server;

    @Before
    public void bind() throws Exception {
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        ime = StartProgram.bindInputService(editor);
        StartProgram.showInputView(ime);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void type(String... labels) {
        for (String label : labels) {
            assertTrue(label, StartProgram.press(ime, label));
        }
    }

    @Test
    public void keysComposeAndTheChosenCandidateIsCommitted() {
        type("ㄋ", "ㄧ", "ˇ");
        assertEquals("ㄋㄧˇ", ime.getCurrentIme().getComposingText());
        assertEquals("[ㄋㄧˇ]", ime.getCandidateContainer().getCandidates().toString());
        type("1");
        assertEquals("ㄋㄧˇ", editor.getText().toString());
        assertEquals("", ime.getCurrentIme().getComposingText());
        assertTrue(ime.getCandidateContainer().getCandidates().isEmpty());
    }

    /** Runs the main thread's tasks until the condition holds (the cloud answers on a worker). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void cloudCandidatesOfTheComposingTextAreShownAndChosen() throws Exception {
        type("ㄋ", "ㄧ", "ˇ");
        waitFor(() -> ime.getCandidateContainer().getCandidates().size() > 1);
        assertEquals("[ㄋㄧˇ, 你, 妳, 擬, 尼]", ime.getCandidateContainer().getCandidates().toString());
        assertEquals("ㄋㄧˇ", StubServer.params(server.last("/query").query).get("se"));
        assertTrue(ime.isCloudVisible());
        type("2");
        assertEquals("你", editor.getText().toString());
        assertFalse(ime.isCloudVisible());

        SogouIME.cloudStatus = 0;
        type("ㄈ", "ㄈ");
        waitFor(() -> SogouIME.cloudStatus == 5);
        assertEquals("[ㄈㄈ]", ime.getCandidateContainer().getCandidates().toString());
    }

    @Test
    public void aNewFieldStartsWithNoCandidates() throws Exception {
        type("ㄋ", "ㄧ", "ˇ");
        waitFor(() -> ime.getCandidateContainer().getCandidates().size() > 1);
        EditText next = new EditText(editor.getContext());
        ((Activity) editor.getContext()).setContentView(next);
        next.requestFocus();
        StartProgram.startInput(ime, next);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        assertTrue(ime.getCandidateContainer().getCandidates().isEmpty());
    }

    @Test
    public void candidatePopupShowsTheCandidatesAndATapInItCommits() {
        type("ㄇ", "ㄚ");
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        StartProgram.tap(bar, bar.getWidth() - 5, bar.getHeight() / 2);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.layout(0, 0, popup.getWidth(), popup.getHeight());
        StartProgram.tap(content, 5, 5);
        assertFalse(popup.isShowing());
        assertEquals("ㄇㄚ", editor.getText().toString());
    }

    @Test
    public void hardwareToneAndPunctuationKeysTypeTheirBopomofo() {
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_COMMA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_COMMA)));
        assertTrue(ime.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3)));
        assertEquals("ㄡˇ", ime.getCurrentIme().getComposingText());
        assertFalse(ime.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void switchKeysChangeTheKeyboardType() {
        type("ABC");
        assertEquals(2, ime.getCurrentIMEType());
        assertEquals(0x20002, ime.getKeyboardTypeCode());
        type("h", "i", "space", "123", "4", "2", "enter", "enter");
        assertEquals("hi42\n", editor.getText().toString());
        type("ㄅㄆㄇ");
        assertEquals(0x60008, ime.getKeyboardTypeCode());
    }

    @Test
    public void aTouchGivesTheKeyAndItsOffsetFromTheKeysCentreOnEachKeyboard() throws Exception {
        Field field = SogouIME.class.getDeclaredField("keyHandler");
        field.setAccessible(true);
        final KeyActionListener handler = (KeyActionListener) field.get(ime);
        final StringBuilder touches = new StringBuilder();
        ((SogouKeyboardView) ime.getKeyboardView()).setKeyActionListener(new KeyActionListener() {
            @Override
            public void onKey(int keyCode, int[] codes, int x, int y) {
                char key = (char) (keyCode == 61440 ? codes[0] : keyCode);
                touches.append(key).append(' ').append(x).append(',').append(y).append(' ');
                handler.onKey(keyCode, codes, x, y);
            }

            @Override
            public void onComposingUpdate() {
                handler.onComposingUpdate();
            }

            @Override
            public void onKeyRelease(int keyCode) {
                handler.onKeyRelease(keyCode);
            }
        });
        touch("ㄆ", 0);
        // with a candidate shown, the 40-key Zhuyin keyboard's position key goes to the engine with its offset
        touch("ㄊ", 1);
        assertEquals("ㄆㄊ", ime.getCurrentIme().getComposingText());
        ime.setIMEType(2, 2);
        touch("s", 0);
        touch("d", 1);
        ime.setIMEType(3, 1);
        touch("5", 0);
        touch("6", 1);
        assertEquals("q 0,0 w 25,0 s 0,0 d 25,0 5 0,0 6 25,0 ", touches.toString());
    }

    /** Taps the key at its centre, or that many quarter keys right of it. */
    private void touch(String label, int quarters) {
        StartProgram.layout(ime.getInputView());
        for (KeyInfo key : ((SogouKeyboardView) ime.getKeyboardView()).getKeyboard().getKeys()) {
            if (key.label.equals(label)) {
                StartProgram.tap(ime.getKeyboardView(), key.x + key.width / 2 + quarters * key.width / 4, key.y + key.height / 2);
            }
        }
    }

    @Test
    public void deleteTakesBackComposingThenTheEditorsTextAndSpaceCommits() {
        type("ㄏ", "ㄠ", "del");
        assertEquals("ㄏ", ime.getCurrentIme().getComposingText());
        type("space");
        assertEquals("ㄏ", editor.getText().toString());
        type("space", "del", "del");
        assertEquals("", editor.getText().toString());
    }
}
