package com.evrovan.inputmethod.sogou;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evrovan.handwriting.HandWriteView;
import com.evrovan.inputmethod.engine.ErrorTrace;
import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.ui.KeyboardSwitchView;
import com.evrovan.inputmethod.ui.SettingsPopupView;
import com.evrovan.zhuyininput.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sogou.mobile.explorer.hotwords.entrance.SogouInputEntranceService;

import unnamed.BopomofoMapper;
import unnamed.Candidate;
import unnamed.CandidateCoordinator;
import unnamed.ComposingListener;
import unnamed.DictDownloadController;
import unnamed.HandWriteConfig;
import unnamed.HandWriteListener;
import unnamed.HandWritePopup;
import unnamed.ImeEvent;
import unnamed.ImeKeyHandler;
import unnamed.InternetRequest;
import unnamed.CloudCandidateTask;
import unnamed.RequestFactory;
import unnamed.KeyFrame;
import unnamed.KeyInfo;
import unnamed.KeyboardInfo;
import unnamed.PopupBackgroundInfo;
import unnamed.PrivilegeDictController;
import unnamed.RecognizerManager;
import unnamed.SkinItem;
import unnamed.SymbolPanel;
import unnamed.TextSpan;

/**
 * The input-method service: the program's start for typing. It creates the keyboard and candidate
 * views, hands the keys through ImeKeyHandler to the engine, shows the engine's composing text and
 * candidates, and commits the chosen text to the editor.
 */
public class SogouIME extends InputMethodService implements ComposingListener {
    public static SogouIME instance;
    static final String SYSTEM_ANR_TRACE_PATH = "/data/anr/traces.txt";
    /** Whether the candidate bar shows candidates. */
    public static boolean isCandidateVisible;
    /** The last cloud status that the pings report (fc): 4 an answer dropped as stale, 5 a fallback. */
    public static int cloudStatus;

