package unnamed;

/**
 * Taps on the OCR camera's tool bar: 1 close, 2 stroke type, 3 flash.
 */
public interface ToolBarClickListener {
	void onItemClick(int type);
}
