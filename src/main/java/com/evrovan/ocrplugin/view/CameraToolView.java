package com.evrovan.ocrplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.ocrplugin.R;

import unnamed.ToolBarClickListener;

/**
 * The OCR camera's tool bar. Type 1 (camera) shows close and the flash switch, type 2 (crop) close
 * and the stroke switch (eraser or outline). Taps go to the ToolBarClickListener as 1 close,
 * 2 stroke type and 3 flash, after the switch has changed.
 */
public class CameraToolView extends LinearLayout implements View.OnClickListener {

	private final TextView closeButton;
	private final TextView strokeButton;
	private final TextView flashButton;
	private ToolBarClickListener listener;
	private boolean rectSelected = false;
	private boolean flashOn = false;

	public CameraToolView(Context context) {
		this(context, null);
	}

	public CameraToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		closeButton = addButton(context, R.string.ocr_close);
		strokeButton = addButton(context, R.string.ocr_stroke_eraser);
		flashButton = addButton(context, R.string.ocr_flash_off);
		setViewType(1);
	}

	private TextView addButton(Context context, int text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(getResources().getColor(R.color.ocr_bar_text));
		button.setPadding(24, 16, 24, 16);
		button.setOnClickListener(this);
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	public void setItemClickListener(ToolBarClickListener listener) {
		this.listener = listener;
	}

	public void setViewType(int type) {
		flashButton.setVisibility(type == 1 ? VISIBLE : GONE);
		strokeButton.setVisibility(type == 2 ? VISIBLE : GONE);
	}

	/** True when strokes outline a region, false for the eraser. */
	public boolean isRectSelected() {
		return rectSelected;
	}

	/** True when the flash is switched on. */
	public boolean isChecked() {
		return flashOn;
	}

	@Override
	public void onClick(View v) {
		int type;
		if (v == strokeButton) {
			rectSelected = !rectSelected;
			strokeButton.setText(rectSelected ? R.string.ocr_stroke_outline : R.string.ocr_stroke_eraser);
			type = 2;
		} else if (v == flashButton) {
			flashOn = !flashOn;
			flashButton.setText(flashOn ? R.string.ocr_flash_on : R.string.ocr_flash_off);
			type = 3;
		} else {
			type = 1;
		}
		if (listener != null) {
			listener.onItemClick(type);
		}
	}
}
