/*
 * Confirm handler for the file-list dialog opened by ShowFilesClickListener. It counts the click
 * in StatisticsData and dismisses the dialog. It then marks the panel as having files of the
 * entry's filetype, "0" or "1", and selects the entry at the parent's position.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;

import java.util.Map;

class DialogDismissClickListener implements View.OnClickListener {
    final ShowFilesClickListener parent;

    DialogDismissClickListener(ShowFilesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        StatisticsData.getInstance(this.parent.adapter.panel.appContext).sS++;
        this.parent.adapter.panel.loadingDialog.dismiss();
        if (((Map) this.parent.adapter.panel.fileEntries.get(this.parent.position)).get("filetype").toString().equals("0")) {
            this.parent.adapter.panel.hasPrimaryFiles = true;
        }
        if (((Map) this.parent.adapter.panel.fileEntries.get(this.parent.position)).get("filetype").toString().equals("1")) {
            this.parent.adapter.panel.hasSecondaryFiles = true;
        }
        this.parent.adapter.panel.selectFile(this.parent.position);
    }
}
