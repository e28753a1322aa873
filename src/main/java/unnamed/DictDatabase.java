package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's dictionary: the words the user added ("user") and those taken from the contacts
 * ("contacts"), in one SQLite table. One shared instance, released by the screens that took it.
 */
public class DictDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "user_dict.db";
    public static final String SOURCE_USER = "user";
    public static final String SOURCE_CONTACTS = "contacts";

    private static DictDatabase instance;
    private DictDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DictDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DictDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (word TEXT PRIMARY KEY, source TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the words not yet held; gives how many were added. */
    public int addWords(List<String> words, String source) {
        SQLiteDatabase db = getWritableDatabase();
        int added = 0;
        for (String word : words) {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("source", source);
            if (db.insertWithOnConflict("words", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                added++;
            }
        }
        return added;
    }

    public int count(String source) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM words WHERE source = ?",
                new String[] { source });
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Every word with its source, one "word\tsource" line each. */
    public List<String> exportLines() {
        List<String> lines = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT word, source FROM words", null);
        try {
            while (cursor.moveToNext()) {
                lines.add(cursor.getString(0) + "\t" + cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return lines;
    }

    /** Clears the words the user added; the contacts stay. */
    public void clear() {
        getWritableDatabase().delete("words", "source = ?", new String[] { SOURCE_USER });
    }

    /** Back to the installed state: no words of any source. */
    public void reset() {
        getWritableDatabase().delete("words", null, null);
    }
}
