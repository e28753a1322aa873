/*
 * Turns transfer events into progress-change calls on ThemeDimCodeController's progress listener,
 * using 102 on start, 103 on progress and 104 on finish. Progress calls are throttled through the
 * last fraction stored on the controller.
 */
package unnamed;

import com.evrovan.inputmethod.settings.internet.ThemeDimCodeController;

public class ThemeDimCodeProgressListener
    implements TransferListener
{

    public ThemeDimCodeProgressListener(ThemeDimCodeController themeDimCodeController)
    {
        controller = themeDimCodeController;
    }

    public void onFinishTransfer(int i, int j)
    {
        ThemeDimCodeController.getProgressListener(controller).onProgressChange(104, j, i);
    }

    public void onStartTransfer(int i)
    {
        ThemeDimCodeController.getProgressListener(controller).onProgressChange(102, i, 0);
        // Resets the stored fraction so the throttle in onTransfer counts from zero for this
        // transfer.
        ThemeDimCodeController.setLastProgress(controller, 0.0D);
    }

    public void onTransfer(int i, int j)
    {
        // Reports only after more than 5% more progress; for example, with a total of 1000, 60
        // bytes gives 0.06 and is reported, and the next report needs more than 0.11, such as 120
        // bytes.
        if((double)i / (double)j > ThemeDimCodeController.getLastProgress(controller) + 0.05)
        {
            ThemeDimCodeController.getProgressListener(controller).onProgressChange(103, j, i);
            ThemeDimCodeController.setLastProgress(controller, (double)i / (double)j);
        }
    }

    private final ThemeDimCodeController controller;
}
