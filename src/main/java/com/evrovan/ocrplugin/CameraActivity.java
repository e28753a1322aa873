package com.evrovan.ocrplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrovan.ocrplugin.view.CameraSurfaceView;
import com.evrovan.ocrplugin.view.CameraToolView;
import com.evrovan.ocrplugin.view.CropImageView;
import com.evrovan.ocrplugin.view.CropPageBottomView;
import com.evrovan.ocrplugin.view.ShowHideLayout;

import java.io.InputStream;

import unnamed.BitmapUtil;
import unnamed.CameraBitmapListener;
import unnamed.CameraItemClickListener;
import unnamed.CameraManager;
import unnamed.CameraMenuListener;
import unnamed.CameraMessageHandler;
import unnamed.CameraPanelListener;
import unnamed.DisplayUtils;

/**
 * The OCR camera screen: a live preview with a shutter and a gallery button; a picture (taken or
 * picked) is shown in the crop view, where strokes select the text to recognise. Its helpers in
 * unnamed reach its parts through the static accessors below.
 */
public class CameraActivity extends Activity {

	private CameraSurfaceView surfaceView;
	private CropImageView cropView;
	private CropPageBottomView selectView;
	private CameraToolView toolView;
	private View topBar;
	private View sideBar;
	private View bottomBar;
	private ShowHideLayout container;
	private ShowHideLayout hintView;
	private final Handler handler = new CameraMessageHandler(this);
	private Dialog tipDialog;
	private Bitmap bitmap;
	private boolean menuOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ocr_camera);
		surfaceView = (CameraSurfaceView) findViewById(R.id.ocr_preview);
		cropView = (CropImageView) findViewById(R.id.ocr_crop_view);
		selectView = (CropPageBottomView) findViewById(R.id.ocr_select_view);
		toolView = (CameraToolView) findViewById(R.id.ocr_tool_view);
		topBar = findViewById(R.id.ocr_top_bar);
		sideBar = findViewById(R.id.ocr_side_bar);
		bottomBar = findViewById(R.id.ocr_bottom_bar);
		container = (ShowHideLayout) findViewById(R.id.ocr_container);
		hintView = (ShowHideLayout) findViewById(R.id.ocr_hint);

		cropView.setTouchListener(new CameraPanelListener(this));
		selectView.setButtonClikListener(new CameraMenuListener(this));
		toolView.setItemClickListener(new CameraItemClickListener(this));
		CameraManager.getInstance().setCallback(new CameraBitmapListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera runs while its preview shows; a picture in the crop view keeps it closed.
		if (cropView.getVisibility() != View.VISIBLE) {
			startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CameraManager.getInstance().release();
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private void startCamera() {
		if (surfaceView.startCamera() != 1) {
			handler.sendEmptyMessage(20);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// a picked picture: shown to be turned upright first (12), then selected from (16)
			Bitmap picked = decodePicture(data.getData());
			if (picked != null) {
				bitmap = picked;
				handler.sendEmptyMessage(12);
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// the result screen is done: back to the camera for the next picture
			setCameraMode(this, false);
			handler.sendEmptyMessage(18);
		}
	}

	/** The picture at uri, sampled down to about the screen's size, or null. */
	private Bitmap decodePicture(Uri uri) {
		try {
			android.graphics.Point screen = DisplayUtils.getScreenSize(this);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, screen.x, screen.y);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap picture = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return picture;
		} catch (Exception e) {
			return null;
		}
	}

	public static void log(CameraActivity activity, String msg) {
	}

	public static CropImageView getCropView(CameraActivity activity) {
		return activity.cropView;
	}

	public static CropPageBottomView getSelectView(CameraActivity activity) {
		return activity.selectView;
	}

	public static CameraToolView getToolView(CameraActivity activity) {
		return activity.toolView;
	}

	public static Handler getHandler(CameraActivity activity) {
		return activity.handler;
	}

	/** The tip popup that showTip opened last, or null. */
	public static Dialog getLoadingDialog(CameraActivity activity) {
		return activity.tipDialog;
	}

	public static View getTopBar(CameraActivity activity) {
		return activity.topBar;
	}

	public static View getSideBar(CameraActivity activity) {
		return activity.sideBar;
	}

	public static View getBottomBar(CameraActivity activity) {
		return activity.bottomBar;
	}

	public static ShowHideLayout getContainer(CameraActivity activity) {
		return activity.container;
	}

	public static ShowHideLayout getHintView(CameraActivity activity) {
		return activity.hintView;
	}

	public static void setBitmap(CameraActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
	}

	public static Bitmap getBitmap(CameraActivity activity) {
		return activity.bitmap;
	}

	/** Tip sizes are given in dp and scaled by this. */
	public static float getScale(CameraActivity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(CameraActivity activity) {
		return DisplayUtils.getScreenSize(activity).x;
	}

	public static int getScreenHeight(CameraActivity activity) {
		return DisplayUtils.getScreenSize(activity).y;
	}

	/**
	 * Shows the tip layout in a popup of w x h pixels: at x, y from the top left for NO_GRAVITY,
	 * else placed by gravity. It replaces the tip shown before.
	 */
	public static void showTip(CameraActivity activity, int layout, int w, int h, int gravity, int x, int y) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
		Dialog tip = new Dialog(activity);
		tip.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tip.setContentView(layout);
		tip.setCanceledOnTouchOutside(true);
		Window window = tip.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = w;
		lp.height = h;
		lp.gravity = gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.LEFT : gravity;
		lp.x = x;
		lp.y = y;
		window.setAttributes(lp);
		activity.tipDialog = tip;
		tip.show();
	}

	public static void setMenuOpen(CameraActivity activity, boolean open) {
		activity.menuOpen = open;
	}

	/** True from the shutter until the camera is started again. */
	public static boolean isCapturing(CameraActivity activity) {
		return CameraSurfaceView.takingPicture;
	}

	/** false: back from a picture to the live camera, which is opened again. */
	public static void setCameraMode(CameraActivity activity, boolean capture) {
		if (!capture) {
			activity.startCamera();
		}
	}
}
