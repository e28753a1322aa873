/*
 * Wraps the handwriting recognizer library. It installs the recognition dictionary from the app's
 * assets into the cell binary directory, creates a recognizer for the mode chosen in settings for
 * the current orientation, and turns the recognizer's candidates into a list. The constructor does
 * the dictionary step first; if that fails, it shows a toast and creates no recognizer. recognize
 * stores the raw result in a field, so each call overwrites the previous one.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.hanvon.handwriting.sentence.Recognizer;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; destroy() clears it so the next getInstance builds a new one. One whose
 * dictionary could not be set up is not kept, so the next getInstance tries again.
 */
public class RecognizerManager {
    private static RecognizerManager instance = null;
    /**
     * The primary file is used whenever it is already on disk. Otherwise the fallback name is used
     * and copied from the assets if needed.
     */
    public static String primaryDictFile = "com_JFSLM_hwrc_18030.bin";
    public static String fallbackDictFile = "com_hwrc_18030.bin";
    /**
     * These numbers are appended to the resource version tag to build the settings keys; a tag T
     * gives T_l_101 and T_s_11.
     */
    public static final Integer largeDictKey = Integer.valueOf(101);
    public static final Integer smallDictKey = Integer.valueOf(11);
    private static int version = 1;
    private int recogMode = 1;
    private int rangeIndex = 0;
    /**
     * rangeIndex stays 0 throughout this class, so the recognizer always gets range 15.
     */
    private int[] recogRanges = new int[]{15, 1, 4, 8};
    private Recognizer recognizer = null;
    private RecognizeResult lastResult = null;
    private Context context;
    private int recognizerVersion;

    public RecognizerManager(Context context) {
        this.context = context;
        // On failure the constructor returns before creating a recognizer, leaving recognizer null
        // and recogMode at 1.
        if (!loadDictionary(this.context)) {
            Toast.makeText(this.context, context.getString(2131165704), 0).show();
            return;
        }
        // Orientation 1 is portrait. The mode setting is parsed as a decimal integer, so a
        // non-numeric value throws NumberFormatException out of the constructor.
        if (this.context.getResources().getConfiguration().orientation == 1) {
            this.recogMode = Integer.parseInt(SettingManager.getInstance(context).getPortraitHandwriteMode());
        } else {
            this.recogMode = Integer.parseInt(SettingManager.getInstance(context).getLandscapeHandwriteMode());
        }
        this.recognizer = Recognizer.Create(this.recogMode);
        this.recognizer.setRecogRange(this.recogRanges[this.rangeIndex]);
        this.recognizerVersion = Recognizer.VERSION;
    }

    public static RecognizerManager getInstance(Context context) {
        if (instance == null) {
            RecognizerManager manager = new RecognizerManager(context);
            if (manager.recognizer == null) {
                // A manager that failed to load still goes back to the caller, and its recognize
                // returns null.
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    public void destroy() {
        // The native recognizer is freed only if one was created, but the static instance is
        // cleared even when this object is not the cached one.
        if (this.recognizer != null) {
            Recognizer.Destroy(this.recognizer);
        }
        instance = null;
    }

    public int getRecogMode() {
        return this.recogMode;
    }

    /**
     * Returns null when there is no recognizer, no result or no candidates, never an empty list.
     * Otherwise candidates keep the library's order; for example, [a, b] gives a then b.
     */
    public List<CharSequence> recognize(StrokeData strokes, int maxCandidates) {
        if (this.recognizer == null) {
            return null;
        }
        this.lastResult = this.recognizer.recognize(strokes, maxCandidates);
        if (this.lastResult == null) {
            return null;
        }
        String[] rawResults = this.lastResult.getCandidates();
        if (rawResults == null || rawResults.length == 0) {
            return null;
        }
        List<CharSequence> candidates = new ArrayList();
        for (String item : rawResults) {
            candidates.add(item);
        }
        return candidates;
    }

    private boolean loadDictionary(Context context) {
        boolean success = false;
        String outputPath;
        int attempts = 0;
        try {
            outputPath = Environment.CELL_BIN_PATH;
            String fileName = primaryDictFile;
            File dictFile = new File(outputPath + fileName);
            String versionTag = context.getString(2131166928);
            String smallKey = versionTag + "_s_" + smallDictKey;
            String largeKey = versionTag + "_l_" + largeDictKey;
            // When the primary file is missing, an existing fallback file is deleted if
            // checkDictKey reports true for the small key, so the loop below copies it fresh from
            // the assets.
            if (!dictFile.exists()) {
                fileName = fallbackDictFile;
                dictFile = new File(outputPath + fileName);
                if (dictFile.exists() && SettingManager.getInstance(this.context).checkDictKey(smallKey)) {
                    dictFile.delete();
                }
            } else if (SettingManager.getInstance(this.context).checkLargeDictKey(largeKey)) {
            }
            // Copies the dictionary from the assets, giving up after two attempts.
            while (!dictFile.exists() || dictFile.length() == 0) {
                AssetManager assetManager = context.getAssets();
                InputStream assetStream = null;
                try {
                    assetStream = assetManager.open("raw/" + fileName);
                    // The asset raw/<name> is written to outputPath under the same name, so the
                    // loop condition checks the file that was just written.
                    FileUtil.copyToFile(assetStream, outputPath, fileName);
                } catch (Resources.NotFoundException e) {
                    // A missing resource is logged and any other copy error is ignored; either way
                    // the attempt is counted in finally.
                    e.printStackTrace();
                } catch (Exception e2) {
                } finally {
                    StreamUtil.closeStream(assetStream);
                    attempts++;
                    if (attempts > 1) {
                        break;
                    }
                }
            }
            // Reached even when both copies failed; loading is then reported as failed.
            if (!dictFile.exists() || dictFile.length() == 0) {
                return false;
            }
            // This runs before the constructor creates the recognizer, and the full path points to
            // the file that was just checked.
            Recognizer.SetRecDic(outputPath + fileName);
            // Only a loaded fallback dictionary saves its small key; the large key for the primary
            // file is checked above but never saved here.
            if (fileName.equals(fallbackDictFile)) {
                SettingManager.getInstance(this.context).saveDictKey(smallKey);
            }
            return true;
        } catch (Exception e3) {
            // Any exception outside the copy loop, such as a missing resource string, reports the
            // dictionary as not loaded.
            return success;
        }
    }

    public int getRecogRange() {
        return this.recogRanges[this.rangeIndex];
    }

    public int getRecognizerVersion() {
        return this.recognizerVersion;
    }

    /**
     * The dictionary version stays fixed at 1, since nothing in this class changes it.
     */
    public static int getVersion() {
        return version;
    }

    /** Added to the dictionary version when it is reported: the recogniser's own version. */
    public static int getVersionOffset() {
        return Recognizer.VERSION;
    }
}
