/*
 * Opens a confirm dialog listing the file names of the entry at position. The dialog is titled
 * with the first name, or left untitled when there are none. It is stored in the panel's
 * loadingDialog so that its confirm handler, a DialogDismissClickListener holding this listener
 * and thus the position, can dismiss it and select the entry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

class ShowFilesClickListener implements View.OnClickListener {
    final SymbolAdapter adapter;
    final int position;

    ShowFilesClickListener(SymbolAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList filenames = (ArrayList) this.adapter.panel.getFileNames(this.position);
        String title = "";
        if (filenames.size() > 0) {
            title = (String) filenames.get(0);
        }
        this.adapter.panel.loadingDialog = new ConfirmDialog(this.adapter.panel.context);
        this.adapter.panel.loadingDialog.setTitle(title);
        this.adapter.panel.loadingDialog.setMessage(this.adapter.panel.getFileListText(filenames));
        this.adapter.panel.loadingDialog.setConfirmText(2131165329);
        this.adapter.panel.loadingDialog.initTitleBar();
        this.adapter.panel.loadingDialog.initContentView();
        this.adapter.panel.loadingDialog.setOnConfirmClickListener(new DialogDismissClickListener(this));
        this.adapter.panel.loadingDialog.initButtonBar();
        this.adapter.panel.loadingDialog.show();
    }
}
