package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evrovan.inputmethod.settings.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary's cloud settings: whether the dictionary is uploaded, and the contacts taken
 * into the dictionary.
 */
public class CloudConfigManager {
    private static final String KEY_DICT_UPLOAD = "allow_dic_upload";
    private static final String KEY_IMPORT_CONTACTS = "import_contacts";
    private static CloudConfigManager instance;
    private Context context;

    private CloudConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CloudConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudConfigManager(context);
        }
        return instance;
    }

    public void release() {
        synchronized (CloudConfigManager.class) {
            instance = null;
        }
    }

    /** Dictionary upload on or off; off is SettingManager.disableDictUpload. */
    public void setEnabled(boolean enabled) {
        SettingManager.getInstance(context).putBoolean(KEY_DICT_UPLOAD, enabled);
    }

    public boolean isEnabled() {
        return SettingManager.getInstance(context).isAutoUploadDictEnabled();
    }

    /** Whether the contacts are taken into the dictionary when they are synced in the background. */
    public void importContacts(boolean enabled) {
        SettingManager.getInstance(context).putBoolean(KEY_IMPORT_CONTACTS, enabled);
    }

    /** Reads the contacts' names into the dictionary; gives how many were added. */
    public int syncContacts(Activity activity) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (name != null && name.trim().length() > 0) {
                        names.add(name.trim());
                    }
                }
            } finally {
                cursor.close();
            }
        }
        importContacts(true);
        return DictDatabase.getInstance(activity).addWords(names, DictDatabase.SOURCE_CONTACTS);
    }
}
