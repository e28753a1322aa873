/* Stand-in for the browser SDK's floating-icon click callback (not served). */
package unnamed;

import android.content.Context;

public interface HomeFloatingClickCallback {
    void onHomeFloatingClick(Context context);
}
