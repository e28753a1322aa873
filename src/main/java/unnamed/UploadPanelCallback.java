package unnamed;

/**
 * What an upload panel is to the upload that reports to it.
 */
public interface UploadPanelCallback {
}
