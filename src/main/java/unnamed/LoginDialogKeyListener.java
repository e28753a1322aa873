package unnamed;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Back in the sign-out dialog closes it, as its Cancel does.
 */
public class LoginDialogKeyListener extends BackDismissKeyListener {

    public LoginDialogKeyListener(SogouDictSettings settings) {
    }
}