    /** Each cloud query's parameters, its text and its extra lines, by request id. */
    public final Map<Integer, Map<String, String>> inputCache = new ConcurrentHashMap<Integer, Map<String, String>>();
    public final Map<Integer, TextSpan> keyboardCache = new ConcurrentHashMap<Integer, TextSpan>();
    public final Map<Integer, Map<String, String>> candidateCache = new ConcurrentHashMap<Integer, Map<String, String>>();
    /** Set once the server marked a phrase in the input: its selection then stays. */
    public boolean fuzzyEnabled;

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
    private final List<String> cloudCandidates = new ArrayList<String>();
    private int cloudSession;
    private int handledRequestId;
    private boolean cloudDisabled;
    private int selectionStart;
    private int selectionEnd;
    /** Cloud answers come on the request thread: message 6 keeps a status, 7 hides, 8 shows. */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 6) {
                cloudStatus = (Integer) ((Object[]) msg.obj)[0];
            } else if (msg.what == 7 || msg.what == 8) {
                cloudCandidates.clear();
                if (msg.what == 8 && imeInterface.getComposingText().length() > 0) {
                    for (Candidate candidate : (List<Candidate>) msg.obj) {
                        cloudCandidates.add(candidate.word);
                    }
                }
                refreshCandidateView();
            }
            return true;
        }
    });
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
        completionEnabled = SettingManager.getInstance(this).isCandidateSwitchOn();
        startErrorCollection();
        scheduleStatisticsDay();
        // The privilege dictionary is checked once an interval, later by the time postponed.
        schedulePrivilegeDictCheck(SettingManager.getInstance(this).getPrivilegeDictInterval(imeInterface)
                + SettingManager.getInstance(this).getPrivilegeDictPostponeTime());
    }

    /**
     * Hands the version block and the collect switches to the engine, and keeps a copy of the
     * system's ANR trace when it names this IME and is newer than the copy.
     */
    private void startErrorCollection() {
        ErrorTrace.postVersionInfoToNative();
        ErrorTrace.setNativeCollectSwitch(ErrorTrace.NATIVE_CRASH_COLLECT_SWITCH, ErrorTrace.DEFAULT_COLLECT_NATIVE_CRASH_ON);
        ErrorTrace.setNativeCollectSwitch(ErrorTrace.ANR_COLLECT_SWITCH, ErrorTrace.DEFAULT_COLLECT_ANR_ON);
        File systemTrace = new File(SYSTEM_ANR_TRACE_PATH);
        File copy = new File(ErrorTrace.ANR_TRACE_LOCAL_PATH);
        if (ErrorTrace.isANRFileContainIMEInfo(systemTrace)) {
            String time = ErrorTrace.getANRFileTime(systemTrace);
            if (!copy.exists() || time == null || !time.equals(ErrorTrace.getANRFileTime(copy))) {
                copy.getParentFile().mkdirs();
                ErrorTrace.copySysANRFile(systemTrace, copy);
            }
        }
    }

    @Override
    public View onCreateInputView() {
        // the results panel belongs to the input view made before
        closeSearchResults();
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

    /** Input starts in an editor: the browser SDK's entrance is told its app, which the home floating icon follows. */
    @Override
    public void onStartInput(EditorInfo info, boolean restarting) {
        super.onStartInput(info, restarting);
        startService(new android.content.Intent(this, SogouInputEntranceService.class)
                .putExtra("package", info.packageName));
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        imeInterface.clearComposing();
        keyHandler.setComposing(false);
        cloudCandidates.clear();
        closeSearchResults();
        refreshCandidateView();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (imeInterface != null) {
            imeInterface.clearComposing();
        }
        cloudCandidates.clear();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * A hardware key on the Zhuyin keyboard: the tone keys (3, 4, 6, 7) and the punctuation keys
     * that BopomofoMapper maps type their Bopomofo symbol; letters and other digits are left to
     * the editor.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int c = event.getUnicodeChar();
        if (keyboardView != null && keyboardInfo.layout == 6 && c > 0) {
            char symbol = BopomofoMapper.mapTone(c);
            if (symbol == 0 && !Character.isLetterOrDigit(c)) {
                symbol = BopomofoMapper.convert(String.valueOf((char) c)).charAt(0);
            }
            if (symbol != 0 && symbol != c) {
                keyHandler.onKey(IMEInterface.KEYCODE_INPUT, new int[] {symbol}, 0, 0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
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
            showHandwriting(inputMode == HANDWRITING_MODE);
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
        cloudCandidates.clear();
        requestCloudCandidates();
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
        cloudSession++;
        cloudCandidates.clear();
        fuzzyEnabled = false;
        refreshCandidateView();
    }

    public void commitText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
            // the person centre's hourly chart counts what is typed
            unnamed.StatisticsCache.getInstance(this).add(text.length());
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
        for (String word : cloudCandidates) {
            if (!candidates.contains(word)) {
                candidates.add(word);
            }
        }
        candidateView.setCandidates(candidates);
    }

    // ---- cloud candidates (CloudCandidateTask, on the request thread) ----

    /**
     * Asks the cloud-input server for candidates of the composing text (request type 0x40), unless
     * the server turned cloud input off. The query's parameters, text and extra lines are kept
     * under the request's id; those of queries too old to be shown are dropped.
     */
    private void requestCloudCandidates() {
        String text = imeInterface.getComposingText();
        if (text.length() == 0 || cloudDisabled) {
            return;
        }
        CloudCandidateTask task = new CloudCandidateTask(this);
        InternetRequest request = RequestFactory.createRequest(0x40, null, null, null, task, false);
        int id = request.getId();
        StatisticsData.latestRequestId = id;
        Map<String, String> params = new HashMap<String, String>();
        params.put("req", text);
        inputCache.put(id, params);
        TextSpan span = new TextSpan();
        span.text = text;
        span.startTime = System.currentTimeMillis();
        keyboardCache.put(id, span);
        candidateCache.put(id, new HashMap<String, String>());
        keyboardCache.keySet().removeIf(old -> old <= id - 3);
        candidateCache.keySet().removeIf(old -> old <= id - 3);
        task.bindRequest(request);
        BackgroundService.getInstance(this).addRequest(request);
    }

    /** The input session that a cloud query belongs to (rd): a commit starts the next. */
    public String getRequestCountString() {
        return String.valueOf(cloudSession);
    }

    /** The id of the last cloud query whose answer was handled. */
    public int getCandidateCount() {
        return handledRequestId;
    }

    public void setCandidateCount(int requestId) {
        handledRequestId = requestId;
    }

    /** The span of the input that the cloud candidates cover. */
    public void setSelection(Object[] span) {
        selectionStart = (Integer) span[0];
        selectionEnd = (Integer) span[1];
    }

    /** Shows the cloud candidates of query requestId after the engine's. */
    public void scheduleCandidateList(ArrayList<Candidate> list, int requestId, int selectedIndex, boolean commit,
            boolean phraseMode, boolean sentenceMode, boolean hasPhrase, int pageSize) {
        handler.obtainMessage(8, requestId, 0, new ArrayList<Candidate>(list)).sendToTarget();
    }

    public void sendMessage(int what, int arg, Object[] objects) {
        handler.obtainMessage(what, arg, 0, objects).sendToTarget();
    }

    public void sendHideMessage() {
        handler.sendEmptyMessage(7);
    }

    /** Set when the server answers that cloud input is off: no more queries until it is cleared. */
    public void setCloudFlag(boolean disabled) {
        cloudDisabled = disabled;
    }

    public boolean isCloudInputDisabled() {
        return cloudDisabled;
    }

    public boolean isCloudVisible() {
        return !cloudCandidates.isEmpty();
    }

    /** The candidate at index in the bar is chosen: the engine commits it. */
    public void chooseCandidate(int index) {
        if (chooseHandwritingCandidate(index)) {
            return;
        }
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

    // ---- network: receivers ----
    /** The query is typed in pinyin (never in this Zhuyin keyboard): the cloud query's pin. */
    public boolean pinyinInput;

    /** The float mode as the background receiver's daily run read it from the settings. */
    public static boolean floatModeEnabled;
    /** The cloud configuration has answered (the receiver's cloud ping). */
    public static boolean cloudReady;
    /** A user-input upload is queued or under way. */
    public static boolean sendingUserInputs;

    /** The background receiver's day roll-over, every day from the next midnight. */
    void scheduleStatisticsDay() {
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.DAY_OF_MONTH, 1);
        next.set(java.util.Calendar.HOUR_OF_DAY, 0);
        next.set(java.util.Calendar.MINUTE, 0);
        next.set(java.util.Calendar.SECOND, 0);
        android.app.PendingIntent day = android.app.PendingIntent.getBroadcast(this, 0,
                new android.content.Intent("sogou.action.statisticsdata.onedayup").setClassName(this,
                        "com.evrovan.inputmethod.settings.AutoUpgradeReceiver"),
                android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        ((android.app.AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(android.app.AlarmManager.RTC,
                next.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, day);
    }

    /** Keeps the statistics once the background receiver has rolled the day over. */
    public void collectDate() {
        StatisticsData.getInstance(this).save(this);
    }

    private static void sendToReceiver(Context context, String action) {
        context.sendBroadcast(new android.content.Intent(action).setClassName(context,
                "com.evrovan.inputmethod.settings.AutoUpgradeReceiver"));
    }

    /** On Wi-Fi: the uploads that wait for it (product and hardware data). */
    public void scheduleBackgroundTasks(Context context) {
        sendToReceiver(context, "sogou.action.send.dimproductinfo.data");
        sendToReceiver(context, "sogou.action.send.hw.data");
    }

    /** The network is back: the user inputs (unless already on their way) and the error log. */
    public void onNetworkChanged() {
        if (!sendingUserInputs) {
            sendingUserInputs = true;
            sendToReceiver(this, "sogou.action.senduserinputs");
        }
        sendToReceiver(this, "sogou.action.send.errorlog");
    }

    /** Places are recorded only when the user allowed location. */
    public boolean canRecordLocation() {
        return SettingManager.getInstance(this).isLbsEnabled();
    }

    public void recordLocation(String location, String time) {
        unnamed.LocationDataCollector.getInstance().record(location, time);
    }

    /** Where the user types: the package of the current editor, for the statistics upload. */
    public String getRootUrl() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info != null && info.packageName != null ? info.packageName : "unknown";
    }

    // ---- panels ----

    /**
     * Function keys of the keyboards: the settings key opens the next settings page, the symbol key
     * the symbol panel, the camera key the OCR camera and the voice key the voice message screen.
     */
    public static final int KEYCODE_SETTINGS = -2;
    public static final int KEYCODE_SYMBOLS = -3;
    public static final int KEYCODE_OCR = -4;
    public static final int KEYCODE_VOICE = -6;
    /** The skin part of the switch panel and of the key preview. */
    private static final int SWITCH_PANEL_ITEM = 7;
    private static final int KEY_PREVIEW_ITEM = 3;
    private static final long LONG_PRESS_MS = 500;

    /** Read by KeyboardPopupView: a compact keyboard takes its preview colours from the colour theme. */
    public static boolean compactMode;
    /** Read by KeyboardSwitchView: a transparent theme draws no panel background. */
    public static boolean transparentTheme;

    private KeyboardPopupView keyPreview;
    private PopupWindow keyPreviewWindow;
    private KeyInfo previewKey;
    private float previewDownX;
    private int stripStart;
    private boolean longPressDone;
    private KeyboardSwitchView keyboardSwitchView;
    private SettingsPopupView settingsPopup;
    private PopupWindow settingsPopupWindow;
    private int settingsPage = -1;
    private SymbolPanel symbolPanel;
    /** What the settings popup last told the service (the pen's width and colour go to the pen). */
    boolean composingFlag;
    int displayMode;
    int candidateSize;
    boolean completionEnabled = true;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            onKeyLongPress();
        }
    };

    /** A key goes down: its preview shows its label, and a hold of half a second is a long press. */
    public void showKeyPreview(KeyInfo key, int x) {
        previewKey = key;
        previewDownX = x;
        longPressDone = false;
        handler.removeCallbacks(longPressTask);
        handler.postDelayed(longPressTask, LONG_PRESS_MS);
        if (key.isCharacter()) {
            showPreview(key, 0, key.width + key.width / 5);
        }
    }

    /**
     * A long press: a character key shows the strip of its label, its upper case and its sub-label
     * to drag over; a switch key opens the input-mode switch panel.
     */
    void onKeyLongPress() {
        if (previewKey == null) {
            return;
        }
        // only these long presses act; any other held key does what its tap does
        longPressDone = previewKey.code == -1 || previewKey.isCharacter();
        if (previewKey.code == -1) {
            dismissPreviewWindow();
            showKeyboardSwitchView();
        } else if (previewKey.isCharacter()) {
            showPreview(previewKey, 1, 0);
            stripStart = keyPreview.getSelectedIndex() * keyPreview.getCellWidth();
        }
    }

    /** The touch moves: in the strip the selection follows it from the first cell. */
    public void moveKeyPreview(int x) {
        if (keyPreview != null && keyPreview.getMode() == 1) {
            keyPreview.updateSelection(stripStart + x - previewDownX, 0);
        }
    }

    /**
     * The key comes up: the preview closes. Returns null for a plain release, "" when a long press
     * already acted, or the character chosen in a character key's strip.
     */
    public String releaseKeyPreview() {
        handler.removeCallbacks(longPressTask);
        String chosen = null;
        if (longPressDone) {
            chosen = previewKey.isCharacter() && keyPreview != null && keyPreview.getMode() == 1
                    ? keyPreview.getCurrentCharacter() : "";
        }
        previewKey = null;
        longPressDone = false;
        dismissPreviewWindow();
        return chosen;
    }

    public KeyboardPopupView getKeyPreview() {
        return keyPreview;
    }

    private void showPreview(KeyInfo key, int mode, int width) {
        if (keyPreview == null) {
            keyPreview = new KeyboardPopupView(this);
        }
        CandidateCoordinator skin = CandidateCoordinator.getInstance(this);
        SkinItem item = skin.getSkinItem(KEY_PREVIEW_ITEM);
        keyPreview.setTextStyle(new KeyFrame(item.getTextStyle(), item.getLabelStyle()), 1.0f);
        Rect padding = new Rect();
        keyPreview.setBackgroundInfo(
                new PopupBackgroundInfo(getResources().getDrawable(R.drawable.key_preview_background), null, padding),
                new PopupBackgroundInfo(getResources().getDrawable(R.drawable.key_preview_background), null, padding));
        keyPreview.setText(key.label, key.subLabel, mode, 4);
        keyPreview.setWidth(width);
        keyPreview.setHeight(key.height);
        keyPreview.setDeltaX(keyPreview.getPopupWidth() / 2);
        keyPreview.invalidate();
        if (keyboardView == null || keyboardView.getWindowToken() == null) {
            return;
        }
        if (keyPreviewWindow == null) {
            keyPreviewWindow = new PopupWindow(keyPreview, keyPreview.getPopupWidth(), keyPreview.getPopupHeight());
            keyPreviewWindow.setTouchable(false);
        }
        int[] origin = new int[2];
        keyboardView.getLocationInWindow(origin);
        int left = origin[0] + key.x + key.width / 2 - keyPreview.getPopupWidth() / 2;
        int top = origin[1] + key.y - keyPreview.getPopupHeight();
        if (keyPreviewWindow.isShowing()) {
            keyPreviewWindow.update(left, top, keyPreview.getPopupWidth(), keyPreview.getPopupHeight());
        } else {
            keyPreviewWindow.setWidth(keyPreview.getPopupWidth());
            keyPreviewWindow.setHeight(keyPreview.getPopupHeight());
            keyPreviewWindow.showAtLocation(keyboardView, Gravity.NO_GRAVITY, left, top);
        }
    }

    private void dismissPreviewWindow() {
        if (keyPreviewWindow != null && keyPreviewWindow.isShowing()) {
            keyPreviewWindow.dismiss();
        }
    }

    /** The input-mode switch panel takes the keyboard's place until a mode is chosen. */
    public void showKeyboardSwitchView() {
        if (keyboardView == null || keyboardSwitchView != null) {
            return;
        }
        keyboardSwitchView = new KeyboardSwitchView(this);
        keyboardSwitchView.setService(this);
        keyboardSwitchView.setCandidateId(SWITCH_PANEL_ITEM);
        CandidateCoordinator.getInstance(this).addObserver(keyboardSwitchView);
        CandidateCoordinator.getInstance(this).refresh();
        keyboardSwitchView.setViewHeight(keyboardView.getHeight());
        keyboardSwitchView.setData(getCurrentIMEType());
        keyboardSwitchView.setVisible(true);
        keyboardView.setVisibility(View.GONE);
        inputView.addView(keyboardSwitchView);
    }

    public KeyboardSwitchView getKeyboardSwitchView() {
        return keyboardSwitchView;
    }

    public void closeKeyboardSwitchView() {
        if (keyboardSwitchView == null) {
            return;
        }
        CandidateCoordinator.getInstance(this).deleteObserver(keyboardSwitchView);
        inputView.removeView(keyboardSwitchView);
        keyboardSwitchView.release();
        keyboardSwitchView = null;
        keyboardView.setVisibility(View.VISIBLE);
    }

    /** After a mode switch the handwriting candidates start again: this keyboard keeps none. */
    public void resetHandwriteIndex() {
    }

    /** No floating function window is open over this keyboard. */
    public void dismissFloatFunctionWindow() {
    }

    /** A panel key is released: it opens its page, panel or screen. */
    public void onPanelKey(int keyCode) {
        if (keyCode == KEYCODE_SETTINGS) {
            showSettingsPopup((settingsPage + 1) % 4);
        } else if (keyCode == KEYCODE_SYMBOLS) {
            toggleSymbolPanel();
        } else if (keyCode == KEYCODE_OCR) {
            openOcrCamera();
        } else if (keyCode == KEYCODE_VOICE) {
            openVoiceMessage();
        }
    }

    /** Opens the settings popup's page (0 text size, 1 pen, 2 switches and sliders, 3 search candidates). */
    public void showSettingsPopup(int page) {
        if (settingsPopupWindow != null && settingsPopupWindow.isShowing()) {
            settingsPopupWindow.dismiss();
        }
        settingsPage = page;
        if (settingsPopup != null) {
            CandidateCoordinator.getInstance(this).deleteObserver(settingsPopup);
        }
        settingsPopup = new SettingsPopupView(this, page);
        CandidateCoordinator.getInstance(this).addObserver(settingsPopup);
        CandidateCoordinator.getInstance(this).refresh();
        settingsPopupWindow = new PopupWindow(settingsPopup, settingsPopup.getPanelWidth(), settingsPopup.getPanelHeight());
        settingsPopup.setPopupWindow(settingsPopupWindow);
        if (inputView != null && inputView.getWindowToken() != null) {
            settingsPopupWindow.showAtLocation(inputView, Gravity.CENTER, 0, 0);
        }
    }

    public SettingsPopupView getSettingsPopup() {
        return settingsPopup;
    }

    /** The keyboard's bottom inset under the popups: none. */
    public int getBottomInset() {
        return 0;
    }

    /**
     * The pen width level 0..10, in the pen's tenths as the handwriting view reads it, and the pen
     * colour (ARGB); an open handwriting pad takes them at once.
     */
    public void setGestureScale(int level) {
        HandWriteConfig.strokeWidth = level * 10;
        if (handWritePopup != null) {
            handWritePopup.setStrokeWidth(level);
        }
    }

    public void setGestureLevel(int argb) {
        HandWriteConfig.penColor = argb;
        if (handWritePopup != null) {
            handWritePopup.setStrokeColor(argb);
        }
    }

    public void setComposingFlag(boolean on) {
        composingFlag = on;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setCandidateSize(int size) {
        candidateSize = size;
    }

    /** Search candidates on or off. */
    public void setCompletionEnabled(boolean enabled) {
        completionEnabled = enabled;
    }

    /** Search candidates turned off: the composing text's candidates are shown again without them. */
    public void hideAndRefresh() {
        refreshComposing(keyHandler);
    }

    /** The symbol panel opens above the keyboard, or closes when it is open. */
    public void toggleSymbolPanel() {
        if (inputView == null) {
            return;
        }
        if (symbolPanel != null) {
            inputView.removeView(symbolPanel);
            symbolPanel = null;
            return;
        }
        symbolPanel = new SymbolPanel(this);
        inputView.addView(symbolPanel, inputView.indexOfChild(keyboardView));
    }

    public SymbolPanel getSymbolPanel() {
        return symbolPanel;
    }

    // ---- handwriting ----

    /** The input mode of the handwriting keyboard: strokes written on the pad are recognised. */
    public static final int HANDWRITING_MODE = 5;
    private HandWritePopup handWritePopup;
    private DictDownloadController dictDownloadController;
    /** The recogniser's candidates shown in the bar, or null while none are. */
    private List<CharSequence> handwritingCandidates;
    /** Set when the strokes of a character were recognised in full: its top candidate is kept. */
    private boolean handwritingFinished;

    private final HandWriteListener handWriteListener = new HandWriteListener() {
        @Override
        public boolean onTouchDown(HandWriteView view, MotionEvent event) {
            // Writing the next character keeps the top candidate of the one before it.
            if (handwritingFinished) {
                chooseHandwritingCandidate(0);
            }
            return false;
        }

        @Override
        public boolean onTouchUp(HandWriteView view, MotionEvent event) {
            return false;
        }

        @Override
        public void onRecognized(boolean drawing, List<CharSequence> list) {
            showHandwritingCandidates(list, false);
        }

        @Override
        public void onRecognizedWithBuffer(boolean drawing, List<CharSequence> list, StringBuilder trace) {
            showHandwritingCandidates(list, true);
        }
    };

    /**
     * Opens the handwriting pad over the keyboard, all but its last row (the switch keys), or
     * closes it; a new pad reads the pen settings.
     */
    void showHandwriting(boolean show) {
        if (handWritePopup != null) {
            keyboardView.removeView(handWritePopup.getRootLayout());
            handWritePopup.dismiss();
            handWritePopup.release();
            handWritePopup = null;
            showHandwritingCandidates(null, false);
        }
        if (show) {
            int width = keyboardView.getWidth() > 0 ? keyboardView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            int rows = keyboardView.getKeyboard().getRows().size();
            int height = keyboardView.getHeight() > 0 ? keyboardView.getHeight()
                    : (int) (rows * 50 * getResources().getDisplayMetrics().density);
            handWritePopup = new HandWritePopup(this, keyboardView, true, new Rect(0, 0, width, height - height / rows), 4);
            handWritePopup.setListener(handWriteListener);
            handWritePopup.refresh();
            handWritePopup.show();
            offerDictDownload();
        }
    }

    /** Offers the large handwriting dictionary's download once, while it is not installed. */
    private void offerDictDownload() {
        String key = getString(R.string.new_dict) + "_l_" + RecognizerManager.largeDictKey;
        if (dictDownloadController == null && SettingManager.getInstance(this).checkLargeDictKey(key)) {
            dictDownloadController = new DictDownloadController(this, keyboardView);
            dictDownloadController.showProgressDialog(1);
        }
    }

    private void showHandwritingCandidates(List<CharSequence> list, boolean finished) {
        handwritingCandidates = list == null || list.isEmpty() ? null : list;
        handwritingFinished = finished && handwritingCandidates != null;
        if (candidateView != null) {
            List<String> shown = new ArrayList<String>();
            if (handwritingCandidates != null) {
                for (CharSequence candidate : handwritingCandidates) {
                    shown.add(candidate.toString());
                }
            }
            candidateView.setCandidates(shown);
        }
    }

    /** Commits the handwriting candidate at index; false when no handwriting candidates show. */
    boolean chooseHandwritingCandidate(int index) {
        if (handwritingCandidates == null) {
            return false;
        }
        if (index >= 0 && index < handwritingCandidates.size()) {
            commitText(handwritingCandidates.get(index));
            showHandwritingCandidates(null, false);
        }
        return true;
    }

    /** Shows a dialog over the keyboard's window, which a service's dialog needs; dims behind it or not. */
    public void configureDialogWindow(Dialog dialog, boolean dimBehind) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = keyboardView == null ? null : keyboardView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    // ---- settings, guide, home ----

    private int hoverSpeed = SettingManager.DEFAULT_HOVER_SPEED;
    private final Runnable privilegeDictCheck = new Runnable() {
        @Override
        public void run() {
            // Posted once the stored interval has passed since the stored check, else later by the rest.
            SettingManager settings = SettingManager.getInstance(SogouIME.this);
            long rest = settings.getPrivilegeDictLastCheckTime() + settings.getPrivilegeDictInterval(imeInterface)
                    - System.currentTimeMillis();
            if (rest > 0) {
                schedulePrivilegeDictCheck(rest);
                return;
            }
            InternetRequest request = RequestFactory.createRequest(107, null, null, null,
                    new PrivilegeDictController(SogouIME.this), true);
            // A check in the background: it does not hold up the requests queued behind it.
            request.setAsync(true);
            BackgroundService.getInstance(SogouIME.this).addRequest(request);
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

    /** Queues the privilege dictionary check (request 107) after delay ms. */
    public void schedulePrivilegeDictCheck(long delay) {
        handler.removeCallbacks(privilegeDictCheck);
        handler.postDelayed(privilegeDictCheck, delay);
    }

    // ---- account ----

    // ---- update ----

    // ---- OCR and QR ----

    /** Opens the OCR camera; its result comes back through commitOcrText. */
    public void openOcrCamera() {
        startActivity(new android.content.Intent(this, com.evrovan.ocrplugin.CameraActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Puts the recognised text into the editor. */
    public void commitOcrText(String text) {
        android.view.inputmethod.InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    // ---- results ----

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
     * page types given as "res,video,music,map"); source names the input that searched ("input").
     */
    public unnamed.SearchResultPanel showSearchResults(List<unnamed.ResultEntry> results, String types, String source) {
        if (searchPanel == null) {
            searchPanel = new unnamed.SearchResultPanel(this);
        }
        int height = keyboardView != null && keyboardView.getHeight() > 0 ? keyboardView.getHeight()
                : (int) (216 * getResources().getDisplayMetrics().density);
        View view = searchPanel.createView();
        searchPanel.setKeyboardHeight(height);
        searchPanel.loadResults(results, types, source);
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

    /**
     * The candidate bar's search entry: asks the results server (request 356) for the query's
     * results, then shows them in the keyboard's place.
     */
    public void searchFor(final String query) {
        searchQuery = query;
        uploadSearchStat("input", null);
        final unnamed.RequestWindow window = new unnamed.RequestWindow(this);
        window.setForegroundWindow(new unnamed.ShareListener() {
            @Override
            public void onEvent(int messageType) {
                if (messageType == unnamed.RequestWindow.EVENT_RESULTS && window.getResults() != null
                        && !window.getResults().isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSearchResults(window.getResults(), window.getTypes(), "input");
                        }
                    });
                }
            }
        });
        unnamed.InternetRequest request = unnamed.RequestFactory.createRequest(356, null, null, null,
                window, null, null, false);
        window.bindRequest(request);
        com.evrovan.inputmethod.internet.BackgroundService.getInstance(this).enqueue(request);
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

    // ---- floating and voice ----

    /**
     * After a message's upload, the editor is sent the key that sends it (Enter), after a short
     * delay so the app has taken the upload's text first.
     */
    public void postKeyEventDelayed(int transferType, boolean send) {
        if (!send) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendDownUpKeyEvents(android.view.KeyEvent.KEYCODE_ENTER);
            }
        }, 300L);
    }

    /** Opens the voice message screen (transfer type 1) for the editor's app; its upload sends the message there. */
    public void openVoiceMessage() {
        startActivity(new android.content.Intent(this, InnerMultiMediaActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(InnerMultiMediaActivity.EXTRA_PACKAGE_NAME, cloudWordAlt())
                .putExtra(InnerMultiMediaActivity.EXTRA_TRANSFER_TYPE, 1));
    }

    /** Makes the folders that recorded and received media are kept in. */
    public static void createMediaDirectories() {
        if (Environment.AUDIO_STORE_PATH != null) {
            new java.io.File(Environment.AUDIO_STORE_PATH).mkdirs();
        }
    }
}
