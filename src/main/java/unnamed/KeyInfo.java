package unnamed;

/** One key of a keyboard: its code, label and place in pixels. */
public class KeyInfo {
    public int code;
    public String label;
    /** The second character the key offers in its long-press strip, or null. */
    public String subLabel;
    public int x;
    public int y;
    public int width;
    public int height;
    /** Width in percent of the keyboard's width, from the layout resource. */
    int widthPercent;
    /** A switch key (code -1) gives the input mode and layout it switches to. */
    public int switchMode;
    public int switchLayout;

    public boolean isCharacter() {
        return code > 0 && code != ' ' && code != '\n';
    }

    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
