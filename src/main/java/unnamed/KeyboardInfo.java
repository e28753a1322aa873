package unnamed;

/**
 * The keyboard's current type: the input mode (0, 1 and 8 Zhuyin, 2 English, 3 digits...) and the
 * layout (6 the 40-key, 2 the 26-key, 1 the 9-key pad).
 */
public class KeyboardInfo {
    public int inputMode = 8;
    public int layout = 6;
    public boolean editMode;

    /** The layout in the high half and the mode in the low half: 393224 is the 40-key Zhuyin. */
    public int getKeyboardType() {
        return (layout << 16) | inputMode;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
