/* Stand-in for the browser SDK's mini-mode flag (not served): true while the mini browser is open. */
package unnamed;

public class MiniModeUtils {
    private static boolean miniMode;

    public static boolean isMiniMode() {
        return miniMode;
    }

    public static void setMiniMode(boolean mini) {
        miniMode = mini;
    }
}
