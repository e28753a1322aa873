package unnamed;

/**
 * The text styles of a key's preview: its main text and its sub text.
 */
public class KeyFrame {
    public SkinTheme textStyle;
    public SkinTheme subTextStyle;

    public KeyFrame(SkinTheme textStyle, SkinTheme subTextStyle) {
        this.textStyle = textStyle;
        this.subTextStyle = subTextStyle;
    }
}
