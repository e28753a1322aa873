/*
 * Toggles whether the file entry at position is selected in the panel. Entries of filetype "0" and
 * "1" have separate selection lists, with a combined cap of 20. A click adds the file name when it
 * is not yet selected and the position lies within the primary plus secondary entry count;
 * otherwise it removes the name. Each add or remove is counted in StatisticsData and confirmed
 * with a toast, and the panel's list is refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.inputmethod.settings.internet.StatisticsData;

import java.util.Map;

class FileSelectClickListener implements View.OnClickListener {
    final SymbolAdapter adapter;
    final int position;

    FileSelectClickListener(SymbolAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Selection is keyed by file name, so two entries with the same name share one selected
        // state.
        String fileName = ((Map) this.adapter.panel.fileEntries.get(this.position)).get("filename").toString();
        boolean isPrimary = false;
        boolean isSecondary = false;
        // The two types are checked separately. An entry of any other type changes nothing, but
        // the list is still refreshed. The has-files flags are set on every click of a matching
        // entry, including one that deselects.
        if (((Map) this.adapter.panel.fileEntries.get(this.position)).get("filetype").toString().equals("0")) {
            isPrimary = true;
            this.adapter.panel.hasPrimaryFiles = true;
        }
        if (((Map) this.adapter.panel.fileEntries.get(this.position)).get("filetype").toString().equals("1")) {
            isSecondary = true;
            this.adapter.panel.hasSecondaryFiles = true;
        }
        if (isPrimary) {
            // Adding needs the name to be absent and the position below the combined entry count.
            // If either check fails, the else branch removes the name, which changes nothing when
            // the name was absent.
            if (!this.adapter.panel.selectedPrimary.contains(fileName)
                    && (this.position < this.adapter.panel.primaryFileEntries.size() + this.adapter.panel.secondaryFileEntries.size())) {
                // The cap counts both lists: with 20 names selected, one more makes 21 > 20, so
                // the limit dialog is shown if it exists and nothing is added.
                if (this.adapter.panel.selectedPrimary.size() + this.adapter.panel.selectedSecondary.size() + 1 > 20) {
                    if (this.adapter.panel.limitDialog != null) {
                        this.adapter.panel.limitDialog.show();
                    }
                } else {
                    StatisticsData.getInstance(this.adapter.panel.appContext).sQ++;
                    if (!this.adapter.panel.selectedPrimary.contains(fileName)) {
                        this.adapter.panel.selectedPrimary.add(fileName);
                        // One Toast is made lazily and then reused, with setText switching its
                        // message between the added and removed texts.
                        if (this.adapter.panel.toast == null) {
                            this.adapter.panel.toast = Toast.makeText(this.adapter.panel.context, 2131165326, 0);
                        }
                        this.adapter.panel.toast.setText(2131165326);
                        this.adapter.panel.toast.show();
                    }
                }
            } else {
                StatisticsData.getInstance(this.adapter.panel.appContext).sR++;
                this.adapter.panel.selectedPrimary.remove(fileName);
                if (this.adapter.panel.toast == null) {
                    this.adapter.panel.toast = Toast.makeText(this.adapter.panel.context, 2131165327, 0);
                }
                this.adapter.panel.toast.setText(2131165327);
                this.adapter.panel.toast.show();
            }
        }
        if (isSecondary) {
            // Same rules as the primary branch, applied to the secondary list; the cap still
            // counts both lists.
            if (!this.adapter.panel.selectedSecondary.contains(fileName)
                    && (this.position < this.adapter.panel.primaryFileEntries.size() + this.adapter.panel.secondaryFileEntries.size())) {
                if (this.adapter.panel.selectedSecondary.size() + this.adapter.panel.selectedPrimary.size() + 1 > 20) {
                    if (this.adapter.panel.limitDialog != null) {
                        this.adapter.panel.limitDialog.show();
                    }
                } else {
                    StatisticsData.getInstance(this.adapter.panel.appContext).sQ++;
                    if (!this.adapter.panel.selectedSecondary.contains(fileName)) {
                        this.adapter.panel.selectedSecondary.add(fileName);
                        if (this.adapter.panel.toast == null) {
                            this.adapter.panel.toast = Toast.makeText(this.adapter.panel.context, 2131165326, 0);
                        }
                        this.adapter.panel.toast.setText(2131165326);
                        this.adapter.panel.toast.show();
                    }
                }
            } else {
                StatisticsData.getInstance(this.adapter.panel.appContext).sR++;
                this.adapter.panel.selectedSecondary.remove(fileName);
                if (this.adapter.panel.toast == null) {
                    this.adapter.panel.toast = Toast.makeText(this.adapter.panel.context, 2131165327, 0);
                }
                this.adapter.panel.toast.setText(2131165327);
                this.adapter.panel.toast.show();
            }
        }
        // Refreshes the list so the rows show the new selection state.
        this.adapter.panel.listAdapter.notifyDataSetChanged();
    }
}
