package unnamed;

/**
 * The pen settings shared by the handwriting views: stroke width (tenths of the pen size), pen
 * style, colour (ARGB), write rate, pen level and the colour that a finished stroke's area is
 * filled with.
 */
public class HandWriteConfig {
    public static int strokeWidth;
    public static int penStyle;
    public static int penColor;
    public static int writeRate;
    public static int penLevel;
    public static int fillColor;
}
