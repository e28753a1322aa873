package com.evrovan.inputmethod.multimedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;

import unnamed.VoiceUploadPanel;

/**
 * The voice-message screen: records, encodes and uploads a voice message for the app the keyboard
 * is typing into (extra "packageName"), through VoiceUploadPanel. Extra "transfertype" selects the
 * kind of transfer (1 = voice).
 */
public class InnerMultiMediaActivity extends Activity {
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_TRANSFER_TYPE = "transfertype";
    private VoiceUploadPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Environment.initInstance(this);
        setContentView(R.layout.inner_multimedia);
        View root = findViewById(R.id.inner_multimedia_root);
        panel = new VoiceUploadPanel(this, root, getIntent().getIntExtra(EXTRA_TRANSFER_TYPE, 1));
        panel.layoutViews();
    }

    /** The size the panel lays itself out by: the shorter side of the screen, in pixels. */
    public double getLayoutBase() {
        return Environment.getFractionBase(this);
    }

    public String getTargetPackage() {
        String target = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        return target != null ? target : "";
    }

    public void exitMultiMedia() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (panel != null) {
            panel.release();
            panel = null;
        }
        super.onDestroy();
    }
}
