package unnamed;

/**
 * The preview's own text style, passed to KeyboardPopupView.setTextStyle, which draws with the
 * skin's style instead.
 */
public class PreviewTextStyle {
}
