/*
 * Ready-made drawable state arrays, one per view state, for setting or matching drawable states.
 */
package unnamed;

public class ViewStateSets {
	public static final int[] PRESSED_STATE_SET = { android.R.attr.state_pressed };
	public static final int[] ENABLED_STATE_SET = { android.R.attr.state_enabled };
	/**
	 * Empty, so it stands for no state flags set.
	 */
	public static final int[] NORMAL_STATE_SET = {};
	public static final int[] SELECTED_STATE_SET = { android.R.attr.state_selected };
	public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	public static final int[] FOCUSED_STATE_SET = { android.R.attr.state_focused };
}
