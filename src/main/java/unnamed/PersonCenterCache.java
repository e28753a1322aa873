package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The last answer of request 67 (the person centre), kept as the file "personcenter.json" so
 * the medal and honour pages can be shown offline.
 */
public class PersonCenterCache {
    /** The answer's parts, named as the server names them. */
    public static class Answer {
        public int status;
        public String flag;
        public String username;
        public String desc;
        public String title;
        public String total;
        public int honorSwitch;
        public String share;
        public LinkedHashMap<String, CategoryItem> categories;
        public LinkedHashMap<String, DictItem> dicts;
        public ArrayList<CategoryItem> recommend;
        public ArrayList<CategoryItem> unlock;
        public ArrayList<CategoryItem> lock;
        public RankInfo rank;
        public ArrayList<DrawTitle> drawTitles;
    }

    static File file(Context context) {
        return new File(context.getFilesDir(), "personcenter.json");
    }

    /** Parses an answer; null when it is not one. */
    public static Answer parse(String json) {
        try {
            return new Gson().fromJson(json, Answer.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void write(Context context, String json) throws java.io.IOException {
        OutputStream out = new FileOutputStream(file(context));
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    /** The kept answer, or null when there is none. */
    public static Answer read(Context context) {
        File file = file(context);
        if (!file.isFile()) {
            return null;
        }
        try {
            Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                return new Gson().fromJson(in, Answer.class);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
