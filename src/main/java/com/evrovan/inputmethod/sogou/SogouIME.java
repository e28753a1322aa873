package com.evrovan.inputmethod.sogou;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The input-method service: the program's start for typing.
 */
public class SogouIME extends InputMethodService {
    public static SogouIME instance;

    private boolean handwritingReady;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The views read Environment's paths and screen figures: fill them first.
        Environment.initInstance(this);
    }

    @Override
    public View onCreateInputView() {
        return new FrameLayout(this);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public boolean isHandwritingReady() {
        return handwritingReady;
    }

    // ---- I02 (network: receivers) ----

    // ---- I04 (panels) ----

    // ---- I05 (handwriting) ----

    /** Read by StrokeRecorder: while set, the handwriting trace is recorded. */
    public static boolean isCandidateVisible;

    // ---- I06 (settings, guide, home) ----

    // ---- I07 (account) ----

    // ---- I08 (update) ----

    // ---- I09 (OCR and QR) ----

    /** Puts the recognised text into the editor. */
    public void commitOcrText(String text) {
        android.view.inputmethod.InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    // ---- I10 (results) ----

    // ---- I11 (floating and voice) ----
}
