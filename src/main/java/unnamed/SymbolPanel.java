package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The symbol panel: one row per symbol category (the recent symbols first, then the groups of
 * the selected symbol packs), and the list of symbol packs to choose from. A pack is a folder of
 * symbol files; those in files/symbols have filetype 0, those in the app's external
 * files/symbols filetype 1; the confirmed selection is kept in the settings. A tapped symbol is
 * typed and becomes the most recent one.
 */
public class SymbolPanel extends LinearLayout {
    private static final String TAG = "SymbolPanel";

    final Context context;
    final Context appContext;
    final Handler handler;
    final List<Map<String, Object>> fileEntries = new ArrayList<Map<String, Object>>();
    final List<FileEntry> primaryFileEntries = new ArrayList<FileEntry>();
    final List<FileEntry> secondaryFileEntries = new ArrayList<FileEntry>();
    final List<String> selectedPrimary = new ArrayList<String>();
    final List<String> selectedSecondary = new ArrayList<String>();
    boolean hasPrimaryFiles;
    boolean hasSecondaryFiles;
    Dialog limitDialog;
    Toast toast;
    ConfirmDialog loadingDialog;
    final SymbolAdapter listAdapter;
    final List<SymbolCategory> categories = new ArrayList<SymbolCategory>();
    private final LinearLayout categoryRows;

    public SymbolPanel(Context context) {
        super(context);
        this.context = context;
        this.appContext = context.getApplicationContext();
        setOrientation(VERTICAL);
        this.categoryRows = new LinearLayout(context);
        this.categoryRows.setOrientation(VERTICAL);
        addView(this.categoryRows);
        this.listAdapter = new SymbolAdapter(this);
        ListView fileList = new ListView(context);
        fileList.setAdapter(this.listAdapter);
        addView(fileList);
        // Message 2 reads the symbol packs, message 4 shows the categories and the list again.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    loadFileEntries();
                } else if (msg.what == 4) {
                    showCategories();
                    SymbolPanel.this.listAdapter.notifyDataSetChanged();
                }
            }
        };
        this.selectedPrimary.addAll(SettingManager.getInstance(context).getSymbolFiles("0"));
        this.selectedSecondary.addAll(SettingManager.getInstance(context).getSymbolFiles("1"));
        new MessageSender(this).run();
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    private void loadFileEntries() {
        this.fileEntries.clear();
        this.primaryFileEntries.clear();
        this.secondaryFileEntries.clear();
        addPacks(new File(this.context.getFilesDir(), "symbols"), "0", this.primaryFileEntries);
        addPacks(this.context.getExternalFilesDir("symbols"), "1", this.secondaryFileEntries);
    }

    private void addPacks(File folder, String fileType, List<FileEntry> entries) {
        File[] packs = folder == null ? null : folder.listFiles();
        if (packs == null) {
            return;
        }
        Arrays.sort(packs);
        for (File pack : packs) {
            if (!pack.isDirectory()) {
                continue;
            }
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put("filename", pack.getName());
            entry.put("filetype", fileType);
            entry.put("path", pack.getPath());
            FileEntry fileEntry = new FileEntry(this);
            fileEntry.id = this.fileEntries.size();
            fileEntry.path = pack.getPath();
            fileEntry.order = entries.size();
            this.fileEntries.add(entry);
            entries.add(fileEntry);
        }
    }

    /** The names of the symbol files of the pack at position, sorted. */
    public List<String> getFileNames(int position) {
        ArrayList<String> names = new ArrayList<String>();
        String[] files = new File(this.fileEntries.get(position).get("path").toString()).list();
        if (files != null) {
            Arrays.sort(files);
            names.addAll(Arrays.asList(files));
        }
        return names;
    }

    public String getFileListText(List<String> names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(name);
        }
        return text.toString();
    }

    /** Selects the pack at position, as confirmed in its file list, and shows its symbols. */
    public void selectFile(int position) {
        Map<String, Object> entry = this.fileEntries.get(position);
        String name = entry.get("filename").toString();
        List<String> selected = "0".equals(entry.get("filetype")) ? this.selectedPrimary : this.selectedSecondary;
        if (!selected.contains(name) && this.selectedPrimary.size() + this.selectedSecondary.size() < 20) {
            selected.add(name);
        }
        SettingManager.getInstance(this.context).setSymbolFiles("0", this.selectedPrimary);
        SettingManager.getInstance(this.context).setSymbolFiles("1", this.selectedSecondary);
        this.handler.sendEmptyMessage(4);
    }

    /** The recent symbols, then one category per group of each selected pack's files. */
    List<SymbolCategory> loadCategories() {
        this.categories.clear();
        SymbolCategory recent = new SymbolCategory(1);
        recent.setTitle("");
        List<CharSequence> common = CommonSymbols.getInstance(this.context).getCommonSymbols();
        if (common != null) {
            for (int i = 0; i < common.size(); i++) {
                recent.addItem(new SymbolEntry(i, 1, common.get(i).toString(), "CommonUse"));
            }
        }
        this.categories.add(recent);
        for (Map<String, Object> entry : this.fileEntries) {
            String name = entry.get("filename").toString();
            if (!this.selectedPrimary.contains(name) && !this.selectedSecondary.contains(name)) {
                continue;
            }
            File[] files = new File(entry.get("path").toString()).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                CandidateRangeTable table = new CandidateRangeTable();
                if (!table.load(file.getPath())) {
                    continue;
                }
                for (CharSequence key : table.getGroupNames()) {
                    SymbolCategory category = new SymbolCategory(1);
                    category.setTitle(key.toString());
                    List<CharSequence> symbols = table.getGroupSymbols(key);
                    for (int i = 0; symbols != null && i < symbols.size(); i++) {
                        category.addItem(new SymbolEntry(i, 1, symbols.get(i).toString(), key.toString()));
                    }
                    this.categories.add(category);
                }
            }
        }
        return this.categories;
    }

    private void showCategories() {
        this.categoryRows.removeAllViews();
        for (SymbolCategory category : loadCategories()) {
            LinearLayout row = new LinearLayout(this.context);
            TextView title = new TextView(this.context);
            title.setText(category.getTitle());
            row.addView(title);
            Vector<SymbolItem> items = category.getPrimaryItems();
            for (final SymbolItem item : items) {
                TextView symbol = new TextView(this.context);
                symbol.setText(item.text);
                symbol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeSymbol(item.text);
                    }
                });
                row.addView(symbol);
            }
            this.categoryRows.addView(row);
        }
    }

    /** Types the symbol through the service and keeps it as the most recent one. */
    void typeSymbol(String symbol) {
        if (SogouIME.instance != null && SogouIME.instance.getCurrentInputConnection() != null) {
            SogouIME.instance.getCurrentInputConnection().commitText(symbol, 1);
        }
        CommonSymbols.getInstance(this.context).addCommonSymbol(symbol);
        CommonSymbols.getInstance(this.context).saveCommonSymbols();
        this.handler.sendEmptyMessage(4);
    }
}
