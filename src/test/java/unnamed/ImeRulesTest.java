package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrovan.inputmethod.engine.ErrorTrace;
import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.zhuyininput.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that typing rests on: key-touch geometry, Bopomofo mapping, crash and ANR collection. */
@RunWith(RobolectricTestRunner.class)
public class ImeRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static KeyboardLayout laidOut(int xml) {
        ImeEvent keyboard = ImeEvent.load(RuntimeEnvironment.getApplication(), xml);
        keyboard.layout(1000, 500);
        KeyboardLayout layout = new KeyboardLayout(keyboard.layoutType);
        layout.layoutKeys(keyboard);
        return layout;
    }

    private static void assertLocates(KeyboardLayout layout, int code, int[] center) {
        PercentPoint atCenter = layout.locateKey(code, center[0], center[1]);
        assertEquals(0, atCenter.x);
        assertEquals(0, atCenter.y);
        PercentPoint rightAndUp = layout.locateKey(code, center[0] + 10, center[1] + 10);
        assertTrue(rightAndUp.x > 0 && rightAndUp.y > 0);
    }

    @Test
    public void touchGeometryOfThe26And40And9KeyLayouts() {
        KeyboardLayout letters = laidOut(R.xml.keyboard_qwerty);
        assertLocates(letters, 'j', letters.getKeyCenters()['j' - 'a']);
        assertNull(letters.locateKey('5', 10, 10));

        KeyboardLayout full = laidOut(R.xml.keyboard_zhuyin);
        assertLocates(full, 'q', full.getKeyCenters()[10]);
        assertLocates(full, '.', full.getKeyCenters()[39]);
        assertFalse(KeyboardLayout.isValidKeyCode(6, 'ㄅ'));

        KeyboardLayout digits = laidOut(R.xml.keyboard_digits);
        assertLocates(digits, '9', digits.getKeyCenters()[8]);
        assertNull(digits.locateKey('z', 10, 10));
        assertNull(digits.locateKey('0', 10, 10));
    }

    @Test
    public void bopomofoMapsPunctuationAndToneKeys() {
        assertEquals("ㄝㄡㄥˉㄤㄦ-", BopomofoMapper.convert("!,.;?\\-"));
        assertNull(BopomofoMapper.convert(""));
        assertEquals("a1", BopomofoMapper.convert("a1"));
        assertEquals("ˇˋˊ˙", "" + BopomofoMapper.mapTone('3') + BopomofoMapper.mapTone('4')
                + BopomofoMapper.mapTone('6') + BopomofoMapper.mapTone('7'));
        assertEquals(0, BopomofoMapper.mapTone('5'));
    }

    @Test
    public void versionBlockGoesToTheEngineAndAnImeTraceIsCopiedToItsEnd() throws Exception {
        ErrorTrace.postVersionInfoToNative();
        String block = IMEInterface.getInstance(RuntimeEnvironment.getApplication()).getVersionInfo();
        assertTrue(block, block.startsWith("\n[Package name] com.evrovan.zhuyininput\n [App version] "));

        File system = folder.newFile("traces.txt");
        Files.write(system.toPath(), ("----- pid 42 at 2026-01-02 03:04:05 -----\nCmd line: com.evrovan.zhuyininput\n"
                + "\"main\" prio=5\n----- end 42 -----\nnext process\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(ErrorTrace.isANRFileContainIMEInfo(system));
        assertEquals("2026-01-02 03:04:05", ErrorTrace.getANRFileTime(system));
        File copy = new File(folder.getRoot(), "sogou_anr.txt");
        ErrorTrace.copySysANRFile(system, copy);
        String copied = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
        assertTrue(copied, copied.contains("Cmd line: com.evrovan.zhuyininput\ncopy by OnCreate check!\nime info : "));
        assertTrue(copied.endsWith("----- end 42 -----\n"));

        File other = folder.newFile("other.txt");
        Files.write(other.toPath(), "Cmd line: com.example.app\n".getBytes(StandardCharsets.UTF_8));
        assertFalse(ErrorTrace.isANRFileContainIMEInfo(other));
        assertNull(ErrorTrace.getANRFileTime(other));
    }
}
