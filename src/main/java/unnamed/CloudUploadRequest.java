package unnamed;

/**
 * The upload of the cloud dictionary in parts, as NetWorkSettingInfoManager holds it for the
 * settings screen (which drops it when it closes).
 */
public class CloudUploadRequest extends UploadFileInfo {
}
