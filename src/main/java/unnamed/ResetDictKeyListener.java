package unnamed;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Back in the reset dialog closes it, as its Cancel does.
 */
public class ResetDictKeyListener extends BackDismissKeyListener {

    public ResetDictKeyListener(SogouDictSettings settings) {
    }
}
