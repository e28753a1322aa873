package unnamed;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Back in the clear dialog closes it, as its Cancel does.
 */
public class ClearDictKeyListener extends BackDismissKeyListener {

    public ClearDictKeyListener(SogouDictSettings settings) {
    }
}
