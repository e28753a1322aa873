/*
 * Shutter listener for takePicture; it only logs through CameraManager's empty log method.
 */
package unnamed;

import android.hardware.Camera;

class ShutterCallbackHandler implements Camera.ShutterCallback {
  final CameraManager owner;
  
    ShutterCallbackHandler(CameraManager owner) {
      this.owner = owner;
    }

    @Override
    public void onShutter() {
      owner.log("myShutterCallback:onShutter...");
    }
  }
