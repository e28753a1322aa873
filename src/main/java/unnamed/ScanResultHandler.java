package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrovan.inputmethod.dimensionalbarcode.scanpic.ScanPicActivity;
import com.google.zxing.Result;

import java.io.InputStream;

/**
 * The QR scan's outcome on the UI thread: 10 carries the decoded Result, which is handed back to
 * the caller as RESULT_OK with its text in the "result" extra; 11 (decode failed) and 16 (no crop)
 * report that the picture holds no code.
 */
public class ScanResultHandler extends Handler {

	/** Longest side a picture is sampled down to before decoding. */
	static final int MAX_SIDE = 1024;

	final ScanPicActivity activity;

	public ScanResultHandler(ScanPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			String text = ((Result) msg.obj).getText();
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", text));
			activity.finish();
			break;
		case 11:
		case 16:
			Toast.makeText(activity, R.string.qr_decode_failed, Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}

	/** Loads the picture at uri, keeps it as the activity's scan bitmap, decodes it and posts 10 or 11. */
	static void decodeAndPost(ScanPicActivity activity, Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			bitmap = null;
		}
		ScanPicActivity.setScanBitmap(activity, bitmap);
		Result result = ScanPicActivity.getDecoder(activity).decode(bitmap);
		Handler handler = ScanPicActivity.getHandler(activity);
		if (handler == null) {
			return;
		}
		if (result == null) {
			Message msg = Message.obtain(handler, 11);
			msg.arg1 = 15;
			handler.sendMessage(msg);
		} else {
			handler.sendMessage(Message.obtain(handler, 10, result));
		}
	}
}
