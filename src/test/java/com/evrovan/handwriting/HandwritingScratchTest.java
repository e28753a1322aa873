package com.evrovan.handwriting;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.HandWriteListener;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HandwritingScratchTest {
    @Test
    public void strokeGivesCandidates() throws Exception {
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        HandWriteView view = new HandWriteView(ime, true, new android.graphics.Rect(0, 0, 400, 300));
        final List<String> got = new ArrayList<String>();
        HandWriteListener l = new HandWriteListener() {
            public boolean onTouchDown(HandWriteView v, MotionEvent e) { got.add("down"); return false; }
            public boolean onTouchUp(HandWriteView v, MotionEvent e) { got.add("up"); return false; }
            public void onRecognized(boolean d, List<CharSequence> list) { got.add("rec " + d + " " + list); }
            public void onRecognizedWithBuffer(boolean d, List<CharSequence> list, StringBuilder t) { got.add("buf " + d + " " + list + " " + t); }
        };
        view.setTouchListener(l);
        view.setDrawListener(l);
        view.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int x = 40; x <= 300; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 100, 0));
        System.out.println("pixel-before " + Integer.toHexString(view.penBitmap.getPixel(150, 100)) + " " + Integer.toHexString(view.penBitmap.getPixel(150, 130)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350));
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        System.out.println("GOT " + got);
        Bitmap b = view.penBitmap;
        System.out.println("pixel " + Integer.toHexString(b.getPixel(150, 100)));
    }
}
