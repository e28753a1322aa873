package unnamed;

/**
 * Taps on the buttons that CropPageBottomView draws, reported by button id.
 */
public interface ButtonClickListener {
	void onButtonClick(int buttonType);
}
