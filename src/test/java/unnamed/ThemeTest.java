package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Theme files: their parsing, the drawables they name, and the defaults where they give none. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private File theme;

    @Before
    public void setUp() {
        Environment.initInstance(RuntimeEnvironment.getApplication());
        theme = new File(Environment.SYSTEM_THEME_PATH);
        ImeStateHolder.getInstance().setValue("");
    }

    @After
    public void tearDown() {
        ImeStateHolder.getInstance().setValue("");
    }

    @Test
    public void iniFileGivesSectionsAndIgnoresComments() throws Exception {
        File ini = write("layout/expression.ini", "; comment\nTOP=1\n[Keyboard]\n# note\nBG_IMAGE = bg.png \n[Empty]\n");
        IniFile file = IniParser.parse(ini.getPath());
        assertEquals("bg.png", file.get("Keyboard", "BG_IMAGE"));
        assertNull(file.get("Keyboard", "TOP"));
        assertTrue(file.hasSection("Empty"));
        assertNull(IniParser.parse(theme + "/missing.ini"));
    }

    @Test
    public void loaderReadsColoursAndImagesBesideTheFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        new File(theme, "layout").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(theme, "layout/bg.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        IniFile file = IniParser.parse(write("layout/expression.ini",
                "[Keyboard]\nBG_IMAGE=bg.png\nBG_IMAGE_TRANS=#8000FF00\nBAD=gone.png\n").getPath());
        assertTrue(ThemeLoader.loadBackgroundImage(file, "Keyboard", "BG_IMAGE", false) instanceof BitmapDrawable);
        Drawable trans = ThemeLoader.loadBackgroundImage(file, "Keyboard", "BG_IMAGE", true);
        assertEquals(0x8000FF00, ((ColorDrawable) trans).getColor());
        assertNull(ThemeLoader.loadImage(file, "Keyboard", "BAD"));
        assertNull(ThemeLoader.loadDrawable(null, "Keyboard", "BG_IMAGE"));
        Drawable part = ThemeLoader.createScaledDrawable(new File(theme, "layout/bg.png").getPath(),
                new int[] {0, 0, 2, 1, 4, 2}, 2f, 10, 5);
        assertEquals(20, part.getIntrinsicWidth());
    }

    @Test
    public void phoneThemeBackgroundAndColoursFromTheThemeOrDefaults() throws Exception {
        assertFalse(ImeStateHolder.getInstance().isPhoneTheme());
        assertFalse(ColorThemeManager.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
        assertEquals(DefaultColors.getDefaultTextColor(), ThemeColorConfig.getTextColorString());
        assertNull(ThemeLoader.getBackgroundSpec("Keyboard", false));

        write("images.ini", "[Keyboard]\nCOLOR=#FF0000FF\nIMAGE=a.png\nSCALE=0,0,1,1,1,1\n[Popup]\nPRESSED_COLOR=1\n");
        write("color.ini", "[Color]\nTEXT_COLOR=#FF112233\n");
        assertTrue(ImeStateHolder.getInstance().isPhoneTheme());
        assertTrue(ImeStateHolder.getInstance().isPressedColorMode());
        assertTrue(ColorThemeManager.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
        assertEquals("#FF112233", ThemeColorConfig.getTextColorString());
        BackgroundSpec spec = ThemeLoader.getBackgroundSpec("Keyboard", false);
        assertEquals(Color.BLUE, spec.color);
        assertEquals(6, spec.scaleRatio.length);
        assertNull(spec.imageDrawable);
        // a colour written without its '#' leaves the colour out, not the background
        write("images.ini", "[Keyboard]\nCOLOR=FF0000FF\nIMAGE=a.png\nSCALE=0,0,1,1,1,1\n");
        spec = ThemeLoader.getBackgroundSpec("Keyboard", false);
        assertEquals(0, spec.color);
        assertEquals(6, spec.scaleRatio.length);

        ImeStateHolder.getInstance().setValue("custom");
        assertFalse(ImeStateHolder.getInstance().isDefaultTheme());
        assertFalse(ImeStateHolder.getInstance().isPhoneTheme());
    }

    private File write(String name, String text) throws Exception {
        File file = new File(theme, name);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void themeSaverKeepsTheThemeThePageNames() throws Exception {
        StubServer server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        try {
            File saved = ThemeSaver.save(RuntimeEnvironment.getApplication(), "http://skin.example.com/skin/files/ocean.sga");
            assertEquals(new File(Environment.SYSTEM_THEME_SCAN_PATH_PHONE, "ocean.sga"), saved);
            assertTrue(Arrays.equals(server.data("skin/files/ocean.sga"), Files.readAllBytes(saved.toPath())));
            assertNull(ThemeSaver.save(RuntimeEnvironment.getApplication(), "http://skin.example.com/skin/files/none.sga"));
            assertFalse(new File(Environment.SYSTEM_THEME_SCAN_PATH_PHONE, "none.sga").exists());
        } finally {
            server.stop();
        }
    }
}
