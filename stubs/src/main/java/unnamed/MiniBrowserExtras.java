/* Stand-in for the browser SDK's mini-browser extra names (not served). */
package unnamed;

public class MiniBrowserExtras {
    public static final String EXTRA_SOURCE = "mini_browser_source";
    public static final String EXTRA_HOME_FLOATING = "mini_browser_home_floating";
}
