package unnamed;

/**
 * The layout part of the skin, handed to the keyboard's observers with the skin items.
 */
public class ThemeLayout {
}
