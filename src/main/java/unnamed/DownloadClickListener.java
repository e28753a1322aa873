/*
 * Handles the dialog's button. It checks the network first and then the SD card, showing a long
 * toast when either check fails, and starts the download only when both pass.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.inputmethod.sogou.Environment;

class DownloadClickListener implements View.OnClickListener {
    final DictDownloadController outer;
    DownloadClickListener(DictDownloadController outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v) {
        // The network is checked first, so with neither available only the network toast appears.
        if(!Environment.isNetworkAvailable(outer.context))
            Toast.makeText(outer.context, 2131166067, Toast.LENGTH_LONG).show();
        else if(!Environment.isCanUseSdCard())
            Toast.makeText(outer.context, R.string.no_sdcard, Toast.LENGTH_LONG).show();
        else
            outer.startDownload();

    }
}
