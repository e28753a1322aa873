package unnamed;

import android.content.Intent;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

/**
 * Feedback: opens a message to send, carrying the app's version.
 */
public class FeedbackTask {
    final SogouIMESettings settings;

    public FeedbackTask(SogouIMESettings settings) {
        this.settings = settings;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, settings.getString(R.string.update_version,
                SettingManager.getInstance(settings.getApplicationContext()).getVersionName()));
        settings.startActivity(Intent.createChooser(intent, null));
    }

    public void stop() {
    }
}
