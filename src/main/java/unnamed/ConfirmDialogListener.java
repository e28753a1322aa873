/*
 * Handles the OK button of VoiceUploadPanel's confirm dialog by asking the panel's activity, cast
 * to InnerMultiMediaActivity, to exit multimedia mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
  final VoiceUploadPanel panel;

  ConfirmDialogListener(VoiceUploadPanel panel)
  {
    this.panel = panel;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    ((InnerMultiMediaActivity) panel.activity).exitMultiMedia();
  }
}
