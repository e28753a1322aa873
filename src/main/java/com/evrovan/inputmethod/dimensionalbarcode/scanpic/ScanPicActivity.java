/*
 * Lets the user decode a QR code from a picture: a shared image arrives through ACTION_SEND and
 * goes straight to a Uri decode thread, otherwise the system picker is opened. The picker result
 * (request 12) goes to an intent decode thread. A crop started by cropImage comes back as request
 * 13 and is decoded right here. Decode threads reach the handler, the decoder and the scan bitmap
 * through the static accessors at the end, and onDestroy recycles both bitmaps and detaches the
 * handler.
 */
package com.evrovan.inputmethod.dimensionalbarcode.scanpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;

import unnamed.IntentDecodeThread;
import unnamed.QrDecoder;
import unnamed.ScanResultHandler;
import unnamed.UriDecodeThread;

/**
 * 扫描二维码图片
 */
public class ScanPicActivity extends Activity{

    private Bitmap scanBitmap;// 二维码图片
    /**
     * Built with this activity. releaseResources nulls it, so getHandler returns null after
     * onDestroy.
     */
    private Handler handler = new ScanResultHandler(this);
    private QrDecoder decoder;
    private Bitmap croppedBitmap;// 二维码剪切图片
    private boolean fromShare = false; // 是否是分享来的二维码图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decoder = QrDecoder.getInstance(this);
        Intent startIntent = getIntent();
        if (startIntent != null && startIntent.getAction() != null && startIntent.getAction().equals(Intent.ACTION_SEND)) {
            Bundle bundle = startIntent.getExtras();
            // Only a share carrying EXTRA_STREAM starts a decode; the statistics counter below is
            // incremented either way.
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                fromShare = true;
                Uri widthUri = (Uri) bundle.get(Intent.EXTRA_STREAM);
                // The decode runs off the UI thread; results come back through getHandler.
                new UriDecodeThread(this, widthUri).start();
            }
            StatisticsData.getInstance(getApplicationContext()).decodeQRPicByClickingShareButton++; // 分享来源的解码次数
        } else {
            fromShare = false;
            // Reached for a null intent or any action other than ACTION_SEND.
            pickImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logDebug("onResume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        logDebug("commit scanpic ===requestCode=" + requestCode);
        switch (requestCode) {
            case 12: // 扫描sdcard图片第一步：从系统图库选择图片后
                if (intent != null) {
                	// The picker's result intent is decoded on a separate thread rather than in
                	// this callback.
                	new IntentDecodeThread(this, intent).start();
                } else {
                    finish();
                }
                break;
            // Unlike request 12, decoding here runs synchronously in onActivityResult on the
            // bitmap returned in the "data" extra.
            case 13: // 扫描sdcard图片第二步：选择图片后，初步裁减图片
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        croppedBitmap = bundle.getParcelable("data"); // 根据返回的结果
                    }
                    if (croppedBitmap == null) {// 裁减的图像为空
                        logDebug("===============croppedBitmap == null");
                        // A crop that returned no bitmap is reported as message 16, with no decode
                        // attempted.
                        handler.sendEmptyMessage(16);
                    } else {
                        Result result = decoder.decode(croppedBitmap); // 解析裁减的图像
                        if (result == null) {// 解析失败
                            Message msg = Message.obtain(handler, 11);
                            // Failure is message 11 with arg1 set to 15; success is message 10
                            // carrying the Result as its obj.
                            msg.arg1 = 15;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain(handler, 10, result);
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    finish();
                }
                break;
            case 2:
            	// A RESULT_OK outcome is passed on as this activity's own result; any other code
            	// finishes without setting one.
            	if (resultCode == RESULT_OK) {
            		setResult(RESULT_OK);
            	}
            	finish();
            	break;
            default:
                break;
        }
        // Called after every branch, including those that already called finish.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void pickImage() {
        // Asks for any image type with "return-data" set; its result arrives as request 12.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 12);
        } catch (Exception e) {
            // If the picker cannot be started, the activity ends with result code 6.
            setResult(6);
            finish();
        }
    }

    /**
     * 裁减图片
     * @param uri 选择sdcard图片Uri
     */
    public void cropImage(Uri uri) {
        try {
            // The result returns as request 13 with a square 150 by 150 bitmap (aspect 1:1). A
            // failure to start the crop ends the activity with result 6, as in pickImage.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开起的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 13);
        } catch (Exception e) {
            setResult(6);
            finish();
        }
    }
    private void releaseResources() {
        // Each bitmap is recycled only if present and not already recycled, then nulled so a
        // second call does nothing.
        if (scanBitmap != null && !scanBitmap.isRecycled()) {
            scanBitmap.recycle();
            scanBitmap = null;
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        Environment.initInstance(this);
        Environment.collectGarbage();
        if (handler != null) {
            // Drops pending decode messages so none are handled after destroy; nulling the field
            // then stops later lookups from getting it.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private static final void logDebug(String msg) {
    }

    // The decode threads post through these.
    public static Handler getHandler(ScanPicActivity activity) {
        return activity.handler;
    }

    public static QrDecoder getDecoder(ScanPicActivity activity) {
        return activity.decoder;
    }

    public static void setScanBitmap(ScanPicActivity activity, Bitmap bitmap) {
        // Kept so that releaseResources recycles it when the activity is destroyed.
        activity.scanBitmap = bitmap;
    }
}
