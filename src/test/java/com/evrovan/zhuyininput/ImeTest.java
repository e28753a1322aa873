package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evrovan.inputmethod.sogou.SogouIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input service: keys on its keyboard through the engine to the editor. */
@RunWith(RobolectricTestRunner.class)
public class ImeTest {
    private EditText editor;
    private SogouIME ime;

    @Before
    public void bind() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        ime = StartProgram.bindInputService(editor);
        StartProgram.showInputView(ime);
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
