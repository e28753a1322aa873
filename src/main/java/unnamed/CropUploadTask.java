/*
 * Crops a region out of an image file, saves it as a JPEG in the cache directory, then posts that
 * file as multipart form data to a fixed OCR endpoint and hands the answer to an UploadCallback.
 * onWork drives the steps: cropping and saving run only when no saved path was preset, and the
 * upload runs only when a path exists. cancel() can run on another thread during the upload; it
 * disconnects the shared connection, sets the cancelled flag and drops the callback. The flag is
 * checked before cropping, before uploading and before most callbacks. When no saved path is
 * preset, setCropRect must be called before onWork.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.settings.SettingManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.apache.http.client.HttpClient;

public class CropUploadTask extends BaseInternetTask{

    private String originalPath;
    private Context appContext;
    private UploadCallback callback;
    /**
     * Kept in a field, not a local, so that cancel() can disconnect it while uploadImage is
     * blocked on network I/O.
     */
    HttpURLConnection connection = null;
    private Rect cropRect;
    private String savedPath;
    private boolean highQuality = false;
    /**
     * Generated once per class load and shared by all instances; the same string has to appear in
     * the Content-Type header and in every body delimiter.
     */
    private static final String MULTIPART_BOUNDARY = UUID.randomUUID().toString();
    /**
     * With 0, cropBitmap skips the rotation step.
     */
    private int rotation;
    private boolean cancelled = false;

    public CropUploadTask(Context context ,String path ,UploadCallback cb ){
        super(context);
        appContext = context;
        originalPath = path;
        callback = cb;
        rotation =0;
        this.cancelled=false;

        this.mIC = new InternetConnection(context, null);
    }

    /**
     * The rectangle is in the original image's pixel coordinates and becomes the source rectangle
     * in cropBitmap.
     */
    public void setCropRect(Rect cropRect) {
        log("=========setCropRect========rect="+cropRect);
        this.cropRect = cropRect;
    }

    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    /**
     * A preset path makes onWork skip cropping and upload that file directly.
     */
    public void setSavedPath(String path) {
        savedPath = path;
    }

    public void setCallback(UploadCallback listener) {
        callback = listener;
    }

    @Override
	public void onWork(HttpClient httpClient, InternetRequest request) {
     	// If saving fails, saveCroppedImage returns null, and the check below then skips the
     	// upload.
     	if(savedPath == null){
            savedPath = saveCroppedImage();
        }
        if(savedPath != null){
            uploadImage(savedPath);
        }
	}

	/**
	 * Not synchronized, so it can run while uploadImage holds the lock; the disconnect makes
	 * pending stream calls throw, which ends the upload early.
	 */
	public void cancel() {
        try{
            if(connection != null){
                connection.disconnect();
            }
        }catch(Exception e){

        }
  		// The callback is cleared after the flag is set, so later callback invocations are
  		// skipped.
  		cancelled = true;
        callback = null;
	}

    /**
     * Builds the file name from the current time in milliseconds, the configured suffix and
     * ".jpg". For example, time 12345 and suffix "_a" give "12345_a.jpg". The name is joined to
     * the cache directory with no separator added.
     */
    private String saveCroppedImage() {
	      String savePath = null;
	      
	      Bitmap saveBitmap = cropBitmap(rotation, cropRect);
	      String path = ImageStorage.getCacheDir(appContext);
	      File file = new File(path);
	      if( ! file.exists()){
	          file.mkdirs();
	      }

	      String suffix=  SettingManager.getInstance(appContext).getImageFileSuffix();
	      String time = System.currentTimeMillis() +"";
	      StringBuilder stringBuilder = new StringBuilder();
	      stringBuilder.append(time).append(suffix).append(".jpg");
	      String fileName = stringBuilder.toString();
	      
	      log("============path==" + (path + fileName));
	      
	      try{
	    	  savePath = path + fileName;
	    	  ImageStorage.compressBitmapToFile(saveBitmap, savePath, highQuality);    	 
	    	  // The flag is read once here, so the cancel check and the callback call see the same
	    	  // value.
	    	  boolean cancel = cancelled;
              if(callback != null && !cancel){
                  callback.onImageSaved(savePath);
              }
	      }catch (Exception e){
    	      e.printStackTrace();
	    	  savePath = null;
              if(callback != null && !cancelled){
                  // Every failure in this class is reported with code 404, whatever its actual
                  // cause.
                  callback.onError(404);
              }
	      }finally{
	    	  // The bitmap is only needed until it has been compressed; recycling it frees its
	    	  // pixel memory right away.
	    	  if(saveBitmap != null){
	    		  saveBitmap.recycle();
	    	  }
	      }
	      return savePath;
	}

    /**
     * The whole file is decoded before the cancelled check, and the decoded bitmap is recycled if
     * the task was cancelled. A file that cannot be decoded yields null.
     */
    private Bitmap cropBitmap(int rotation, Rect cropRect) {
        Bitmap oriBitmap  = BitmapFactory.decodeFile(originalPath);

        log("======originalBitmap==null="+(oriBitmap == null)+", mOriginalImagePath="+originalPath+", cropRect="+cropRect);
        
        Bitmap bitmap = null;
        if(cancelled){
        	if(oriBitmap != null){
        		try{
        			oriBitmap.recycle();
        		}catch(Exception e){
        			
        		}
        	}
        	return bitmap;
        }
        if (oriBitmap != null) {
            // The destination matches the crop size, so drawBitmap copies pixels one to one. For
            // example, rect (10,20,110,70) gives a 100x50 bitmap.
            int width = cropRect.width();
            int height = cropRect.height();
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap.Config oriConfig = oriBitmap.getConfig();
            // getConfig can return null, in which case ARGB_8888 is kept.
            if (oriConfig != null) {
                config = oriConfig;
            }
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(oriBitmap, cropRect, new Rect(0, 0, width, height), null);

            if (rotation != 0) {
                Matrix matrix = new Matrix();
                // Rotates about the bitmap's centre, and createBitmap sizes the result to the
                // rotated bounds, so 90 degrees turns 100x50 into 50x100. If memory runs out, the
                // unrotated crop is kept.
                matrix.setRotate(rotation, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                }
            }
            try {
            	oriBitmap.recycle();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    /**
     * Synchronized, so one instance runs only one upload at a time.
     */
    private synchronized void uploadImage(String filePath) {
        log( "======2===mCancel="+cancelled);
        if(cancelled){
            return;
        }
        long startTime = System.currentTimeMillis();
        DataOutputStream dos  = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            int filesize = (int) file.length();
            URL url = new URL("http://ocr.example/ocr/answer_by_image");
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                // Both connect and read wait up to 60 seconds.
                connection.setReadTimeout( 60 * 1000 );
                connection.setConnectTimeout( 60 * 1000 );
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Charset", "utf-8");
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + MULTIPART_BOUNDARY);

                // Opening the output stream starts the connection. Any failure up to this point is
                // reported once, and the method returns.
                dos = new DataOutputStream(connection.getOutputStream());

            } catch (Exception e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onError(404);
                }
                return;
            }

            StringBuffer sBuffer = new StringBuffer();
            // Part header: the boundary line, the form field "pic" with the file's name, the
            // content type, and a blank line before the raw bytes.
            sBuffer.append("--").append(MULTIPART_BOUNDARY).append("\r\n");
            sBuffer.append("Content-Disposition:form-data; name=\"pic\"; filename=\"" + file.getName() + "\"\r\n");
            sBuffer.append("Content-Type:image/pjpeg\r\n");
            sBuffer.append("\r\n");

            log("================sBuffer="+sBuffer.toString());

            String str = sBuffer.toString();
            sBuffer.setLength(0);
            // getBytes uses the platform default charset, so a non-ASCII file name is encoded in
            // that charset.
            dos.write(str.getBytes());
            FileInputStream fis = new FileInputStream(new File(filePath));
            try {
            byte[] bts = new byte[1024];
            int len = 0;
            long sum = 0;
            // Progress is reported as a running total after each chunk of up to 1024 bytes. A
            // 2500-byte file gives onProgress(2500,1024), then (2500,2048), then (2500,2500).
            while ((len = fis.read(bts)) != -1) {
                dos.write(bts, 0, len);
                sum += len;
                if(callback != null && !cancelled){
                    callback.onProgress(filesize, sum);
                }
            }
            } finally {
                fis.close();
            }

            // A CRLF ends the part's body, and the boundary followed by "--" closes the multipart
            // body.
            String end = "\r\n";
            byte[] endData = end.getBytes();
            dos.write(endData);
            String end_data = "--" + MULTIPART_BOUNDARY + "--\r\n";
            byte[] end_data1 = end_data.getBytes();
            dos.write(end_data1);
            dos.flush();

            try {
                // getResponseCode sends the request and waits for the reply. Only status 200 reads
                // the body; any other status reports an error.
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();
                    //Get the response buffer
                    ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[512];
                    int currentReadCount = 0;
                    while ((currentReadCount = is.read(byteBuffer)) > 0) {
                        responseBuffer.write(byteBuffer, 0, currentReadCount);
                    }
                    long endTime = System.currentTimeMillis();

                    log("===============result time==" + endTime);

                    if(callback != null && !cancelled){
                        // The whole response body is decoded as UTF-8 and passed on in a single
                        // call.
                        callback.onResult(responseBuffer.toString("UTF-8"));
                    }

                    log("=============oo="+responseBuffer.toString());

                    log("==============end time=========" + System.currentTimeMillis() + ", time=" + (System.currentTimeMillis()-startTime));
                }else {
                    if(callback != null){
                        callback.onError(404);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onError(404);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Write errors, for example after cancel() has disconnected, are reported only when
            // the task was not cancelled.
            if(callback != null && !cancelled){
                callback.onError(404);
            }
        }finally {
            // Runs on every exit, including the early returns, so the stream and the connection
            // are released.
            try{
                if(dos != null){
                    dos.close();
                }
                if(connection != null){
                    connection.disconnect();
                }
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }

    }

    // Debug logging, disabled.
    private void log(String msg) {
    }
}
