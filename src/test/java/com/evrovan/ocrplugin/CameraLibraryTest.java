package com.evrovan.ocrplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;

import com.evrovan.ocrplugin.view.CameraSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BitmapCallback;
import unnamed.CameraManager;
import unnamed.CameraSizeSelector;

/** The camera library: CameraManager opens, previews at the selector's size and hands the picture on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhotoCamera.class)
public class CameraLibraryTest {
    final List<Bitmap> handedOn = new ArrayList<Bitmap>();

    @Before
    public void camera() {
        ShadowPhotoCamera.install(90);
        CameraManager.getInstance().setCallback(new BitmapCallback() {
            @Override public void onBitmapReady(Bitmap photo) {
                handedOn.add(photo);
            }
        });
    }

    @Test
    public void previewsAtSelectedSizeAndHandsOnTheRotatedPicture() throws Exception {
        CameraSurfaceView view = new CameraSurfaceView(RuntimeEnvironment.getApplication());
        assertEquals(1, view.startCamera());
        ShadowPhotoCamera camera = ShadowPhotoCamera.last;
        assertTrue(camera.isPreviewing());
        assertEquals(view.getHolder(), camera.getPreviewDisplay());
        Camera.Parameters parameters = camera.getParameters();
        // screen 320x470: no size has its ratio, so the preview width nearest 320 and the
        // picture size that covers the screen
        assertEquals(320, parameters.getPreviewSize().width);
        assertEquals(640, parameters.getPictureSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, parameters.getFocusMode());

        ShadowPhotoCamera.nextJpeg = OcrImages.jpeg(OcrImages.text("OCR", 640, 480));
        CameraManager.getInstance().takePicture();
        assertTrue(CameraSurfaceView.takingPicture);
        assertEquals(1, handedOn.size());
        assertEquals(480, handedOn.get(0).getWidth());
        assertEquals(640, handedOn.get(0).getHeight());
        assertTrue("the camera is released once the picture is in", camera.isReleased());
    }

    @Test
    public void flashFollowsTheSwitch() {
        new CameraSurfaceView(RuntimeEnvironment.getApplication()).startCamera();
        CameraManager.getInstance().setFlashEnabled(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ShadowPhotoCamera.last.getParameters().getFlashMode());
        CameraManager.getInstance().setFlashEnabled(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ShadowPhotoCamera.last.getParameters().getFlashMode());
    }

    @Test
    public void selectorPrefersRatioThenNearestWidth() {
        Camera camera = Camera.open();
        CameraSizeSelector selector = CameraSizeSelector.getInstance();
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(Arrays.asList(camera.new Size(1920, 1080),
                camera.new Size(640, 480), camera.new Size(1280, 720), camera.new Size(800, 600)));
        // ratio 16:9 within 0.03, narrowest wide enough
        assertEquals(1280, selector.selectPreviewSize(sizes, 1.76f, 1000, new Point(1080, 1920)).width);
        assertEquals(1280, sizes.get(2).width);
        // no ratio: the width nearest the screen's
        assertEquals(800, selector.selectPreviewSize(sizes, 2.2f, 700, new Point(900, 1600)).width);
        // none wide enough: the narrowest
        assertEquals(640, selector.selectPreviewSize(sizes, 2.2f, 4000, new Point(900, 1600)).width);

        // pictures: ratio first, else the closest ratio among the sizes covering the target
        assertEquals(1920, selector.selectPictureSize(sizes, 1.78f, 1500, new Point(1080, 1920)).width);
        assertEquals(800, selector.selectPictureSize(sizes, 1.2f, 5000, new Point(700, 500)).width);
        // fewer than two cover it: the closest ratio of all
        assertEquals(640, selector.selectPictureSize(sizes, 1.3f, 5000, new Point(1900, 1000)).width);
        camera.release();
    }
}
