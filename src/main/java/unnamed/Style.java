/*
 * Base for notification styles: holds the title, summary text and summary flag that the API 16
 * builder reads; the summary flag starts off.
 */
package unnamed;

public abstract class Style {
    NotificationBuilder builder;
    CharSequence contentTitle;
    CharSequence contentText;
    boolean showSummary = false;

    /**
     * Mirrors NotificationBuilder.setStyle; the inequality check ends the mutual calls after one
     * round.
     */
    public void setBuilder(NotificationBuilder b) {
        if (builder != b) {
            builder = b;
            if (builder != null) {
                builder.setStyle(this);
            }
        }
    }

}
