/*
 * Routes key events into the input engine and reacts to its results: it refreshes or commits the
 * composing text, or marks a key as pending while it is still held. The composing flag is set
 * false in onKey and true in onComposingUpdate. On each change, if lastInputType2 holds, the
 * stripped text of touchHandlerA().getInputText() is appended to inputReceiver, with '#' before it
 * unless the receiver is empty. Until setCallbacks supplies a candidate callback, onKey always
 * takes its plain path.
 */
package unnamed;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.sogou.SogouKeyboardView;

public class ImeKeyHandler implements KeyActionListener {
  private boolean composing;
  private CandidateListener composingCallback;
  public ImeKeyHandler(SogouIME ime, KeyboardInfo keyboardInfo) {
    this.composing = false;
    this.ime = ime;
    imeInterface = IMEInterface.getInstance(ime);
    inputState = keyboardInfo;
  }
  private ComposingListener composingListener;
  private CandidateChangeListener sessionCallback;
  private final IMEInterface imeInterface;
  private final KeyboardInfo inputState;
  private final SogouIME ime;

  @Override
  public void onKey(int keyCode, int[] codes, int extra1, int extra2) {
    ime.beforeKeyInput();
    if (composing) {
      composing = false;
      // For example, receiver text "ni" plus new text "hao" gives "ni#hao"; an empty receiver gets
      // no leading '#'.
      if (SogouIME.instance.lastInputType2()) {
        CharSequence str = SogouIME.instance.stripApostrophes(SogouIME.instance.touchHandlerA().getInputText());
        if (SogouIME.instance.inputReceiver().length() != 0)
          SogouIME.instance.inputReceiver().append('#');
        SogouIME.instance.inputReceiver().append(str);
      }
    }
    int overallFlags = inputState.inputMode;
    // Key code 61440 carries its characters in codes: a single digit overrides the mode with 2,
    // any other non-null array with 3, and a null array keeps the keyboard's mode.
    if (keyCode == 61440) {
      if ((codes != null && codes.length == 1 && codes[0] >= '0' && codes[0] <= '9')) {
        overallFlags = 2;
      } else if (codes != null)
        overallFlags = 3;
    }
    // Only the low four bits of the mode reach the engine, so mode 18 becomes mask 2.
    int mask = 0 | (overallFlags & 0xF);

    // The plain path runs unless the keyboard type is 393224 and the candidate callback reports
    // candidates.
    if (inputState.getKeyboardType() != 393224 || composingCallback == null || !composingCallback.hasCandidates()) {
      if (keyCode == 61440) {
        if (imeInterface.handleInput(keyCode, codes, mask) != 0) {
          ime.refreshComposing(this);
        } else
          clearPendingKey();
      } else {
        if (imeInterface.handleInput(keyCode, codes != null ? codes[0] : 0, mask) != 0) {
          handleKeyAction(keyCode);
        } else {
          clearPendingKey();
        }
      }
    } else if (KeyboardLayout.isValidKeyCode(6, keyCode)) {
      // Keys valid for layout 6 also pass extra1 and extra2 through to the engine.
      if (imeInterface.handleInput(keyCode, codes != null ? codes[0] : 0, mask, extra1, extra2) != 0) {
        handleKeyAction(keyCode);
      } else {
        clearPendingKey();
      }
    } else if (keyCode == 61440) {
      if (imeInterface.handleInput(keyCode, codes, mask) != 0) {
        // When the engine accepts input here, the candidate and composing listeners are told, and
        // handleKeyAction is not called.
        if (sessionCallback != null) {
          sessionCallback.onCandidatesChanged();
        }
        if (composingListener != null)
          composingListener.onComposingChanged(false);
      } else
        clearPendingKey();
    } else if (imeInterface.handleInput(keyCode, codes != null ? codes[0] : 0, mask) != 0) {
      handleKeyAction(keyCode);
    } else {
      clearPendingKey();
    }
  }

  @Override
  public void onComposingUpdate() {
    imeInterface.mComposingSource = imeInterface.mSogouIMEComposingSource;
    if (!composing) {
      composing = true;
      if (SogouIME.instance.lastInputType2()) {
        CharSequence str = SogouIME.instance.stripApostrophes(SogouIME.instance.touchHandlerA().getInputText());
        if (SogouIME.instance.inputReceiver().length() != 0)
          SogouIME.instance.inputReceiver().append('#');
        SogouIME.instance.inputReceiver().append(str);
      }
    }
    if (imeInterface.mSourceFromSougIME) {
      if (!ime.checkAndDeleteEvent(this))
        return;
      ime.commitComposing(this);
    } else {
      imeInterface.mSourceFromSougIME = true;
      ime.refreshUpdateTask();
    }
  }

  @Override
  public void onKeyRelease(int keyCode) {

  }

  public void setCallbacks(CandidateListener _hasCandidateCallback
      , CandidateChangeListener _candidateCallback
      , ComposingListener _composingCallback) {
    composingCallback = _hasCandidateCallback;
    sessionCallback = _candidateCallback;
    composingListener = _composingCallback;
  }

  /**
   * Runs after the engine accepts a key. In edit mode the composing text is refreshed at once; if
   * a key is still held it is only marked pending. Otherwise key state is reset and the cursor
   * mode is set from the key code.
   */
  public void handleKeyAction(int keyCode) {
    if (inputState.isEditMode()) {
      ime.refreshComposing(this);
    } else if (SogouKeyboardView.isKeyDown) {
      SogouKeyboardView.hasPendingKey = true;
    } else {
      ime.resetKeyState();
      ime.setCursorMode(keyCode);
    }
  }

  /**
   * Clears the pending mark that handleKeyAction sets, but only when the same held-key, non-edit
   * condition holds.
   */
  public void clearPendingKey() {
    if (!inputState.isEditMode() && SogouKeyboardView.isKeyDown) {
      SogouKeyboardView.hasPendingKey = false;
    }
  }

  public void setComposing(boolean _composing) {
    composing = _composing;
  }
}
