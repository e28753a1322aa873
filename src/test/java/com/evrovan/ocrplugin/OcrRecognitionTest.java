package com.evrovan.ocrplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import unnamed.ImageStorage;
import unnamed.OcrCallback;
import unnamed.OcrController;

/** OCR recognition and its result screen: the region posted, the answer shown, retry, commit, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhotoCamera.class)
public class OcrRecognitionTest {
    StubServer server;
    StatisticsData stats;

    @Before
    public void start() throws Exception {
        ShadowPhotoCamera.install(0);
        ShadowPhotoCamera.nextJpeg = OcrImages.jpeg(OcrImages.text("HELLO", 320, 470));
        stats = StatisticsData.getInstance(RuntimeEnvironment.getApplication());
        // no connection kept between posts: a retry opens its own
        System.setProperty("http.keepAlive", "false");
        server = StubServer.start(Files.createTempDirectory("ocrdata").toFile()).useAsProxy();
        OcrController.destroyInstance();
    }

    @After
    public void stop() throws InterruptedException {
        // the requests still queued (the commit's action log) go to this server, not the next test's
        BackgroundService queue = BackgroundService.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400 && queue.isBusy(); i++) {
            Thread.sleep(25);
        }
        server.stop();
        System.clearProperty("http.keepAlive");
    }

    /** The camera screen with a region selected, its picture saved as the crop's source. */
    static CameraActivity selectRegion() throws Exception {
        CameraActivity camera = OcrCameraTest.takePicture();
        OcrCameraTest.waitForFile(new File(ImageStorage.getCacheDir(RuntimeEnvironment.getApplication()) + "preview.jpg"));
        Thread.sleep(100);
        OcrCameraTest.stroke(camera);
        return camera;
    }

    /** Recognise: the result screen that the camera screen starts. */
    static OCRResultActivity recognise(CameraActivity camera) {
        OcrCameraTest.tap(camera, 160, OcrCameraTest.middle(camera));
        Intent started = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(OCRResultActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OCRResultActivity.class, started).setup().get();
    }

    /** Waits for the result screen's answer (leftText commit) or error state (leftText retry). */
    static void waitUntil(OCRResultActivity result, int leftText) throws InterruptedException {
        int shown = leftText == R.string.ocr_result_commit ? View.VISIBLE : View.GONE;
        for (int i = 0; i < 2400 && !(result.getString(leftText).equals(OCRResultActivity.getLeftButton(result).getText().toString())
                && OCRResultActivity.getResultText(result).getVisibility() == shown); i++) {
            Thread.sleep(50);
            OcrCameraTest.idle();
        }
        assertEquals(result.getString(leftText), OCRResultActivity.getLeftButton(result).getText().toString());
        assertEquals(shown, OCRResultActivity.getResultText(result).getVisibility());
    }

    @Test
    public void regionIsPostedAndTheAnswerShown() throws Exception {
        CameraActivity camera = selectRegion();
        int reads = stats.rU;
        int shown = stats.rZ;
        OCRResultActivity result = recognise(camera);
        assertEquals(reads + 1, stats.rU);
        // a relayout of the bar while the upload runs leaves it running
        CameraActivity.getSelectView(camera).requestLayout();
        OcrCameraTest.idle();
        waitUntil(result, R.string.ocr_result_commit);
        assertEquals(shown + 1, stats.rZ);

        StubServer.Request posted = server.last("/ocr/answer_by_image");
        assertEquals("ocr.example", posted.host);
        byte[] picture = part(posted);
        assertTrue("at most 100 KB", picture.length <= 100 * 1024);
        // the eraser stroke (60,100)-(240,120), widened by 70/56 px and kept inside the 320 px view
        BufferedImage crop = ImageIO.read(new ByteArrayInputStream(picture));
        assertEquals(310, crop.getWidth());
        assertEquals(132, crop.getHeight());
        Bitmap shownCrop = OCRResultActivity.getCroppedBitmap(result);
        assertEquals(310, shownCrop.getWidth());
    }

    static byte[] part(StubServer.Request request) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"pic\""));
        int start = body.indexOf("\r\n\r\n") + 4;
        int end = body.lastIndexOf("\r\n--");
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void errorOffersRetryWhichRepostsTheCropAndCommitTypesIt() throws Exception {
        server.route("/ocr/answer_by_image", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer s) {
                return new StubServer.Reply(503, "text/plain", new byte[0]);
            }
        });
        // a word in the band that the eraser stroke selects
        ShadowPhotoCamera.nextJpeg = OcrImages.jpeg(OcrImages.text("HELLO", 320, 470, 70, 160));
        CameraActivity camera = selectRegion();
        OCRResultActivity result = recognise(camera);
        waitUntil(result, R.string.ocr_result_retry);
        assertEquals(result.getString(R.string.ocr_result_cancel), OCRResultActivity.getRightButton(result).getText().toString());

        // the saved crop is what a retry posts again, read by tesseract behind the stand-in server
        stubserver.OcrPaths.register(server);
        OCRResultActivity.getLeftButton(result).performClick();
        waitUntil(result, R.string.ocr_result_commit);
        assertEquals("HELLO", OCRResultActivity.getResultText(result).getText().toString());

        EditText editor = bindEditor();
        int commits = stats.rY;
        OCRResultActivity.getLeftButton(result).performClick();
        assertEquals("HELLO", editor.getText().toString());
        assertEquals(commits + 1, stats.rY);

        OCRResultActivity.getRightButton(result).performClick();
        Intent search = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("HELLO", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void closeStopsTheRunAndTheCameraStartsAgain() throws Exception {
        CameraActivity camera = selectRegion();
        OCRResultActivity result = recognise(camera);
        result.findViewById(R.id.ocr_result_close).performClick();
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        OcrController controller = OcrController.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(controller.isBusy());
        assertNull(controller.getLastResult());

        shadowOf(camera).receiveResult(new Intent(camera, OCRResultActivity.class), Activity.RESULT_OK, null);
        OcrCameraTest.idle();
        assertEquals(View.GONE, CameraActivity.getCropView(camera).getVisibility());
        assertTrue(ShadowPhotoCamera.last.isPreviewing());
    }

    /** OcrController on its own: the answer decoded whole, and any other status an error. */
    @Test
    public void answerIsDecodedWholeAndOtherStatusesAreErrors() throws Exception {
        final StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            answer.append("注音");
        }
        server.route("/ocr/answer_by_image", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer s) {
                return request.body.length > 0 && answer.length() > 0 ? StubServer.Reply.text(answer.toString())
                        : new StubServer.Reply(500, "text/plain", new byte[0]);
            }
        });
        File source = OcrImages.file(OcrImages.text("HELLO", 320, 470), "jpg");
        List<String> results = run(source.getPath());
        assertEquals(answer.toString(), results.get(0));

        answer.setLength(0);
        OcrController.getInstance(RuntimeEnvironment.getApplication()).reset();
        assertEquals("error 404", run(source.getPath()).get(0));
        assertEquals(404, OcrController.getInstance(RuntimeEnvironment.getApplication()).getErrorCode());
    }

    static List<String> run(String source) throws InterruptedException {
        final List<String> results = new ArrayList<String>();
        OcrController controller = OcrController.getInstance(RuntimeEnvironment.getApplication());
        controller.setCallback(new OcrCallback() {
            @Override public void onError(int code) {
                results.add("error " + code);
            }
            @Override public void onProgress(long total, long size) {
            }
            @Override public void onResult(String result) {
                results.add(result);
            }
            @Override public void onPartialResult(String path) {
            }
        });
        controller.startOcr(source, new Rect(10, 10, 200, 100));
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertFalse("the run ends", results.isEmpty());
        return results;
    }

    @Test
    public void cropIsCompressedUnderItsLimit() throws Exception {
        Bitmap noise = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[700 * 700];
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        noise.setPixels(pixels, 0, 700, 0, 0, 700, 700);
        File small = File.createTempFile("crop", ".jpg");
        File large = File.createTempFile("crop", ".jpg");
        ImageStorage.compressBitmapToFile(noise, small.getPath(), false);
        ImageStorage.compressBitmapToFile(noise, large.getPath(), true);
        assertTrue(small.length() <= 100 * 1024);
        assertTrue(large.length() <= 500 * 1024);
        assertTrue("offline mode keeps more", large.length() > small.length());
    }

    /** The host's part: an editor with the input service bound to it. */
    static EditText bindEditor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, ic, info, false);
        assertNotNull(SogouIME.instance);
        return editor;
    }
}
