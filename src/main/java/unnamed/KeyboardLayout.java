/*
 * Maps touch points to percentage offsets inside each key for three keyboard shapes chosen by an
 * integer type: 2 is a 26-letter layout, 6 a 40-key layout and 1 a nine-key digit pad. The
 * constructor sizes the key-region array and the row-boundary array for the type. layoutKeys fills
 * each region's bounds and center from the rows or keys an ImeEvent reports. locateKey then turns
 * a point into a PercentPoint relative to the pressed key's center. layoutKeys must run before
 * locateKey or getKeyCenters give meaningful values, and any other type leaves both arrays null.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseIntArray;

import java.util.List;

/**
 * keyboard layout helper class
 */
public class KeyboardLayout {
    /**
     * Letters of each row in left-to-right order; the 26-key layout walks these to place keys and
     * stores each one at index letter minus 'a', so the region array itself is alphabetical.
     */
    final static private char[] topRowLetters = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'};
    final static private char[] middleRowLetters = {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l'};
    final static private char[] bottomRowLetters = {'z', 'x', 'c', 'v', 'b', 'n', 'm'};

    /**
     * One region per key, indexed alphabetically for type 2, by keyIndexMap slot for type 6 and by
     * digit minus '1' for type 1; it stays null for any other type.
     */
    private KeyRegion keys[];
    private int layoutType;
    private char[] keyRowTop;
    private char[] keyRowMiddle;
    private char[] keyRowBottom;
    /**
     * Row boundaries in a flipped vertical space where larger values are higher: entry 0 is the
     * pad height and each later entry is the pad height minus the keyboard area top and that row's
     * y. Type 2 fills four entries and type 6 five; type 1 allocates four but never writes them.
     */
    private int[] rowY;

    /**
     * Only types 2, 6 and 1 allocate arrays, and every new region starts with all bounds and
     * centers at zero.
     */
    public KeyboardLayout(int layoutType) {
        // 26-key letter keyboard
        if (layoutType == 2) {
            keyRowTop = topRowLetters;
            keyRowMiddle = middleRowLetters;
            keyRowBottom = bottomRowLetters;

            rowY = new int[4];

            keys = new KeyRegion[26];
            for (int i = 0; i < keys.length; i++)
                keys[i] = new KeyRegion();
        }

        // 40-key keyboard
        else if (layoutType == 6) {
            rowY = new int[5];

            keys = new KeyRegion[40];
            for (int i = 0; i < keys.length; i++)
                keys[i] = new KeyRegion();
        }

        // number keyboard, keys '1' to '9'
        else if (layoutType == 1)
        {
            rowY = new int[4];

            keys = new KeyRegion[9];
            for (int i = 0; i < keys.length; i++)
                keys[i] = new KeyRegion();
        }

        this.layoutType = layoutType;
    }

    /**
     * Slot of each character on the 40-key layout in row order: '1' to '9' then '0' take 0 to 9,
     * the q row 10 to 19, the a row plus '?' 20 to 29, and the z row plus '!', ',' and '.' 30 to
     * 39. These spans match the four ten-slot rows that layoutSymbolKeys lays out.
     */
    private static SparseIntArray keyIndexMap;

    static {
        // Several keys ('0', '?', '!', ',', '.') sort below keys already added, so for them
        // SparseIntArray.append falls back to an ordinary sorted insert and the map stays correct
        // despite the order.
        keyIndexMap = new SparseIntArray(40);

        keyIndexMap.append('1', 0);
        keyIndexMap.append('2', 1);
        keyIndexMap.append('3', 2);
        keyIndexMap.append('4', 3);
        keyIndexMap.append('5', 4);
        keyIndexMap.append('6', 5);
        keyIndexMap.append('7', 6);
        keyIndexMap.append('8', 7);
        keyIndexMap.append('9', 8);
        keyIndexMap.append('0', 9);

        keyIndexMap.append('q', 10);
        keyIndexMap.append('w', 11);
        keyIndexMap.append('e', 12);
        keyIndexMap.append('r', 13);
        keyIndexMap.append('t', 14);
        keyIndexMap.append('y', 15);
        keyIndexMap.append('u', 16);
        keyIndexMap.append('i', 17);
        keyIndexMap.append('o', 18);
        keyIndexMap.append('p', 19);

        keyIndexMap.append('a', 20);
        keyIndexMap.append('s', 21);
        keyIndexMap.append('d', 22);
        keyIndexMap.append('f', 23);
        keyIndexMap.append('g', 24);
        keyIndexMap.append('h', 25);
        keyIndexMap.append('j', 26);
        keyIndexMap.append('k', 27);
        keyIndexMap.append('l', 28);
        keyIndexMap.append('?', 29);

        keyIndexMap.append('z', 30);
        keyIndexMap.append('x', 31);
        keyIndexMap.append('c', 32);
        keyIndexMap.append('v', 33);
        keyIndexMap.append('b', 34);
        keyIndexMap.append('n', 35);
        keyIndexMap.append('m', 36);
        keyIndexMap.append('!', 37);
        keyIndexMap.append(',', 38);
        keyIndexMap.append('.', 39);
    }

    /**
     * get the location of key in percentage
     * @param x absolute X
     */
    public PercentPoint locateKey(int keyCode, int x, int y) {
        // Stays null and is returned unchanged when the code is not valid for this layout's type.
        PercentPoint location = null;

        if (!isValidKeyCode(keyCode))
            return location;

        int index;
        // Type 6 looks the slot up in keyIndexMap, and the 0 default is never reached because
        // isValidKeyCode already required the code to be mapped. Type 1 uses the digit offset, so
        // '1' gives 0 and '9' gives 8. Other types use the letter offset, so 'a' gives 0 and 'z'
        // gives 25.
        if (layoutType == 6)
            index = keyIndexMap.get(keyCode, 0);
        else if (layoutType == 1)
            index = keyCode - '1';
        else
            index = Math.abs(keyCode - 'a');

        KeyRegion keyRegion = keys[index];

        location = new PercentPoint();

        // Only x is shifted by FontLoader.drawXOffset; y is compared directly with the stored
        // bounds, which grow upward. Example: a region from 0 to 100 with center 50, x 75 and a
        // zero offset gives 25, so points inside the key give about -50 to 50. Before layoutKeys
        // runs the bounds are zero, and the float division by zero makes Math.round return 0 at
        // the center and the int limits elsewhere.
        location.x = keyRegion.toPercentX(x - FontLoader.drawXOffset);
        location.y = keyRegion.toPercentY(y);

        return location;
    }


    /**
     * layout keys in the keyboard area
     */
    public void layoutKeys(ImeEvent ImeEvent) {
        // Type 2 reads the first four rows, so getRows must return at least four rows with at
        // least one key in each of rows 0 to 2, or List.get throws.
        if (layoutType == 2) {
            int ctrlPadWidth = ImeEvent.getWidth();
            int ctrlPadHeight = ImeEvent.getHeight();
            Rect rect_1 = ImeEvent.getKeyboardArea();
            // A missing keyboard area counts as a top of 0.
            int kbdAreaTop = rect_1 == null ? 0 : rect_1.top;

            List<KeyRow> keyRows = ImeEvent.getRows();
            // Key width and gap come from the first row only and are applied to all three letter
            // rows.
            int keyWidth = keyRows.get(0).keyWidth;
            int keyRowGap = keyRows.get(0).keyGap;
            // row1's x
            int x1 = keyRows.get(0).x;
            // Height of the first key in a row, used to place the top edge of a row further down.
            int row1OffsetH = keyRows.get(0).getKeys().get(0).height;
            // row2's x
            int x2 = keyRows.get(1).x;
            int row2Height = keyRows.get(1).y;
            int row2OffsetH = keyRows.get(1).getKeys().get(0).height;
            // row3's x
            int x3 = keyRows.get(2).x + keyRows.get(2).getKeys().get(0).width;
            // Holds the y of row index 2 and sets the middle row's bottom boundary rowY[2].
            int row2Width = keyRows.get(2).y;
            int row3Height = keyRows.get(3).y;

            // Each boundary flips a downward y into upward space. Example: pad height 600, area
            // top 0 and row 1 at y 150 give rowY[1] = 450, so the top row spans 600 down to 450
            // with centerY 525.
            rowY[0] = ctrlPadHeight;
            rowY[1] = ctrlPadHeight - (kbdAreaTop + row2Height);
            rowY[2] = ctrlPadHeight - (kbdAreaTop + row2Width);
            rowY[3] = ctrlPadHeight - (kbdAreaTop + row3Height);

            // layout top row keys
            int xOffset = 0;
            for (int i = 0; i < keyRowTop.length; i++) {
                int keyArrayIndex = (int) keyRowTop[i] - 'a';

                // The first key stretches from 0 to the row start plus one gap and half a key, the
                // last key stretches to the pad width, and middle keys are each one gap plus one
                // key wide, so the row leaves no horizontal holes. Example: x1 10, gap 4 and width
                // 40 give q from 0 to 34 and w from 34 to 78.
                if (i == 0) {
                    keys[keyArrayIndex].left = 0;
                    keys[keyArrayIndex].right = x1 + keyRowGap
                            + keyWidth / 2;

                    xOffset = keys[keyArrayIndex].right;;
                } else if (i == keyRowTop.length - 1) {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = ctrlPadWidth;
                } else {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = xOffset + keyRowGap
                            + keyWidth;

                    xOffset = keys[keyArrayIndex].right;
                }

                // Top-row keys run from the pad height down to rowY[1].
                keys[keyArrayIndex].top = ctrlPadHeight;
                keys[keyArrayIndex].bottom = rowY[1];
                keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
                keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
            }

            // layout middle row keys
            xOffset = 0;
            for (int i = 0; i < keyRowMiddle.length; i++) {
                int keyArrayIndex = (int) keyRowMiddle[i] - 'a';

                if (i == 0) {
                    keys[keyArrayIndex].left = 0;
                    keys[keyArrayIndex].right = x2 + keyRowGap
                            + keyWidth / 2;

                    xOffset = keys[keyArrayIndex].right;
                } else if (i == keyRowMiddle.length - 1) {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = ctrlPadWidth;
                } else {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = xOffset + keyRowGap
                            + keyWidth;

                    xOffset = keys[keyArrayIndex].right;
                }

                // The middle row's top is derived from the height of the first top-row key rather
                // than from a rowY entry; its bottom is rowY[2].
                keys[keyArrayIndex].top = ctrlPadHeight - kbdAreaTop - row1OffsetH;
                keys[keyArrayIndex].bottom = rowY[2];
                keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
                keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
            }

            // layout bottom row keys
            xOffset = 0;
            for (int i = 0; i < keyRowBottom.length; i++) {
                int keyArrayIndex = (int) keyRowBottom[i] - 'a';

                // Unlike the rows above, this row starts at x3 rather than 0, and its last key
                // ends one gap and half a key after the previous key instead of at the pad width,
                // so the row does not span the full width.
                if (i == 0) {
                    keys[keyArrayIndex].left = x3;
                    keys[keyArrayIndex].right = x3 + keyRowGap
                            + keyWidth / 2;

                    xOffset = keys[keyArrayIndex].right;
                } else if (i == keyRowBottom.length - 1) {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = xOffset + keyRowGap
                            + keyWidth / 2;
                } else {
                    keys[keyArrayIndex].left = xOffset;
                    keys[keyArrayIndex].right = xOffset + keyRowGap
                            + keyWidth;

                    xOffset = keys[keyArrayIndex].right;
                }

                // The bottom row's top is rowY[1] less the height of row 1's first key, and its
                // bottom is rowY[3].
                keys[keyArrayIndex].top = rowY[1] - row2OffsetH;
                keys[keyArrayIndex].bottom = rowY[3];
                keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
                keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
            }
        } else if (layoutType == 6) {
            layoutSymbolKeys(ImeEvent);
        } else if (layoutType == 1)
        {
            // This local list shadows the keys field, so the region array is reached through
            // this.keys below.
            List<KeyInfo> keys = ImeEvent.getKeys();
            int ctrlPadHeight = ImeEvent.getHeight();
            int y_move = ImeEvent.getKeyboardArea() == null ? 0 : ImeEvent.getKeyboardArea().top;

            for (int i = 0; i < keys.size(); i++)
            {
                KeyInfo key = keys.get(i);

                if (null == key)
                    continue;

                // Only '1' to '9' get regions; null entries and any other code, such as '0', are
                // skipped.
                if (key.code >= '1' && key.code <= '9')
                {
                    int index = key.code - '1';

                    // Left is shifted by FontLoader.drawXOffset, the same offset locateKey removes
                    // from x.
                    this.keys[index].left = (int) (key.x) - FontLoader.drawXOffset;
                    this.keys[index].right = this.keys[index].left + key.width;
                    // Keys '1' to '3' add the keyboard area top when flipping y and the other
                    // digits do not; bottom is then one key height below top. Example: pad 400,
                    // key.y 100, area top 20 and height 80 give '1' a top of 320 and a bottom of
                    // 240.
                    if (key.code >= '1' && key.code <= '3')
                    {
                        this.keys[index].top = (int) (ctrlPadHeight - key.y + y_move);
                    }
                    else this.keys[index].top = (int) (ctrlPadHeight - key.y);
                    this.keys[index].bottom = this.keys[index].top - key.height;
                    this.keys[index].centerX = (this.keys[index].left + this.keys[index].right) / 2;
                    this.keys[index].centerY = (this.keys[index].top + this.keys[index].bottom) / 2;
                }
            }
        }
    }

    /**
     * Lays out the 40-key grid as four rows of ten consecutive slots using the same edge rules as
     * the letter layout. It needs at least five rows, with a key in each of rows 0 to 2.
     */
    private void layoutSymbolKeys(ImeEvent ImeEvent) {
    	int ctrlPadWidth = ImeEvent.getWidth();
        int ctrlPadHeight = ImeEvent.getHeight();
        Rect rect_1 = ImeEvent.getKeyboardArea();
        int kbdAreaTop = rect_1 == null ? 0 : rect_1.top;

        List<KeyRow> keyRows = ImeEvent.getRows();
        int keyWidth = keyRows.get(0).keyWidth;
        int keyRowGap = keyRows.get(0).keyGap;
        // row1's x
        int x1 = keyRows.get(0).x;
        int row0OffsetH = keyRows.get(0).getKeys().get(0).height;
        // row2's x,y
        int x2 = keyRows.get(1).x;
        int row1Height = keyRows.get(1).y;
        int row1OffsetH = keyRows.get(1).getKeys().get(0).height;
        // row3's x,y
        int x3 = keyRows.get(2).x;
        int row2Height = keyRows.get(2).y;
        int row2OffsetH = keyRows.get(2).getKeys().get(0).height;
        // row4's x,y
        int x4 = keyRows.get(3).x;
        int row3Height = keyRows.get(3).y;
        int row4Height = keyRows.get(4).y;

        rowY[0] = ctrlPadHeight;
        rowY[1] = ctrlPadHeight - (kbdAreaTop + row1Height);
        rowY[2] = ctrlPadHeight - (kbdAreaTop + row2Height);
        rowY[3] = ctrlPadHeight - (kbdAreaTop + row3Height);
        // rowY[4] is the bottom edge of the fourth row of slots.
        rowY[4] = ctrlPadHeight - (kbdAreaTop + row4Height);

        // layout top row keys
        int xOffset = 0;
        for (int i = 0; i < 10; i++) {
            int keyArrayIndex = i;

            if (i == 0) {
                keys[keyArrayIndex].left = 0;
                keys[keyArrayIndex].right = x1 + keyRowGap
                        + keyWidth / 2;

                xOffset = keys[keyArrayIndex].right;
            } else if (i == 9) {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = ctrlPadWidth;
            } else {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth;

                xOffset = keys[keyArrayIndex].right;
            }

            keys[keyArrayIndex].top = ctrlPadHeight;
            keys[keyArrayIndex].bottom = rowY[1];
            keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
            keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
        }

        // layout 2nd row keys
        xOffset = 0;
        for (int i = 10; i < 20; i++) {
            int keyArrayIndex = i;

            if (i == 10) {
                keys[keyArrayIndex].left = 0;
                keys[keyArrayIndex].right = x2 + keyRowGap
                        + keyWidth / 2;

                xOffset = keys[keyArrayIndex].right;
            } else if (i == 19) {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = ctrlPadWidth;
            } else {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth;

                xOffset = keys[keyArrayIndex].right;
            }

            // The second row's top uses the first row's first key height, as in the letter layout.
            keys[keyArrayIndex].top = ctrlPadHeight - kbdAreaTop - row0OffsetH;
            keys[keyArrayIndex].bottom = rowY[2];
            keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
            keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
        }

        // layout 3rd row keys
        xOffset = 0;
        for (int i = 20; i < 30; i++) {
            int keyArrayIndex = i;

            // The third and fourth rows start at their row's x rather than 0, and their last slot
            // ends one gap and half a key past the previous one rather than at the pad width.
            if (i == 20) {
                keys[keyArrayIndex].left = x3;
                keys[keyArrayIndex].right = x3 + keyRowGap
                        + keyWidth / 2;

                xOffset = keys[keyArrayIndex].right;
            } else if (i == 29) {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth / 2;
            } else {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth;

                xOffset = keys[keyArrayIndex].right;
            }

            // The third row's top is rowY[1] less row 1's first key height; the fourth row's top
            // is rowY[2] less row 2's first key height.
            keys[keyArrayIndex].top = rowY[1] - row1OffsetH;
            keys[keyArrayIndex].bottom = rowY[3];
            keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
            keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
        }

        // layout 4th row keys
        xOffset = 0;
        for (int i = 30; i < 40; i++) {
            int keyArrayIndex = i;

            if (i == 30) {
                keys[keyArrayIndex].left = x4;
                keys[keyArrayIndex].right = x4 + keyRowGap
                        + keyWidth / 2;

                xOffset = keys[keyArrayIndex].right;
            } else if (i == 39) {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth / 2;
            } else {
                keys[keyArrayIndex].left = xOffset;
                keys[keyArrayIndex].right = xOffset + keyRowGap
                        + keyWidth;

                xOffset = keys[keyArrayIndex].right;
            }

            keys[keyArrayIndex].top = rowY[2] - row2OffsetH;
            keys[keyArrayIndex].bottom = rowY[4];
            keys[keyArrayIndex].centerX = (keys[keyArrayIndex].left + keys[keyArrayIndex].right) / 2;
            keys[keyArrayIndex].centerY = (keys[keyArrayIndex].top + keys[keyArrayIndex].bottom) / 2;
        }
    }

    /**
     * whether code is a valid key code for this layout <br>
     * on the 40-key layout any mapped key is valid, on the 9-key a digit 1 to 9, otherwise a <b> lower case </b> character in a to z<br>
     *
     * @param code
     *            unicode code point (an integer)
     */
    public boolean isValidKeyCode(int code) {
        return isValidKeyCode(layoutType, code);
    }

    public static boolean isValidKeyCode(int keyboardType, int keyCode)
    {
        // Type 6 accepts exactly the codes in keyIndexMap, type 1 the digits '1' to '9'. Every
        // other type accepts only 'a' to 'z', so uppercase letters and digits return false.
        if (keyboardType == 6)
            return keyIndexMap.indexOfKey(keyCode) >= 0;
        if (keyboardType == 1)
            return keyCode >= '1' && keyCode <= '9';

        return (keyCode >= 'a' && keyCode <= 'z');
    }

    public int[][] getKeyCenters()
    {
        // Returns 40 center pairs for type 6 and 26 otherwise. For type 1 only the first nine
        // carry centers and the rest are set to zero, and if keys is null every pair keeps Java's
        // default of zero.
        int[][] ret;
        if (layoutType == 6)
            ret = new int[40][2];
        else
            ret = new int[26][2];


        if (keys != null)
        {
            for (int i = 0; i < ret.length; i++)
            {
                if (i < keys.length) {
                    ret[i][0] = keys[i].centerX;
                    ret[i][1] = keys[i].centerY;
                }
                else {
                    ret[i][0] = 0;
                    ret[i][1] = 0;
                }
            }
        }

        return ret;
    }
}
