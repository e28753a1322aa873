/*
 * Receives OCR progress, saved-image paths, final text and error codes.
 */
package unnamed;

public interface OcrCallback {
	void onError(int code);

	void onProgress(long total, long size);

	void onResult(String result);

	void onPartialResult(String result);
}
