/*
 * Transfer listener for ThemeAdvertisementController downloads that ignores start, progress and
 * finish events; it keeps the controller reference but never reads it.
 */
package unnamed;

class NoOpTransferListener
    implements TransferListener
{
	final ThemeAdvertisementController owner;

	NoOpTransferListener(ThemeAdvertisementController controller) {
		owner = controller;
	}

    public void onFinishTransfer(int i, int j)
    {
    }

    public void onStartTransfer(int i)
    {
    }

    public void onTransfer(int i, int j)
    {
    }
}
