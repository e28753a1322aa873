package com.evrovan.ocrplugin.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import unnamed.CameraManager;
import unnamed.DisplayUtils;

/**
 * The OCR camera's preview: opens the camera through CameraManager on this surface and previews it
 * at the screen's size and ratio, so the frames handed on match the crop view.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/** Set by CameraManager.takePicture until the camera is started again. */
	public static boolean takingPicture = false;

	public CameraSurfaceView(Context context) {
		this(context, null);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Opens the camera (again) and starts its preview. Returns CameraManager.openCamera's answer:
	 * 1, or -1 when the camera can't be opened.
	 */
	public int startCamera() {
		takingPicture = false;
		CameraManager manager = CameraManager.getInstance();
		manager.release();
		int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int opened = manager.openCamera(getHolder(), rotation);
		if (opened == 1) {
			Point size = DisplayUtils.getScreenSize(getContext());
			// camera sizes are landscape: their ratio is the long side over the short one
			float ratio = (float) Math.max(size.x, size.y) / Math.min(size.x, size.y);
			manager.startPreview(getHolder(), ratio, size);
		}
		return opened;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CameraManager.getInstance().release();
	}
}
