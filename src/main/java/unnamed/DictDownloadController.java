/*
 * Runs the dictionary update from prompt to install. showProgressDialog shows a dialog whose
 * button, through DownloadClickListener, calls startDownload, which queues a Downloader request
 * with the background service. The Downloader reports to a UiTransferListener, which posts
 * runnables to this controller's handler, so dialog updates, the finish step and installCellBin
 * run on the handler's thread. installCellBin shows a touch-blocking mask and a centered popup,
 * replaces the primary dictionary with the unzipped archive and records the new identifier. Two
 * seconds later CompleteRunnable dismisses both windows. Dismissing the dialog before the
 * downloader is OK cancels the transfer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;

public class DictDownloadController {
    private View anchorView;
    /**
     * zipName is both the remote file name appended to the download base URL and the local file
     * name; zipPath is that local file, which installCellBin unzips.
     */
    private String zipName, zipPath, downloadTitle;
    private DownloadProgressDialog progressDialog;
    Context context;
    private PopupWindow popupWindow;
    Downloader downloader;
    /**
     * Built during field initialization, so it uses the Looper of the thread that constructs the
     * controller; every posted runnable (start, progress, finish, completion) runs there.
     */
    Handler handler = new DialogHandler(this);
    private View maskView;
    private PopupWindow maskWindow;

    public DictDownloadController(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        zipName = "com_JFSLM_hwrc_18030.zip";
        zipPath = Environment.FILE_DOWNLOAD_PATH + zipName;
        downloadTitle = this.context.getString(R.string.big_cell_bin_name);
    }

    /**
     * Does nothing when the static IME instance is null. The dialog is created once and reused,
     * and each call resets its texts and replaces its listeners.
     */
    public void showProgressDialog(int state){
        if(SogouIME.instance != null){

            if (progressDialog == null){
                progressDialog = new DownloadProgressDialog(context);
            }

            // Only state 1 passes the dialog to the IME's window configuration; any other value
            // shows it without that step.
            if(state == 1)
                SogouIME.instance.configureDialogWindow(progressDialog, false);

            progressDialog.setHintText(R.string.network_restriction_hint);
            progressDialog.setTitle(R.string.update_cellbin);
            progressDialog.setButtonText(R.string.update_cellbin_sure);
            progressDialog.setOnButtonClickListener(new DownloadClickListener(this));
            progressDialog.show();
            // Set after show(). The dismiss listener cancels a download that is not yet OK, so
            // closing the dialog stops the transfer.
            progressDialog.setOnDismissListener(new DownloadDismissListener(this));
        }
    }

    /**
     * progressDialog must already exist from showProgressDialog; ProgressRunnable calls this with
     * an integer percent.
     */
    public void updateProgress(int percent){
        progressDialog.updateProgress(percent);
    }

    //开始下载
    public void resetProgressDialog(){
        // Called through StartRunnable when the transfer begins; like updateProgress, it needs the
        // dialog created earlier.
        progressDialog.resetProgress();
    }

    //dismiss进度条
    public void dismissProgressDialog(){
        // The null and showing checks let FinishRunnable call this even when the dialog was never
        // created or is already closed.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * A new request is queued only when findRequest(92) returns -1; otherwise the user gets a
     * toast and nothing new starts.
     */
    final void startDownload() {
        int id = BackgroundService.getInstance(context).findRequest(92);
        if (id == -1) {
            // The remote URL is the base URL stored under setting 116 followed by zipName, and the
            // file is saved in FILE_DOWNLOAD_PATH under the same name.
            downloader = new Downloader(context, NetWorkSettingInfoManager.getInstance(context).getUrl(116) + zipName, Environment.FILE_DOWNLOAD_PATH, zipName, context.getString(R.string.update_cellbin));
            InternetRequest request = RequestFactory.createRequest(92, null, null, null, downloader, null, false);
            // The UI listener is attached before the request is queued, so no service callback can
            // arrive before it is set.
            downloader.setListener(new UiTransferListener(this));
            downloader.bindRequest(request);
            request.setRunInBackground(false);
            BackgroundService.getInstance(context).addRequest(request);
        } else {
            Toast.makeText(context, R.string.network_taskmine, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called only by FinishRunnable, and only when the downloaded and total sizes match.
     */
    final void installCellBin(){
        // The popup and full-screen mask go up first, so touches are blocked while the old
        // dictionary is deleted and the archive is unzipped.
        showPopupWindow();

        String path = Environment.CELL_BIN_PATH;
        String dictFileName = RecognizerManager.primaryDictFile;
        //删除已有词库文件
        File file = new File(path + dictFileName);
        // The existing primary dictionary file is removed first, so the unzip writes a fresh copy.
        if(file.exists())
            file.delete();
        //解压新词库文件
        FileUtil.unzip(zipPath, path);
        //保存词库标识
        String sizeAndKey = context.getString(R.string.new_dict) + "_l_" + RecognizerManager.largeDictKey;

        // The stored identifier joins the new_dict string, "_l_" and largeDictKey: with new_dict
        // "D" and key "K" it is "D_l_K".
        SettingManager.getInstance(context).setCellBinInfo(sizeAndKey);
        checkCellBinExists();
        //过一会让弹框消失，并提示下载成功
        handler.postDelayed(new CompleteRunnable(this), 2000);
    }

    private void checkCellBinExists() {
        String path = Environment.CELL_BIN_PATH;
        String dictFileName = RecognizerManager.primaryDictFile;

        if (new File(path + dictFileName).exists()) {
        }
    }

    /**
     * Does nothing without an anchor view, since both windows are shown relative to it.
     */
    private void showPopupWindow() {
        if (anchorView != null) {
            // && binds tighter than ||, so the mask is shown when it was never created or exists
            // but is hidden; maskView and maskWindow are created together, so maskWindow can be
            // queried here.
            if (maskView == null || maskView != null && !maskWindow.isShowing()) {
                showMaskWindow();
            }

            if (popupWindow == null) {
                createPopupWindow();
            }
            if (popupWindow != null) {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }

                popupWindow.update();
            }
        }
    }

    final void dismissPopups() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (maskWindow != null) {
            if (maskWindow.isShowing()) {
                maskWindow.dismiss();
            }
        }

    }

    /**
     * Inflates the popup content. The FILL_PARENT size given to the constructor is replaced just
     * below by a 280 by 70 dp size.
     */
    private void createPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupPadView = inflater.inflate(R.layout.height_padview_dict_download, null, true);
        popupWindow = new PopupWindow(popupPadView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.space));

        // dp to pixels: at density 2.0 the popup is 560 by 140 pixels, and the casts drop any
        // fraction.
        final float scale = context.getResources().getDisplayMetrics().density;
        int width = (int) (280.0f * scale);
        int height = (int) (70.0f * scale);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // The popup takes no input focus and ignores outside touches; the mask underneath handles
        // those touches.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
    }

    private void showMaskWindow() {
        if (maskWindow == null) {
            createMaskWindow();
        }
        if (maskWindow != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            maskWindow.setWidth(dm.widthPixels);
            maskWindow.setHeight(dm.heightPixels);
        }

        if (maskWindow != null) {
            if (!maskWindow.isShowing()) {
                // Gravity 0 places the mask at offset 0,0 instead of centering it like the popup.
                maskWindow.showAtLocation(anchorView, 0, 0, 0);
            }
        }

        // maskWindow is non-null here because createMaskWindow ran above if it was missing.
        maskWindow.update();
    }

    private void createMaskWindow() {

        maskView = new View(context);

        maskView.setBackgroundDrawable(null);
        // Any touch on the mask dismisses both windows, so a tap during install closes them before
        // CompleteRunnable does.
        maskView.setOnTouchListener(touchListener);
        maskWindow = new PopupWindow(maskView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        maskWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mask));
        // With clipping disabled, the window may extend past the screen edges instead of being
        // fitted inside them.
        maskWindow.setClippingEnabled(false);
        maskWindow.setOutsideTouchable(false);
        maskWindow.setTouchable(true);
        maskWindow.setFocusable(false);

    }

    /**
     * All field initializers run before the constructor body, so this listener exists before any
     * createMaskWindow call even though it is declared last.
     */
    private View.OnTouchListener touchListener = new TouchDismissListener(this);

}
