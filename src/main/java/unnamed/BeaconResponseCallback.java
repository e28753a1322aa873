package unnamed;

/** The response callback of the background receiver's beacons: logs what the server answered. */
public class BeaconResponseCallback extends ResponseCallback {
	@Override
	public void onResponse(int result) {
		AppLogger.log("BeaconResponseCallback", "response " + result);
	}
}
