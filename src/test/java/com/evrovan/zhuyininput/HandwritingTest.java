package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrovan.handwriting.HandWriteView;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.ui.PixelPreference;
import com.evrovan.inputmethod.sogou.LineView;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.BaseInternetTask;
import unnamed.InternetRequest;
import unnamed.DownloadProgressDialog;
import unnamed.RecognizerManager;
import unnamed.RequestFactory;

import static org.robolectric.Shadows.shadowOf;

/** Handwriting: strokes on the service's handwriting pad, recognised, chosen and committed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwritingTest {
    private EditText editor;
    private SogouIME ime;

    @Before
    public void bind() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        ime = StartProgram.bindInputService(editor);
        StartProgram.showInputView(ime);
    }

    static HandWriteView findPad(View view) {
        if (view instanceof HandWriteView) {
            return (HandWriteView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HandWriteView pad = findPad(((ViewGroup) view).getChildAt(i));
                if (pad != null) {
                    return pad;
                }
            }
        }
        return null;
    }

    /** Draws a stroke on the pad, from (x0, y0) to (x1, y1), through its parent's dispatch. */
    static void stroke(View pad, int x0, int y0, int x1, int y1) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Lets the pause after a stroke pass, with the recogniser's thread done. */
    static void pause(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int inkAt(View pad, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void strokeShowsAsInkIsRecognisedAndTheChosenCandidateCommitted() throws Exception {
        assertTrue(StartProgram.press(ime, "手寫"));
        HandWriteView pad = findPad(ime.getKeyboardView());
        assertNotNull(pad);
        assertTrue(pad.getWidth() > 0);
        // the bundled dictionary is copied out for the recogniser
        assertTrue(new File(Environment.CELL_BIN_PATH + RecognizerManager.fallbackDictFile).length() > 0);
        stroke(pad, 20, 40, 220, 40);
        assertEquals(0xFF000000, inkAt(pad, 120, 40));
        assertEquals(0, inkAt(pad, 120, 44));
        pause(600);
        assertEquals("[一]", ime.getCandidateContainer().getCandidates().toString());
        assertEquals(0, inkAt(pad, 120, 40));
        StartProgram.layout(ime.getInputView());
        View bar = ime.getCandidateContainer();
        StartProgram.tap(bar, 2, bar.getHeight() / 2);
        assertEquals("一", editor.getText().toString());
        assertTrue(ime.getCandidateContainer().getCandidates().isEmpty());
    }

    /** A settings screen for the settings' preference file. */
    public static class Screen extends android.preference.PreferenceActivity {
    }

    @Test
    public void penWidthChosenInTheSettingsListAndTheColourReachThePen() throws Exception {
        Screen settings = Robolectric.buildActivity(Screen.class).create().get();
        settings.addPreferencesFromResource(R.xml.sogou_settings_preferences);
        PixelPreference widths = (PixelPreference) settings.findPreference(settings.getString(R.string.pref_gesture_size_key));
        widths.performClick(settings.getPreferenceScreen());
        android.widget.ListView list = ((android.app.AlertDialog) widths.getDialog()).getListView();
        assertTrue(((LineView) list.getAdapter().getView(2, null, list)).isChecked());
        assertFalse(((LineView) list.getAdapter().getView(4, null, list)).isChecked());
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(widths.getDialog() != null && widths.getDialog().isShowing());
        assertEquals(9, android.preference.PreferenceManager.getDefaultSharedPreferences(settings)
                .getInt(settings.getString(R.string.pref_gesture_size_key), 0));

        assertTrue(StartProgram.press(ime, "手寫"));
        HandWriteView pad = findPad(ime.getKeyboardView());
        ime.setGestureLevel(0xFFFF0000);
        stroke(pad, 20, 40, 220, 40);
        assertEquals(0xFFFF0000, inkAt(pad, 120, 44));
    }

    @Test
    public void slowModeShowsTwoCandidatesThenTheFinalOneAndTheNextCharacterKeepsIt() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(ime).edit()
                .putString("portrait_handwrite_mode", "2").commit();
        RecognizerManager.getInstance(ime).destroy();
        try {
            assertTrue(StartProgram.press(ime, "手寫"));
            HandWriteView pad = findPad(ime.getKeyboardView());
            stroke(pad, 20, 40, 220, 40);
            stroke(pad, 120, 10, 120, 110);
            pause(350);
            assertEquals("[一丨, 一]", ime.getCandidateContainer().getCandidates().toString());
            pause(300);
            assertEquals("[一丨]", ime.getCandidateContainer().getCandidates().toString());
            assertEquals("", editor.getText().toString());
            stroke(pad, 120, 10, 120, 110);
            assertEquals("一丨", editor.getText().toString());
            pause(600);
            assertEquals("[丨]", ime.getCandidateContainer().getCandidates().toString());
        } finally {
            RecognizerManager.getInstance(ime).destroy();
        }
    }

    private String dictKey() {
        return ime.getString(R.string.new_dict) + "_l_" + RecognizerManager.largeDictKey;
    }

    /** The download offer that the handwriting pad shows while the large dictionary is missing. */
    private DownloadProgressDialog openOffer() {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        assertTrue(StartProgram.press(ime, "手寫"));
        DownloadProgressDialog dialog = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void dictionaryDownloadsUnzipsIntoCellBinPathAndIsMarkedInstalled() throws Exception {
        StubServer server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        try {
            DownloadProgressDialog dialog = openOffer();
            dialog.findViewById(R.id.progress_dialog_button).performClick();
            for (int i = 0; i < 100 && SettingManager.getInstance(ime).checkLargeDictKey(dictKey()); i++) {
                pause(50);
            }
            assertFalse(SettingManager.getInstance(ime).checkLargeDictKey(dictKey()));
            assertFalse(dialog.isShowing());
            assertEquals("/dict/hwrc/com_JFSLM_hwrc_18030.zip", server.last("/dict/hwrc/").path);
            File dict = new File(Environment.CELL_BIN_PATH + RecognizerManager.primaryDictFile);
            assertTrue(new String(Files.readAllBytes(dict.toPath()), "UTF-8").startsWith("large handwriting dictionary"));
            assertFalse(Environment.isCellBinFileMissing(ime));
            pause(2100);
            assertEquals(ime.getString(R.string.download_sucess), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noStorageOrNoNetworkGiveTheirToastsAndStartNothing() throws Exception {
        View button = openOffer().findViewById(R.id.progress_dialog_button);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        button.performClick();
        assertEquals(ime.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
        android.net.ConnectivityManager cm = ime.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        button.performClick();
        assertEquals(ime.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, BackgroundService.getInstance(ime).findRequest(92));
    }

    /** Holds the request queue's worker until released. */
    static class HoldTask extends BaseInternetTask {
        final CountDownLatch release = new CountDownLatch(1);

        HoldTask(android.content.Context context) {
            super(context);
        }

        @Override
        public void onWork(HttpClient client, InternetRequest request) {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void closingTheDialogCancelsTheQueuedDownload() throws Exception {
        StubServer server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        HoldTask hold = new HoldTask(ime);
        try {
            BackgroundService.getInstance(ime).addRequest(RequestFactory.createRequest(9999, null, null, null, hold, false));
            DownloadProgressDialog dialog = openOffer();
            dialog.findViewById(R.id.progress_dialog_button).performClick();
            assertTrue(BackgroundService.getInstance(ime).findRequest(92) != -1);
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            hold.release.countDown();
            for (int i = 0; i < 100 && BackgroundService.getInstance(ime).isBusy(); i++) {
                pause(50);
            }
            assertFalse(BackgroundService.getInstance(ime).isBusy());
            assertEquals(null, server.last("/dict/hwrc/"));
            assertTrue(SettingManager.getInstance(ime).checkLargeDictKey(dictKey()));
        } finally {
            hold.release.countDown();
            server.stop();
        }
    }
}
