/*
 * Receives the stages of a crop-and-upload: saved path, byte progress, answer text, error code.
 */
package unnamed;

public interface UploadCallback {
    void onImageSaved(String path);
    void onProgress(long total ,long progress);
    void onResult(String answer);
    void onError(int reason);
}
