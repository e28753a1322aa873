/*
 * Keeps the most recent preview frame on CameraManager so a capture can decode it instead of the
 * JPEG.
 */
package unnamed;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {
  final CameraManager owner;

   PreviewFrameCallback(CameraManager owner) {
     this.owner = owner;
   }

   @Override
   public void onPreviewFrame(byte[] paramArrayOfByte, Camera paramCamera) {
     // Each frame replaces the last; only the newest reference is kept.
     owner.lastPreviewFrame = paramArrayOfByte;
   }
 }
