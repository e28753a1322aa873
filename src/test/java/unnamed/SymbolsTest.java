package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Recent symbols, the symbol model, and the symbol panel's file selection. */
@RunWith(RobolectricTestRunner.class)
public class SymbolsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        CandidateRangeTable.clear();
    }

    @Test
    public void recentSymbolsKeepTwentyMostRecentFirstInSymcommonXml() {
        String dir = context.getFilesDir().getPath();
        CommonSymbols symbols = new CommonSymbols(dir);
        assertFalse(symbols.saveCommonSymbols());
        for (int i = 0; i < 21; i++) {
            symbols.addCommonSymbol("s" + i);
        }
        symbols.addCommonSymbol("s5");
        assertTrue(symbols.saveCommonSymbols());

        CandidateRangeTable.clear();
        List<CharSequence> read = new CommonSymbols(dir).getCommonSymbols();
        assertEquals(20, read.size());
        assertEquals("s5", read.get(0).toString());
        assertEquals("s20", read.get(1).toString());
        assertFalse(read.contains("s0"));
        assertTrue(new File(dir, "symcommon.xml").isFile());
    }

    @Test
    public void rangeTableKeepsOtherGroupsAndReadsNothingFromAMissingFile() throws Exception {
        assertFalse(new CandidateRangeTable().load(context.getFilesDir() + "/none.xml"));
        File file = new File(context.getFilesDir(), "sym.xml");
        write(file, "<symbols><group key=\"Math\" name=\"Maths\" visible=\"true\" locked=\"false\">"
                + "<s>+</s><s>&lt;</s></group></symbols>");
        CommonSymbols symbols = new CommonSymbols(context.getFilesDir().getPath());
        CandidateRangeTable table = new CandidateRangeTable();
        assertTrue(table.load(file.getPath()));
        assertEquals(Arrays.asList("+", "<"), table.getGroupSymbols("Math"));
        assertNull(table.getGroupSymbols("CommonUse"));
        assertEquals("Maths", table.getGroups().get("Math").name);
        assertTrue(symbols.addCommonSymbols(Arrays.<CharSequence>asList("a", "a")));
        assertEquals(2, symbols.getCommonSymbols().size());
    }

    @Test
    public void categoryBucketsItemsByType() {
        SymbolCategory category = new SymbolCategory();
        category.addItem(new SymbolEntry(0, 1, "a", "g"));
        category.addItem(new SymbolEntry(1, 5, "b", "g"));
        category.addItem(new SymbolEntry(2, 9, "c", "g"));
        assertEquals(2, category.countItems());
        assertEquals("b", category.getQuinaryItems().get(0).text);
        assertEquals(category, category.getPrimaryItems().get(0).category);
        assertNull(category.getItems(0));
    }

    @Test
    public void panelTogglesPacksAndConfirmShowsTheirSymbols() throws Exception {
        File packs = new File(context.getFilesDir(), "symbols");
        write(new File(packs, "arrows/a.xml"), "<symbols><group key=\"Arrows\" name=\"\" visible=\"true\" locked=\"false\">"
                + "<s>\u2190</s><s>\u2192</s></group></symbols>");
        write(new File(packs, "arrows/b.xml"), "<symbols></symbols>");
        write(new File(packs, "maths/m.xml"), "<symbols></symbols>");
        SymbolPanel panel = new SymbolPanel(context);
        ShadowLooper.idleMainLooper();
        assertEquals(2, panel.fileEntries.size());
        assertEquals(Arrays.asList("a.xml", "b.xml"), panel.getFileNames(0));

        View row = panel.listAdapter.getView(0, null, null);
        int added = StatisticsData.getInstance(context).sQ;
        row.performClick();
        assertEquals(Arrays.asList("arrows"), panel.selectedPrimary);
        assertEquals(added + 1, StatisticsData.getInstance(context).sQ);
        row.performClick();
        assertTrue(panel.selectedPrimary.isEmpty());

        ((SymbolViewHolder) row.getTag()).titleView.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("a.xml", dialog.titleView.getText().toString());
        assertEquals("a.xml\nb.xml", dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("arrows"), panel.selectedPrimary);
        assertEquals("Arrows", panel.categories.get(1).getTitle());
        assertEquals("\u2192", panel.categories.get(1).getPrimaryItems().get(1).text);

        // the panel opened again keeps the confirmed selection
        SymbolPanel reopened = new SymbolPanel(context);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("arrows"), reopened.selectedPrimary);
        assertEquals("Arrows", reopened.categories.get(1).getTitle());
    }

    @Test
    public void panelAddsNoPackPastTwenty() throws Exception {
        write(new File(context.getFilesDir(), "symbols/p/a.xml"), "<symbols></symbols>");
        SymbolPanel panel = new SymbolPanel(context);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 20; i++) {
            panel.selectedSecondary.add("other" + i);
        }
        panel.listAdapter.getView(0, null, null).performClick();
        assertTrue(panel.selectedPrimary.isEmpty());
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
