package unnamed;

/**
 * The colour theme's values, from color.ini of the current theme.
 */
public class ThemeColorConfig {

    /** The [Color] TEXT_COLOR of the colour theme, or the default text colour. */
    public static String getTextColorString() {
        IniFile config = ImeStateHolder.getInstance().getConfig("color.ini");
        String color = config == null ? null : config.get("Color", "TEXT_COLOR");
        return color == null ? DefaultColors.getDefaultTextColor() : color;
    }
}
