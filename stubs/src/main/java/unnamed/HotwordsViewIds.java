/* The browser SDK's view ids that the floating files use, as this app's resources. */
package unnamed;

public final class HotwordsViewIds {
    public static final int hotwords_home_floating_tip_text = R.id.hotwords_home_floating_tip_text;
    public static final int hotwords_home_floating_tip_setting = R.id.hotwords_home_floating_tip_setting;
    public static final int hotwords_home_floating_tip_close = R.id.hotwords_home_floating_tip_close;
}
