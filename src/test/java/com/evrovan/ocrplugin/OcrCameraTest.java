package com.evrovan.ocrplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.view.CropPageBottomView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImageStorage;

/** The OCR camera screen: preview, shutter or gallery, and selecting the text region. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhotoCamera.class)
public class OcrCameraTest {
    StatisticsData stats;

    @Before
    public void camera() throws Exception {
        ShadowPhotoCamera.install(0);
        ShadowPhotoCamera.nextJpeg = OcrImages.jpeg(OcrImages.text("HELLO", 320, 470));
        stats = StatisticsData.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap on the bottom bar's button at x, y (mdpi: the bar is 320 px wide). */
    static void tap(CameraActivity activity, float x, float y) {
        CropPageBottomView bar = CameraActivity.getSelectView(activity);
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static float middle(CameraActivity activity) {
        return CameraActivity.getSelectView(activity).getHeight() / 2f;
    }

    /** An eraser stroke across the picture. */
    static void stroke(CameraActivity activity) {
        View crop = CameraActivity.getCropView(activity);
        touch(crop, MotionEvent.ACTION_DOWN, 60, 100);
        assertEquals("the bar steps aside while drawing", View.INVISIBLE, CameraActivity.getContainer(activity).getVisibility());
        touch(crop, MotionEvent.ACTION_MOVE, 150, 110);
        touch(crop, MotionEvent.ACTION_UP, 240, 120);
        idle();
        assertEquals(View.VISIBLE, CameraActivity.getContainer(activity).getVisibility());
    }

    /** The text of the tip popup shown last. */
    static String tipText() {
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((android.widget.TextView) content.getChildAt(0)).getText().toString();
    }

    static File waitForFile(File file) throws InterruptedException {
        for (int i = 0; i < 200 && !file.isFile(); i++) {
            Thread.sleep(25);
        }
        assertTrue(file + " is written", file.isFile());
        return file;
    }

    /** The camera screen after the shutter: the picture in the crop view. */
    static CameraActivity takePicture() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        assertTrue("the preview runs", ShadowPhotoCamera.last.isPreviewing());
        tap(activity, 160, middle(activity));
        return activity;
    }

    @Test
    public void serviceOpensTheCamera() {
        com.evrovan.inputmethod.sogou.SogouIME ime = Robolectric.buildService(com.evrovan.inputmethod.sogou.SogouIME.class).create().get();
        ime.openOcrCamera();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shutterPutsThePictureIntoTheCropView() throws Exception {
        int shots = stats.rM;
        File preview = new File(ImageStorage.getCacheDir(RuntimeEnvironment.getApplication()) + "preview.jpg");
        preview.delete();
        CameraActivity activity = takePicture();

        assertEquals(shots + 1, stats.rM);
        assertTrue(ShadowPhotoCamera.last.isReleased());
        assertEquals(View.VISIBLE, CameraActivity.getCropView(activity).getVisibility());
        assertEquals(View.GONE, CameraActivity.getTopBar(activity).getVisibility());
        Bitmap picture = CameraActivity.getBitmap(activity);
        assertEquals(320, picture.getWidth());
        assertEquals(470, picture.getHeight());
        assertTrue(CameraActivity.getLoadingDialog(activity).isShowing());
        assertEquals(activity.getString(R.string.ocr_tip_select), tipText());
        waitForFile(preview);
    }

    @Test
    public void strokesSelectTheRegionClearAndBackToCamera() throws Exception {
        CameraActivity activity = takePicture();
        ShadowPhotoCamera taken = ShadowPhotoCamera.last;
        int clears = stats.rW;

        // no region yet: recognise and clear do nothing
        tap(activity, 285, middle(activity));
        assertEquals(clears, stats.rW);

        stroke(activity);
        tap(activity, 285, middle(activity));
        assertEquals(clears + 1, stats.rW);

        int backs = stats.rV;
        tap(activity, 35, middle(activity));
        assertEquals(backs + 1, stats.rV);
        assertEquals(View.GONE, CameraActivity.getCropView(activity).getVisibility());
        assertEquals(View.VISIBLE, CameraActivity.getTopBar(activity).getVisibility());
        assertNotSame("the camera is opened again", taken, ShadowPhotoCamera.last);
        assertTrue(ShadowPhotoCamera.last.isPreviewing());
        assertFalse(CameraActivity.isCapturing(activity));
    }

    @Test
    public void galleryPictureIsTurnedSelectedOrCancelled() throws Exception {
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        tap(activity, 35, middle(activity));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picture = OcrImages.file(OcrImages.text("HELLO", 400, 200), "png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(View.VISIBLE, CameraActivity.getCropView(activity).getVisibility());
        assertEquals(70, CameraActivity.getContainer(activity).getHeight());
        assertEquals(activity.getString(R.string.ocr_tip_rotate), tipText());

        // rotate (its worker thread posts 11), then switch to selecting
        tap(activity, 160, 26);
        for (int i = 0; i < 200 && CameraActivity.getBitmap(activity).getWidth() != 200; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(200, CameraActivity.getBitmap(activity).getWidth());
        tap(activity, 290, middle(activity));
        assertEquals(103, CameraActivity.getContainer(activity).getHeight());
        assertEquals("the picture is now the view's size", 320, CameraActivity.getBitmap(activity).getWidth());

        // a new picked picture, cancelled back to the camera
        tap(activity, 35, middle(activity));
        tap(activity, 35, middle(activity));
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        tap(activity, 30, middle(activity));
        assertEquals(View.GONE, CameraActivity.getCropView(activity).getVisibility());
        assertEquals(103, CameraActivity.getContainer(activity).getHeight());
    }

    @Test
    public void toolBarSwitchesStrokeAndFlashAndCloses() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        View tools = CameraActivity.getToolView(activity);
        View close = ((android.view.ViewGroup) tools).getChildAt(0);
        View stroke = ((android.view.ViewGroup) tools).getChildAt(1);
        View flash = ((android.view.ViewGroup) tools).getChildAt(2);

        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ShadowPhotoCamera.last.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ShadowPhotoCamera.last.getParameters().getFlashMode());

        tap(activity, 160, middle(activity));
        assertEquals(View.VISIBLE, stroke.getVisibility());
        assertEquals(View.GONE, flash.getVisibility());
        stroke.performClick();
        assertTrue(CameraActivity.getToolView(activity).isRectSelected());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraThatWontOpenShowsItsTip() {
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.ocr_tip_camera_failed), tipText());
    }
}
