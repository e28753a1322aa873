package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.zhuyininput.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CandidateListener2;
import unnamed.ImeEvent;
import unnamed.ImeKeyHandler;
import unnamed.KeyboardInfo;
import unnamed.PrivilegeDictController;

/**
 * The input-method service: the program's start for typing. It creates the keyboard and candidate
 * views, hands the keys through ImeKeyHandler to the engine, shows the engine's composing text and
 * candidates, and commits the chosen text to the editor.
 */
public class SogouIME extends InputMethodService implements CandidateListener2 {
    public static SogouIME instance;
    /** Whether the candidate bar shows candidates. */
    public static boolean isCandidateVisible;

    /** Set when text was committed; a cloud answer that comes after it is dropped. */
    public boolean commitRequested;

    private boolean handwritingReady;
    private IMEInterface imeInterface;
    private KeyboardInfo keyboardInfo;
    private ImeKeyHandler keyHandler;
    private LinearLayout inputView;
    private SogouKeyboardView keyboardView;
    private NewCandidateViewContainer candidateView;
    private final StringBuilder inputReceiver = new StringBuilder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshComposing(keyHandler);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The views read Environment's paths and screen figures: fill them first.
        Environment.initInstance(this);
        imeInterface = IMEInterface.getInstance(this);
        keyboardInfo = new KeyboardInfo();
        keyHandler = new ImeKeyHandler(this, keyboardInfo);
    }

    @Override
    public View onCreateInputView() {
        candidateView = new NewCandidateViewContainer(this);
        keyboardView = new SogouKeyboardView(this);
        keyboardView.setKeyActionListener(keyHandler);
        keyHandler.setCallbacks(candidateView, candidateView, this);
        inputView = new LinearLayout(this);
        inputView.setOrientation(LinearLayout.VERTICAL);
        inputView.addView(candidateView);
        inputView.addView(keyboardView);
        setIMEType(keyboardInfo.inputMode, keyboardInfo.layout);
        return inputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        imeInterface.clearComposing();
        keyHandler.setComposing(false);
        refreshCandidateView();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (imeInterface != null) {
            imeInterface.clearComposing();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ---- engine and keyboard type ----

    public IMEInterface getCurrentIme() {
        return imeInterface;
    }

    /** The keyboard view's own object that knows the keys typed: the engine. */
    public IMEInterface touchHandlerA() {
        return imeInterface;
    }

    public View getKeyboardView() {
        return keyboardView;
    }

    public NewCandidateViewContainer getCandidateContainer() {
        return candidateView;
    }

    public View getInputView() {
        return inputView;
    }

    /** Switches the keyboard to an input mode and layout (6 the 40-key, 2 the 26-key, 1 the 9-key). */
    public void setIMEType(int inputMode, int imeLayout) {
        keyboardInfo.inputMode = inputMode;
        keyboardInfo.layout = imeLayout;
        imeInterface.clearComposing();
        if (keyboardView != null) {
            int xml = imeLayout == 2 ? R.xml.keyboard_qwerty
                    : imeLayout == 1 ? R.xml.keyboard_digits : R.xml.keyboard_zhuyin;
            keyboardView.setKeyboard(ImeEvent.load(this, xml));
            refreshComposing(keyHandler);
        }
    }

    public int getCurrentIMEType() {
        return keyboardInfo.inputMode;
    }

    /** The layout that an input mode uses: English the 26-key, digits the 9-key, Zhuyin the 40-key. */
    public int computeIMEType(int inputMode) {
        return inputMode == 2 ? 2 : inputMode == 3 ? 1 : 6;
    }

    public int getKeyboardTypeCode() {
        return keyboardInfo.getKeyboardType();
    }

    public boolean isAlphabetKeyboardActive() {
        return isInputViewShown() && IMEInterface.isAlphabetMode(keyboardInfo.inputMode);
    }

    public boolean isHandwritingReady() {
        return handwritingReady;
    }

    // ---- keys, composing text and commit (ImeKeyHandler) ----

    /** A new key starts: a cloud answer for the text before it is wanted again. */
    public void beforeKeyInput() {
        commitRequested = false;
    }

    /** Shows the engine's composing text in the editor and its candidates in the bar. */
    public void refreshComposing(ImeKeyHandler handler) {
        showComposing();
        refreshCandidateView();
    }

    @Override
    public void onComposingChanged(boolean committed) {
        if (!committed) {
            showComposing();
        }
    }

    private void showComposing() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(imeInterface.getComposingText(), 1);
        }
    }

    public void refreshUpdateTask() {
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Does the deletion that the engine asks of the editor, and tells whether the engine has text
     * to commit.
     */
    public boolean checkAndDeleteEvent(ImeKeyHandler handler) {
        int count = imeInterface.takeDeleteCount();
        InputConnection ic = getCurrentInputConnection();
        if (count > 0 && ic != null) {
            ic.deleteSurroundingText(count, 0);
        }
        return imeInterface.hasCommitText();
    }

    /** Commits the engine's text to the editor in place of the composing text. */
    public void commitComposing(ImeKeyHandler handler) {
        String text = imeInterface.takeCommitText();
        if (text != null) {
            commitText(text);
        }
        handler.setComposing(false);
        refreshCandidateView();
    }

    public void commitText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
        commitRequested = true;
    }

    /** A held key's action runs once the key is up: the view calls this then. */
    public void resetKeyState() {
        SogouKeyboardView.hasPendingKey = false;
    }

    /** After a function key: commits what the engine gives, or shows what it composes. */
    public void setCursorMode(int keyCode) {
        if (imeInterface.hasCommitText()) {
            keyHandler.onComposingUpdate();
        } else {
            checkAndDeleteEvent(keyHandler);
            refreshComposing(keyHandler);
        }
    }

    /** Whether the typed input is recorded: the user allows it to be uploaded. */
    public boolean lastInputType2() {
        return SettingManager.getInstance(this).isAutoUploadDictEnabled();
    }

    public CharSequence stripApostrophes(CharSequence text) {
        return text == null ? "" : text.toString().replace("'", "");
    }

    /** The typed inputs, '#' between them. */
    public StringBuilder inputReceiver() {
        return inputReceiver;
    }

    // ---- candidates ----

    public void refreshCandidateView() {
        if (candidateView == null) {
            return;
        }
        List<String> candidates = new ArrayList<String>(imeInterface.getCandidates());
        candidateView.setCandidates(candidates);
    }

    /** The candidate at index in the bar is chosen: the engine commits it. */
    public void chooseCandidate(int index) {
        List<String> candidates = candidateView.getCandidates();
        if (index >= 0 && index < candidates.size() && imeInterface.chooseCandidate(candidates.get(index))) {
            keyHandler.onComposingUpdate();
        }
    }

    // ---- clicks ----

    public void playKeyClick(int keyCode) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(keyCode == IMEInterface.KEYCODE_DELETE ? AudioManager.FX_KEYPRESS_DELETE
                    : keyCode == ' ' ? AudioManager.FX_KEYPRESS_SPACEBAR : AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    /**
     * A click in a panel that leaves the editor for another window (4 shares, 5 opens a page):
     * the keyboard hides.
     */
    public void recordClick(int action) {
        requestHideSelf(0);
    }

    // ---- I02 (network: receivers) ----

    // ---- I04 (panels) ----

    // ---- I05 (handwriting) ----

    // ---- I06 (settings, guide, home) ----

    private int hoverSpeed = SettingManager.DEFAULT_HOVER_SPEED;
    private int displayMode;
    private final Runnable privilegeDictCheck = new Runnable() {
        @Override
        public void run() {
            final PrivilegeDictController controller = new PrivilegeDictController(SogouIME.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    controller.onWork(null, null);
                }
            }, "PrivilegeDictCheck").start();
        }
    };

    /** The symbol files were reset: the candidates are shown again from the files. */
    public void resetSymbolCache(boolean reload) {
        if (reload && candidateView != null) {
            refreshCandidateView();
        }
    }

    public void setHoverSpeed(int speed) {
        hoverSpeed = speed;
    }

    public int getHoverSpeed() {
        return hoverSpeed;
    }

    /** How long the handwriting view waits (the settings' handwriting timeout). */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** A setting that shapes the keyboard changed: the shown keyboard is built again. */
    public void onKeyboardLayoutChanged(boolean relayout) {
        if (relayout && inputView != null && isInputViewShown()) {
            setInputView(onCreateInputView());
        } else if (keyboardView != null) {
            keyboardView.invalidate();
        }
    }

    /** The guide's floating-keyboard choice: float mode on. */
    public void floatCandCodeOpen() {
        SettingManager.getInstance(this).putBoolean(getString(R.string.pref_sogou_cpb_float_mode), true);
    }

    /** The guide's keyboard choice: the layout (2 the 26-key...) in the current input mode. */
    public void setKeyboardType(int layout) {
        setIMEType(keyboardInfo.inputMode, layout);
    }

    /** Runs the privilege dictionary check after delay ms. */
    public void schedulePrivilegeDictCheck(long delay) {
        handler.removeCallbacks(privilegeDictCheck);
        handler.postDelayed(privilegeDictCheck, delay);
    }

    // ---- I07 (account) ----

    // ---- I08 (update) ----

    // ---- I09 (OCR and QR) ----

    // ---- I10 (results) ----

    // ---- I11 (floating and voice) ----
}
