/*
 * Singleton that drives the legacy Camera API for one capture. The expected order is openCamera,
 * which opens the default camera, computes the display rotation and attaches the surface. Next
 * comes startPreview, which picks picture and preview sizes through CameraSizeSelector, sets focus
 * and starts streaming frames into lastPreviewFrame. takePicture then fires, and its picture
 * callback prefers decoding the stored preview frame with decodeFrame over the JPEG. It rotates
 * and delivers the result to the BitmapCallback, then calls release. The helper callback classes
 * share state with this class through its package-private fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.evrovan.ocrplugin.view.CameraSurfaceView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.List;

public class CameraManager {

	/**
	 * Lazily created by the synchronized getInstance, so all callers share one camera handle.
	 */
	private static CameraManager instance;
	private Camera camera;
	private Parameters cameraParameters;
	/**
	 * True only between a successful startPreview and release or the end of a capture; takePicture
	 * does nothing while it is false.
	 */
	boolean previewing = false;
	/**
	 * Written by PreviewFrameCallback for every frame and cleared by PictureCallbackHandler after
	 * use.
	 */
	byte[] lastPreviewFrame;
	/**
	 * -1 means no preview has been configured; it is set by startPreview and reset by release.
	 */
	private float previewRate = -1f;
	ShutterCallback shutterCallback = new ShutterCallbackHandler(this);
	PictureCallback pictureCallback = new PictureCallbackHandler(this);
	BitmapCallback callback;
	/**
	 * Output size for decodeFrame, and the minimum width and target used when choosing camera
	 * sizes; startPreview sets it.
	 */
	private Point targetSize;
	/**
	 * Degrees from computeDisplayRotation, used both for the preview display and to rotate
	 * captured bitmaps.
	 */
	int cameraOrientation;

	private CameraManager() {
	}

	public static synchronized CameraManager getInstance() {
		if (instance == null) {
			instance = new CameraManager();
		}
		return instance;
	}

	/**
	 * Returns 1 when no exception occurred and -1 when opening or attaching the surface threw.
	 * rotation is a Surface.ROTATION_* value.
	 */
	public int openCamera(SurfaceHolder holder, int rotation) {
		int info;
		try {
			camera = Camera.open();
			cameraOrientation = computeDisplayRotation(rotation);
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				// Display orientation is only set on API levels above 7; below that the preview
				// keeps the sensor orientation.
				if (Build.VERSION.SDK_INT > 7) {
					setCameraDisplayOrientation(camera, cameraOrientation);
				}
			}
			info = 1;
		} catch (Exception te) {
			info = -1;
			te.printStackTrace();
		}
		return info;
	}

	protected void setCameraDisplayOrientation(Camera localCamera, int rotation) {
		try {
			// Looked up by reflection; if the method is missing or fails, the exception is
			// swallowed and orientation stays unchanged.
			Method localMethod = localCamera.getClass().getMethod(
					"setDisplayOrientation", new Class[] { Integer.TYPE });
			if (localMethod != null)
				localMethod.invoke(localCamera, new Object[] { Integer
						.valueOf(rotation) });
		} catch (Exception localException) {
		}
	}

	/**
	 * Converts a Surface rotation to the clockwise degrees the preview must turn, using camera 0's
	 * sensor orientation. Example: a back camera mounted at 90 with rotation 0 gives
	 * (90-0+360)%360 = 90. A front camera at 270 gives (360-270)%360 = 90, mirrored the other way.
	 */
	private int computeDisplayRotation(int rotation) {
		int degrees = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		switch (rotation) {
		case 0:
			degrees = 0;
			break;
		case 1:
			degrees = 90;
			break;
		case 2:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		return info.facing == 1 ? (360 - (degrees + info.orientation) % 360) % 360
				: (info.orientation - degrees + 360) % 360;
	}


	/**
	 * Configures and starts streaming preview frames. When a preview is already running, this call
	 * only stops it and configures nothing. With no open camera it does nothing.
	 */
	public void startPreview(SurfaceHolder paramHolder, float previewRate, Point targetSize) {
		this.targetSize = targetSize;
		if (previewing) {
			camera.stopPreview();
		} else if (camera != null) {
			cameraParameters = camera.getParameters();
			cameraParameters.setPictureFormat(PixelFormat.JPEG);
			List localList1 = cameraParameters.getSupportedPictureSizes();
			// targetSize.x serves as the minimum width, so sizes narrower than the target are only
			// chosen as fallbacks.
			Size pictureSize = CameraSizeSelector.getInstance().selectPictureSize(localList1, previewRate, targetSize.x, targetSize);
			cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
			List localList2 = cameraParameters.getSupportedPreviewSizes();
			Size localSize2 = CameraSizeSelector.getInstance().selectPreviewSize(localList2, previewRate, targetSize.x, targetSize);
			log("==========previewSize.w=" + localSize2.width + ",  previewSize.h=" + localSize2.height);
			cameraParameters.setPreviewSize(localSize2.width, localSize2.height);
			List<String> localList3 = cameraParameters.getSupportedFocusModes();
			// Continuous-picture focus is preferred; auto focus is the second choice, and neither
			// is set when both are unsupported.
			if (localList3.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (localList3.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(cameraParameters);
			try {
				PreviewCallback previewCallback = new PreviewFrameCallback(this);
				camera.setPreviewCallback(previewCallback);
				camera.startPreview();
				// Set only once startPreview has succeeded, so takePicture captures from a running preview.
				previewing = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.previewRate = previewRate;
		}
	}

	/**
	 * Turning on prefers torch, then on, then auto, whichever the camera lists first in that
	 * order. Turning off only applies when off is supported.
	 */
	public void setFlashEnabled(boolean on) {
		if (camera != null) {
			Parameters para = camera.getParameters();
			List<String> flashModes = para.getSupportedFlashModes();
			// Cameras without a flash report no flash modes
			if (flashModes == null) {
				return;
			}
			if (on) {
				if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
					para.setFlashMode(Parameters.FLASH_MODE_TORCH);
				} else if (flashModes.contains(Parameters.FLASH_MODE_ON)) {
					para.setFlashMode(Parameters.FLASH_MODE_ON);
				} else if (flashModes.contains(Parameters.FLASH_MODE_AUTO)) {
					para.setFlashMode(Parameters.FLASH_MODE_AUTO);
				}
			} else {
				if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
					para.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
			}
			camera.setParameters(para);
		}
	}

	/**
	 * The preview callback is cleared before stopping so no frame arrives after release.
	 * Exceptions are swallowed, so a half-torn-down camera leaves no error.
	 */
	public void release() {
		try {
			if (camera != null) {
				setFlashEnabled(false);
				camera.setPreviewCallback(null);
				camera.stopPreview();
				previewing = false;
				previewRate = -1f;
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The static flag is set even when no preview is running and no picture is taken.
	 */
	public void takePicture() {
		CameraSurfaceView.takingPicture = true;
		if (previewing && camera != null) {
			camera.takePicture(shutterCallback, null, pictureCallback);
		}
	}

	public void setCallback(BitmapCallback callback) {
		this.callback = callback;
	}

	/**
	 * Converts an NV21 preview frame to a JPEG, decodes that to a Bitmap, rotates it by
	 * cameraOrientation and scales it to targetSize. It returns null on any exception. The preview
	 * size is read from the managed camera, not from the passed one.
	 */
	public Bitmap decodeFrame(byte[] frameData, Camera mCamera) {
		Bitmap photo = null;
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		try {
			YuvImage image = new YuvImage(frameData, ImageFormat.NV21,
					previewSize.width, previewSize.height, null);
			log("===========" + previewSize.width + " " + previewSize.height
					+ ", data.len=" + frameData.length);
			if (image != null) {
				int mQuality = 100;
				// JPEG quality drops with frame size. Example: 640x480 NV21 is 460,800 bytes, 450
				// KB, so quality is 100. 1280x720 is 1,382,400 bytes, 1350 KB, so quality is 80.
				// Frames between 490 and 1000 KB get 90.
				if (frameData.length / 1024 > 1000) {
					mQuality = 80;
				} else if (frameData.length / 1024 > 490) {
					mQuality = 90;
				}
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				image.compressToJpeg(new Rect(0, 0, previewSize.width,
						previewSize.height), mQuality, stream);

				Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(),
						0, stream.size());
				Log.d("CameraInterface", bmp.getWidth() + " " + bmp.getHeight());
				stream.close();
				photo = Bitmap.createScaledBitmap(BitmapUtils.rotate(bmp,
						cameraOrientation), targetSize.x, targetSize.y, true);
				log("==========ww=" + photo.getWidth() + " hh="
						+ photo.getHeight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photo;
	}

	void log(String info) {
	}
}
