package unnamed;

/** A file sent in parts: its name, the size of this part and of the whole, where the part starts. */
public class FileInfo {
	protected String fileName;
	protected long fileSize;
	protected long fileTotal;
	protected long fileStart;

	public FileInfo(String fileName, long fileSize, long fileTotal, long fileStart) {
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileTotal = fileTotal;
		this.fileStart = fileStart;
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
}
