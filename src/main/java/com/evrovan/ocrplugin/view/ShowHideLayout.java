package com.evrovan.ocrplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A part of the OCR camera screen that steps aside while a stroke is drawn.
 */
public class ShowHideLayout extends FrameLayout {

	public ShowHideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(INVISIBLE);
	}
}
