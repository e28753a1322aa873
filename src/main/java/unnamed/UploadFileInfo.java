package unnamed;

/**
 * A file sent in parts (the dictionary and cloud uploads): its data and name, the size of the
 * whole file and of this part, and where the part starts.
 */
public class UploadFileInfo {
	protected String updateData;
	protected String fileName;
	protected long fileSize;
	protected long fileTotal;
	protected long fileStart;
	protected long fileMaxSize;

	public String getUpdateData() {
		return updateData;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getFileTotal() {
		return fileTotal;
	}

	public long getFileStart() {
		return fileStart;
	}

	public long getFileMaxSize() {
		return fileMaxSize;
	}
}
