package unnamed;

/** A voice or media file sent in parts: also its type, its length in seconds and sample rate. */
public class MultiMediaFileInfo extends FileInfo {
	private final int fileType;
	private final double fileDuration;
	private final int fileSampleRate;

	public MultiMediaFileInfo(String fileName, long fileSize, long fileTotal, long fileStart,
			int fileType, double fileDuration, int fileSampleRate) {
		super(fileName, fileSize, fileTotal, fileStart);
		this.fileType = fileType;
		this.fileDuration = fileDuration;
		this.fileSampleRate = fileSampleRate;
	}

	public int getFileType() {
		return fileType;
	}

	public double getFileDuration() {
		return fileDuration;
	}

	public int getFileSampleRate() {
		return fileSampleRate;
	}
}
