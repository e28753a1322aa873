package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evrovan.inputmethod.engine.IMEInterface;

import unnamed.ImeEvent;
import unnamed.KeyActionListener;
import unnamed.KeyInfo;
import unnamed.KeyboardLayout;
import unnamed.PercentPoint;

/**
 * The keyboard view: draws the keys of its keyboard and sends the key under a touch to its
 * listener when the touch goes down, with the touch's offset from the key's centre. A function
 * key's action waits while the key is held (hasPendingKey) and runs when it is released; a switch
 * key changes the keyboard type on release.
 */
public class SogouKeyboardView extends ViewGroup {
    public static boolean isKeyDown;
    public static boolean hasPendingKey;

    private static final int KEY_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);
    private static final int FUNCTION_KEY_COLOR = Color.rgb(0xB8, 0xC4, 0xD0);
    private static final int PRESSED_COLOR = Color.rgb(0x6A, 0x9F, 0xD8);
    private static final int HANDWRITE_COLOR = Color.rgb(0xFD, 0xF6, 0xE3);
    /** The keyboard positions of the 40-key layout's keys, row by row, as KeyboardLayout maps them. */
    private static final String POSITIONS = "1234567890qwertyuiopasdfghjkl?zxcvbnm!,.";

    private final SogouIME service;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ImeEvent keyboard;
    private KeyboardLayout touchLayout;
    private KeyActionListener listener;
    private KeyInfo downKey;
    private final Drawable handwriteBackground = new ColorDrawable(HANDWRITE_COLOR);

    public SogouKeyboardView(SogouIME service) {
        super(service);
        this.service = service;
        density = service.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.rgb(0x30, 0x34, 0x38));
        setWillNotDraw(false);
    }

    public void setKeyActionListener(KeyActionListener listener) {
        this.listener = listener;
    }

    public void setKeyboard(ImeEvent keyboard) {
        this.keyboard = keyboard;
        touchLayout = new KeyboardLayout(keyboard.layoutType);
        downKey = null;
        if (getWidth() > 0) {
            placeKeys(getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    public ImeEvent getKeyboard() {
        return keyboard;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int rows = keyboard == null ? 0 : keyboard.getRows().size();
        setMeasuredDimension(width, (int) (rows * 50 * density));
        // The layers over the keys (the handwriting pad) take the keyboard's size.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null && w > 0 && h > 0) {
            placeKeys(w, h);
        }
    }

    private void placeKeys(int width, int height) {
        keyboard.layout(width, height);
        touchLayout.layoutKeys(keyboard);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) {
            return;
        }
        int inset = Math.max(1, (int) (2 * density));
        paint.setTextSize(18 * density);
        Rect rect = new Rect();
        for (KeyInfo key : keyboard.getKeys()) {
            rect.set(key.x + inset, key.y + inset, key.x + key.width - inset, key.y + key.height - inset);
            paint.setColor(key == downKey ? PRESSED_COLOR : key.isCharacter() ? KEY_COLOR : FUNCTION_KEY_COLOR);
            canvas.drawRect(rect, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(key.label, rect.exactCenterX(), rect.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null || listener == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downKey = keyboard.findKey(x, y);
                if (downKey != null) {
                    isKeyDown = true;
                    hasPendingKey = false;
                    service.playKeyClick(downKey.code);
                    pressKey(downKey, x, y);
                    service.showKeyPreview(downKey, x);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downKey != null) {
                    service.moveKeyPreview(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                KeyInfo key = downKey;
                downKey = null;
                isKeyDown = false;
                if (key != null) {
                    // A long press has acted ("") or chosen a character in the preview's strip.
                    String chosen = service.releaseKeyPreview();
                    if (chosen != null && chosen.length() > 0 && !chosen.equals(key.label)) {
                        listener.onKey(IMEInterface.KEYCODE_DELETE, new int[] {IMEInterface.KEYCODE_DELETE}, 0, 0);
                        listener.onKey(IMEInterface.KEYCODE_INPUT, new int[] {chosen.charAt(0)}, 0, 0);
                    }
                    if (chosen == null || chosen.length() > 0) {
                        releaseKey(key);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void pressKey(KeyInfo key, int x, int y) {
        if (key.code == -1 || key.code == SogouIME.KEYCODE_SETTINGS || key.code == SogouIME.KEYCODE_SYMBOLS
                || key.code == SogouIME.KEYCODE_OCR || key.code == SogouIME.KEYCODE_VOICE) {
            return;
        }
        if (key.isCharacter()) {
            // The 40-key layout knows its four rows' keys by their keyboard positions.
            int index = keyboard.getKeys().indexOf(key);
            int code = keyboard.layoutType == 6 && index < POSITIONS.length() ? POSITIONS.charAt(index) : key.code;
            // KeyboardLayout measures y upward from the keyboard's bottom.
            PercentPoint offset = touchLayout.locateKey(code, x, getHeight() - y);
            listener.onKey(code != key.code ? code : IMEInterface.KEYCODE_INPUT, new int[] {key.code},
                    offset == null ? 0 : offset.x, offset == null ? 0 : offset.y);
        } else {
            listener.onKey(key.code, new int[] {key.code}, 0, 0);
        }
    }

    private void releaseKey(KeyInfo key) {
        if (key.code == SogouIME.KEYCODE_SETTINGS || key.code == SogouIME.KEYCODE_SYMBOLS
                || key.code == SogouIME.KEYCODE_OCR || key.code == SogouIME.KEYCODE_VOICE) {
            service.onPanelKey(key.code);
            return;
        }
        if (key.code == -1) {
            service.setIMEType(key.switchMode, key.switchLayout);
            return;
        }
        listener.onKeyRelease(key.code);
        if (hasPendingKey) {
            service.resetKeyState();
            service.setCursorMode(key.code);
        }
    }

    /** The skin parts of the keyboard that the handwriting pad over it uses. */
    public SogouKeyboardView getSkinHolder() {
        return this;
    }

    public Drawable getHandwriteBackground() {
        return handwriteBackground;
    }

    /** The pad fills its area: no padding (the pad falls back to zero). */
    public Rect getHandwritePadding() {
        return null;
    }
}
