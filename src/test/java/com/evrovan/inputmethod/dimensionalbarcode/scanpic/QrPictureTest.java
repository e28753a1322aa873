package com.evrovan.inputmethod.dimensionalbarcode.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.zhuyininput.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** QR code from a picture: shared or picked, decoded by zxing, handed back or reported missing. */
@RunWith(RobolectricTestRunner.class)
public class QrPictureTest {

    /** A PNG of a white picture, with the QR code of text on it when text isn't null. */
    static Uri picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    static ScanPicActivity waitFinished(ScanPicActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the scan ends", activity.isFinishing());
        return activity;
    }

    @Test
    public void sharedPictureIsDecodedAndHandedBack() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, picture("https://example.org/zhuyin"));
        int shares = StatisticsData.getInstance(RuntimeEnvironment.getApplication()).decodeQRPicByClickingShareButton;
        ScanPicActivity activity = waitFinished(Robolectric.buildActivity(ScanPicActivity.class, share).setup().get());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.org/zhuyin", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals(shares + 1, StatisticsData.getInstance(RuntimeEnvironment.getApplication()).decodeQRPicByClickingShareButton);
    }

    @Test
    public void pickedPictureIsDecoded() throws Exception {
        ScanPicActivity activity = Robolectric.buildActivity(ScanPicActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("注音 123")));
        waitFinished(activity);
        assertEquals("注音 123", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pictureWithoutCodeReportsFailure() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture(null));
        ScanPicActivity activity = waitFinished(Robolectric.buildActivity(ScanPicActivity.class, share).setup().get());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.qr_decode_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickerCloses() {
        ScanPicActivity activity = Robolectric.buildActivity(ScanPicActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
