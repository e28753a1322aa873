/*
 * Stand-in for the native input engine (libsogouime), which can't be had. A plain engine: it keeps
 * the characters of the keys it gets (the keyboard layout gives each key its Bopomofo symbol) as
 * composing text, offers that text as its candidate and commits it on choice, on space or on enter.
 * Delete takes back the last composing character, or asks the editor to delete one before the
 * cursor when nothing composes. Every other answer comes from its own state.
 */
package com.evrovan.inputmethod.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IMEInterface {
    /** The key code of a character key: its characters come in the codes array. */
    public static final int KEYCODE_INPUT = 61440;
    public static final int KEYCODE_DELETE = -5;
    public static final int KEYCODE_ENTER = 10;
    public static final int KEYCODE_SPACE = 32;

    /** Input modes whose keyboards type letters: Zhuyin (0, 1, 8) and English (2). */
    private static final int[] ALPHABET_MODES = {0, 1, 2, 8};

    private static IMEInterface instance;

    public int mSogouIMEComposingSource = 1;
    public int mComposingSource;
    public boolean mSourceFromSougIME = true;

    private final StringBuilder composing = new StringBuilder();
    private final StringBuilder inputText = new StringBuilder();
    private String commitText;
    private int deleteCount;
    private final List<String> learntWords = new ArrayList<String>();
    private char[] versionInfo;
    private int keyboardShownCount;
    private final boolean[] collectSwitches = new boolean[3];
    private String targetURLName;
    private String targetReferName;

    public static synchronized IMEInterface getInstance(Context context) {
        if (instance == null) {
            instance = new IMEInterface();
        }
        return instance;
    }

    public static boolean isAlphabetMode(int inputMode) {
        for (int mode : ALPHABET_MODES) {
            if (mode == inputMode) {
                return true;
            }
        }
        return false;
    }

    /** A character key: its first code joins the composing text. Returns 0 when nothing changed. */
    public int handleInput(int keyCode, int[] codes, int mask) {
        if (keyCode != KEYCODE_INPUT || codes == null || codes.length == 0 || codes[0] <= 0) {
            return 0;
        }
        composing.append((char) codes[0]);
        inputText.append((char) codes[0]);
        return 1;
    }

    /** A function key (delete, space, enter) or a character sent under its own code. */
    public int handleInput(int keyCode, int code, int mask) {
        switch (keyCode) {
            case KEYCODE_INPUT:
                return handleInput(keyCode, new int[] {code}, mask);
            case KEYCODE_DELETE:
                if (composing.length() > 0) {
                    composing.setLength(composing.length() - 1);
                    inputText.setLength(Math.min(inputText.length(), composing.length()));
                } else {
                    deleteCount++;
                }
                return 1;
            case KEYCODE_SPACE:
            case KEYCODE_ENTER:
                commitText = composing.length() > 0 ? composing.toString() : String.valueOf((char) keyCode);
                clearComposing();
                return 1;
            default:
                if (keyCode > 0 && code > 0) {
                    return handleInput(KEYCODE_INPUT, new int[] {code}, mask);
                }
                return 0;
        }
    }

    /** The same with the touch's offset from the key's centre; this engine makes no correction. */
    public int handleInput(int keyCode, int code, int mask, int xPercent, int yPercent) {
        return handleInput(keyCode, code, mask);
    }

    public String getComposingText() {
        return composing.toString();
    }

    /** The keys typed since the last commit. */
    public String getInputText() {
        return inputText.toString();
    }

    /** The composed text is the one candidate. */
    public List<String> getCandidates() {
        List<String> candidates = new ArrayList<String>();
        if (composing.length() > 0) {
            candidates.add(composing.toString());
        }
        return candidates;
    }

    /** Chooses a candidate: it becomes the text to commit, and composing ends. */
    public boolean chooseCandidate(String candidate) {
        if (candidate == null || candidate.length() == 0) {
            return false;
        }
        commitText = candidate;
        learntWords.add(candidate);
        clearComposing();
        return true;
    }

    public boolean hasCommitText() {
        return commitText != null;
    }

    /** The text to commit, once. */
    public String takeCommitText() {
        String text = commitText;
        commitText = null;
        return text;
    }

    /** How many characters before the cursor the editor must delete, once. */
    public int takeDeleteCount() {
        int count = deleteCount;
        deleteCount = 0;
        return count;
    }

    public void clearComposing() {
        composing.setLength(0);
        inputText.setLength(0);
    }

    public long getTotalWordLearnNum() {
        return learntWords.size();
    }

    public void postVersionInfoToNative(char[] info, int length) {
        versionInfo = new char[length];
        System.arraycopy(info, 0, versionInfo, 0, length);
    }

    public String getVersionInfo() {
        return versionInfo == null ? null : new String(versionInfo);
    }

    public void postKeyboardShownStateToNative(int count) {
        keyboardShownCount = count;
    }

    public void setNativeCollectSwitch(int switchId, boolean on) {
        if (switchId >= 0 && switchId < collectSwitches.length) {
            collectSwitches[switchId] = on;
        }
    }

    /** The filter URL and referer that the engine was last given; none until then. */
    public String getTargetURLName() {
        return targetURLName;
    }

    public String getTargetReferName() {
        return targetReferName;
    }

    /** The learnt words, one a line, for the privilege-dictionary upload; returns the length. */
    public int getPostDataForPrivilegeDictNative(char[] data, int maxSize) {
        StringBuilder words = new StringBuilder();
        for (String word : learntWords) {
            words.append(word).append('\n');
        }
        int length = Math.min(Math.min(words.length(), maxSize), data.length);
        words.getChars(0, length, data, 0);
        return length;
    }
}
