package unnamed;

/**
 * Key region.
 */
public class KeyRegion {
    /**
     * Key's top bound.
     */
    public int top;
    /**
     * Key's bottom bound.
     */
    public int bottom;
    /**
     * Key's left bound.
     */
    public int left;
    /**
     * Key's right bound.
     */
    public int right;
    /**
     * Key's X center.
     */
    public int centerX;
    /**
     * Key's Y center.
     */
    public int centerY;

    /**
     * Transfer key's X to percent, relative with key's X center.
     */
    public int toPercentX(int x) {
        // Example: left 0, right 100, centerX 50 and x 75 give 25, and the edges give -50 and 50.
        return Math.round((float) (x - centerX) / (float) (right - left)
                * 100.0f);
    }

    /**
     * Transfer key's Y to percent, relative with key's Y center.
     */
    public int toPercentY(int y) {
        // top - bottom is positive because y grows upward here.
        return Math.round((float) (y - centerY) / (float) (top - bottom)
                * 100.0f);
    }
}
