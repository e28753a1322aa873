/* The browser SDK's string ids that the floating files use, as this app's resources. */
package unnamed;

public final class HotwordsStringIds {
    public static final int hotwords_home_floating_notification_title = R.string.hotwords_home_floating_notification_title;
    public static final int hotwords_home_floating_notification_text = R.string.hotwords_home_floating_notification_text;
}
