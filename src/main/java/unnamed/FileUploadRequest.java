package unnamed;

/**
 * The upload of a dictionary file in parts, as NetWorkSettingInfoManager holds it for the
 * settings screen (which drops it when it closes).
 */
public class FileUploadRequest extends UploadFileInfo {
}
