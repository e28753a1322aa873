/*
 * Handles a row tap by storing the tapped index, then reusing the preference's positive-button
 * handling and closing the dialog. The index is stored first so that handling sees the new choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.ui.PixelPreference;

public class PixelChoiceListener implements DialogInterface.OnClickListener
{
	final PixelPreference preference;

	public PixelChoiceListener(PixelPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(DialogInterface di, int which)
	{
		PixelPreference.setClickedIndex(this.preference, which);
		this.preference.onClick(di, DialogInterface.BUTTON_POSITIVE);
		di.dismiss();
	}
}
