package unnamed;

/**
 * The software update has one notification, posted, replaced and cancelled under one id under
 * each of its names. It is 1, the id that the receiver's "sogou.action.closenotify" cancels when
 * it is given none.
 */
public class NotificationIds {

	public static final int SOFTWARE_UPDATE = 1;

	public static final int UPDATE_NOTIFICATION_ID = SOFTWARE_UPDATE;

	public static final int UPGRADE = SOFTWARE_UPDATE;
}
