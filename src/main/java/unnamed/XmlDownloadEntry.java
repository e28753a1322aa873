package unnamed;

/** The file that an XML reply names for download. */
public class XmlDownloadEntry {
	public final String url;

	public XmlDownloadEntry(String url) {
		this.url = url;
	}
}
