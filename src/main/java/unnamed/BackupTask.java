package unnamed;

import android.widget.Toast;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the user's dictionary to its backup file (FILES_DIR/user_dict.bak, one "word\tsource"
 * line a word) on a worker thread; RestoreTask reads it back.
 */
public class BackupTask extends SettingsTask {

    public BackupTask(SogouIMESettings settings) {
        super(settings);
    }

    public static File getBackupFile() {
        return new File(Environment.FILES_DIR, "user_dict.bak");
    }

    @Override
    public void run() {
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(getBackupFile()), "UTF-8");
            try {
                for (String line : DictDatabase.getInstance(settings.getApplicationContext()).exportLines()) {
                    writer.write(line + "\n");
                }
            } finally {
                writer.close();
            }
            showDone(settings, R.string.backup_done);
        } catch (IOException e) {
            AppLogger.log("BackupTask", "backup failed: " + e);
        }
    }

    static void showDone(final SogouIMESettings settings, final int text) {
        settings.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(settings.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
