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

    // ---- I07 (account) ----

    // ---- I08 (update) ----

    // ---- I09 (OCR and QR) ----

    // ---- I10 (results) ----

    private unnamed.SearchResultPanel searchPanel;
    private View searchView;
    /** The scene and the results page type that the next results request asks for. */
    private String searchScene;
    private String searchType;
    private String searchQuery;
    private int highlightedPage;

    /** The app that the keyboard types into: the results' shares go to it. */
    public String cloudWordAlt() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info != null ? info.packageName : null;
    }

    /** Notes the scene and page type of the results page that is being asked for. */
    public void uploadSearchStat(String scene, String type) {
        searchScene = scene;
        searchType = type;
    }

    public String getSearchScene() {
        return searchScene;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    /** The results page shown now. */
    public void setHighlight(int index) {
        highlightedPage = index;
    }

    public int getHighlightedPage() {
        return highlightedPage;
    }

    /**
     * Shows the search results panel in the keyboard's place, with the first page's results (the
     * page types given as "res,video,music,map").
     */
    public unnamed.SearchResultPanel showSearchResults(List<unnamed.ResultEntry> results, String types, String query) {
        searchQuery = query;
        if (searchPanel == null) {
            searchPanel = new unnamed.SearchResultPanel(this);
        }
        int height = keyboardView != null && keyboardView.getHeight() > 0 ? keyboardView.getHeight()
                : (int) (216 * getResources().getDisplayMetrics().density);
        View view = searchPanel.createView();
        searchPanel.setKeyboardHeight(height);
        searchPanel.loadResults(results, types, query);
        searchPanel.setVisible(true);
        if (inputView != null && searchView != view) {
            if (searchView != null) {
                inputView.removeView(searchView);
            }
            inputView.removeView(keyboardView);
            inputView.addView(view);
            searchView = view;
        }
        return searchPanel;
    }

    /** Back from the results to the keyboard. */
    public void closeSearchResults() {
        if (searchPanel == null) {
            return;
        }
        if (inputView != null && searchView != null) {
            inputView.removeView(searchView);
            inputView.addView(keyboardView);
        }
        searchView = null;
        searchPanel.release();
        searchPanel = null;
    }

    public unnamed.SearchResultPanel getSearchPanel() {
        return searchPanel;
    }

    // ---- I11 (floating and voice) ----
}
