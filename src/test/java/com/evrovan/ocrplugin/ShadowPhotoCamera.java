package com.evrovan.ocrplugin;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's camera device for the OCR tests: Robolectric's shadow camera with focus and flash
 * modes, whose shutter hands out the JPEG in nextJpeg (the shadow's own hands out no bytes).
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {
    public static byte[] nextJpeg;
    /** The camera that previewed last. */
    public static ShadowPhotoCamera last;

    /** One back camera whose sensor is turned by orientation degrees. */
    public static void install(int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        ShadowParameters shadow = Shadow.extract(parameters);
        shadow.setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        shadow.setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        return parameters;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        last = this;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(nextJpeg, null);
        }
    }
}
