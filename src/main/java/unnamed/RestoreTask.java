package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the backup file that BackupTask wrote back into the user's dictionary, on a worker
 * thread; a missing backup restores nothing.
 */
public class RestoreTask extends SettingsTask {

    public RestoreTask(SogouIMESettings settings) {
        super(settings);
    }

    @Override
    public void run() {
        if (!BackupTask.getBackupFile().exists()) {
            return;
        }
        List<String> user = new ArrayList<String>();
        List<String> contacts = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(BackupTask.getBackupFile()), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null && !Thread.currentThread().isInterrupted()) {
                    int tab = line.lastIndexOf('\t');
                    if (tab > 0) {
                        (line.substring(tab + 1).equals(DictDatabase.SOURCE_CONTACTS) ? contacts : user)
                                .add(line.substring(0, tab));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            AppLogger.log("RestoreTask", "restore failed: " + e);
            return;
        }
        DictDatabase database = DictDatabase.getInstance(settings.getApplicationContext());
        database.addWords(user, DictDatabase.SOURCE_USER);
        database.addWords(contacts, DictDatabase.SOURCE_CONTACTS);
        BackupTask.showDone(settings, R.string.restore_done);
    }
}
