package unnamed;

/** A hot-dictionary advertisement being downloaded: its kind (1 = local) and title. */
public class HotdictAdInfo {
	private final int adType;
	private final String title;

	public HotdictAdInfo(int adType, String title) {
		this.adType = adType;
		this.title = title;
	}

	public int getAdType() {
		return adType;
	}

	public String getTitle() {
		return title;
	}
}
