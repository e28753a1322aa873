package unnamed;

/**
 * One part of the skin (candidates, keys, the switch panel...): its text and label styles, its
 * base text size, and the size value chosen for it.
 */
public class SkinItem {
    private final SkinTheme textStyle;
    private final SkinTheme labelStyle;
    private final SizeInfo sizeInfo = new SizeInfo();

    public static class SizeInfo {
        /** The text size in pixels at the reference size value. */
        public int baseSize;
    }

    public SkinItem(SkinTheme textStyle, SkinTheme labelStyle) {
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.sizeInfo.baseSize = (int) textStyle.textSize;
    }

    public SkinTheme getSkin() {
        return this.textStyle;
    }

    public SkinTheme getTextStyle() {
        return this.textStyle;
    }

    public SkinTheme getLabelStyle() {
        return this.labelStyle;
    }

    public SizeInfo getSizeInfo() {
        return this.sizeInfo;
    }

    /** Sets the text size from a size value: the base size scaled by value / reference size. */
    public void setValue(double value) {
        this.textStyle.textSize = (float) (value * this.sizeInfo.baseSize / FontLoader.referenceSize);
    }
}
