/*
 * Stand-in for the browser SDK's input entrance service (not served): tells the SDK which app
 * the keyboard is typing into, and, started with the package now in the foreground (extra
 * "package"), hands it to the home floating icon's manager as the SDK does.
 */
package sogou.mobile.explorer.hotwords.entrance;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.inputmethod.EditorInfo;

import com.evrovan.inputmethod.sogou.SogouIME;

import unnamed.HomeFloatingManager;

public class SogouInputEntranceService extends Service {

    /** The package of the editor that the input service is bound to, or "" when none. */
    public static String getEntrancePackage() {
        SogouIME ime = SogouIME.instance;
        EditorInfo info = ime != null ? ime.getCurrentInputEditorInfo() : null;
        return info != null && info.packageName != null ? info.packageName : "";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String foreground = intent != null ? intent.getStringExtra("package") : null;
        if (foreground != null) {
            HomeFloatingManager.getInstance().showFloatingIfHome(getApplicationContext(), foreground);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
