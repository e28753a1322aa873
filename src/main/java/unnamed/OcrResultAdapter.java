/*
 * Adapter that receives upload events for OcrController. It updates the controller's busy flag,
 * result text, saved path and error code, then forwards each event to the controller's OcrCallback
 * when one is set.
 */
package unnamed;

class OcrResultAdapter implements UploadCallback {
  final OcrController owner;
  
    OcrResultAdapter(OcrController owner) {
      this.owner = owner;
    }

    @Override
    public void onProgress(long total, long size) {
      owner.busy = true;
      if (owner.callback != null) {
        owner.callback.onProgress(total, size);
      }
    }

    @Override
    public void onResult(String result) {
      owner.log("=======onResult=======result=" + result);
      owner.busy = false;
      // Each result replaces the previous text instead of appending to it.
      owner.resultBuilder.setLength(0);
      owner.resultBuilder.append(result);
      if (owner.callback != null) {
        owner.callback.onResult(owner.getResult());
      }
    }

    @Override
    public void onImageSaved(String mPath) {
      // Saving the image is an intermediate step, so the job still counts as busy.
      owner.busy = true;
      owner.lastResult = mPath;
      if (owner.callback != null) {
        owner.callback.onPartialResult(mPath);
      }
    }

    @Override
    public void onError(int errorCode) {
      owner.busy = false;
      if (owner.callback != null) {
        owner.callback.onError(errorCode);
      }
      // Stored after the callback runs, so getErrorCode called inside onError still returns the
      // previous code.
      owner.errorCode = errorCode;
    }
  }
