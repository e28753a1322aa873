package unnamed;

/**
 * Key's percent value.
 */
public class PercentPoint {

	/**
	 * Key's X percent value.
	 */
	public int x;

	/**
	 * Key's Y percent value.
	 */
	public int y;
}
