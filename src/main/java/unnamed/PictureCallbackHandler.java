/*
 * Handles a completed capture, preferring the last preview frame over the JPEG the camera
 * delivered. Both paths deliver a rotated photo to the BitmapCallback, release the camera and
 * clear previewing. The preview path also scales the photo to the target size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

class PictureCallbackHandler implements Camera.PictureCallback {
  final CameraManager owner;
  
    PictureCallbackHandler(CameraManager owner) {
      this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera) {
      Bitmap photo = null;
      owner.log("myJpegCallback:onPictureTaken...");
      // decodeFrame may return null, and the callback is still invoked with that null.
      if (owner.lastPreviewFrame != null) {
        photo = owner.decodeFrame(owner.lastPreviewFrame, paramCamera);
        // Cleared so a later capture cannot reuse a stale frame.
        owner.lastPreviewFrame = null;
        if (owner.callback != null) {
          owner.callback.onBitmapReady(photo);
        }
        // Stop camera when we have picture.
        owner.release();
        owner.previewing = false;
      } else {
        
        // If the JPEG does not decode, the camera is still released but no callback fires.
        if (paramArrayOfByte != null) {
          photo = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
          owner.previewing = false;
        }
        if (photo != null) {
          // Rotation happens before release, and only decoded JPEGs reach this branch.
          Bitmap bmp2 = BitmapUtils.rotate(photo, owner.cameraOrientation);
          owner.release();
          if (owner.callback != null) {
            owner.callback.onBitmapReady(bmp2);
          }
          owner.previewing = false;
        } else {
          owner.release();
          owner.previewing = false;
        }
      }
    }
  }
