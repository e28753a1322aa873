package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrovan.handwriting.HandWriteView;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** Handwriting: strokes on the service's handwriting pad, recognised, chosen and committed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwritingTest {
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

    static HandWriteView findPad(View view) {
        if (view instanceof HandWriteView) {
            return (HandWriteView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HandWriteView pad = findPad(((ViewGroup) view).getChildAt(i));
                if (pad != null) {
                    return pad;
                }
            }
        }
        return null;
    }

    /** Draws a stroke on the pad, from (x0, y0) to (x1, y1), through its parent's dispatch. */
    static void stroke(View pad, int x0, int y0, int x1, int y1) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Lets the pause after a stroke pass, with the recogniser's thread done. */
    static void pause(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int inkAt(View pad, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void strokeShowsAsInkIsRecognisedAndTheChosenCandidateCommitted() throws Exception {
        assertTrue(StartProgram.press(ime, "手寫"));
        HandWriteView pad = findPad(ime.getKeyboardView());
        assertNotNull(pad);
        assertTrue(pad.getWidth() > 0);
        stroke(pad, 20, 40, 220, 40);
        assertEquals(0xFF000000, inkAt(pad, 120, 40));
        pause(600);
        assertEquals("[一]", ime.getCandidateContainer().getCandidates().toString());
        assertEquals(0, inkAt(pad, 120, 40));
        StartProgram.layout(ime.getInputView());
        View bar = ime.getCandidateContainer();
        StartProgram.tap(bar, 2, bar.getHeight() / 2);
        assertEquals("一", editor.getText().toString());
        assertTrue(ime.getCandidateContainer().getCandidates().isEmpty());
    }
}
