package unnamed;

import com.evrovan.inputmethod.internet.BackgroundService;

/**
 * One request of the BackgroundService queue: its type (the server call, as
 * NetWorkSettingInfoManager.getUrl numbers them), the task that does the work, and its state.
 * Flag 1 marks a cancelled request.
 */
public class InternetRequest {
	private static int nextId = 1;

	private final int type;
	private final int id;
	private final BaseInternetTask handler;
	private final Object extra;
	private final RequestCallback requestCallback;
	private ResponseCallback responseCallback;
	private int flags;
	private int state;
	private boolean background;
	private boolean async;
	private boolean cacheable = true;

	InternetRequest(int type, BaseInternetTask handler, Object extra,
			RequestCallback requestCallback, boolean background) {
		synchronized (InternetRequest.class) {
			this.id = nextId++;
		}
		this.type = type;
		this.handler = handler;
		this.extra = extra;
		this.requestCallback = requestCallback;
		this.background = background;
	}

	public static String getTypeName(InternetRequest request) {
		return "request type " + request.type;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlag(int flag) {
		flags |= flag;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** Cancelled by flag 1 or by state 1. */
	public boolean isCancelled() {
		return (flags & 1) != 0 || state == 1;
	}

	public boolean isBackgroundMode() {
		return background;
	}

	/** Moves the request to the background or the foreground; its task is told of a change. */
	public void setRunInBackground(boolean background) {
		boolean changed = this.background != background;
		this.background = background;
		if (changed && handler != null) {
			if (background) {
				handler.onSwitchToBackground(this);
			} else {
				handler.onSwitchToForeground(this);
			}
		}
	}

	public boolean isAsync() {
		return async;
	}

	/** An async request runs on its own thread instead of waiting its turn in the queue. */
	public void setAsync(boolean async) {
		this.async = async;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public void setCallback(ResponseCallback callback) {
		responseCallback = callback;
	}

	public ResponseCallback getResponseCallback() {
		return responseCallback;
	}

	public RequestCallback getFinishCallback() {
		return requestCallback;
	}

	/** The task that does this request's work. */
	public BaseInternetTask getRequestHandler() {
		return handler;
	}

	public Object getExtra() {
		return extra;
	}

	/** Points the request's task at a new foreground listener (null detaches it). */
	public void setListener(ForegroundListener listener) {
		if (handler != null) {
			handler.setForegroundWindow(listener);
		}
	}

	/** Points the request's task at an account screen (null detaches it). */
	public void setListener(ShareListener listener) {
		if (handler != null) {
			handler.setForegroundWindow(listener);
		}
	}

	/** Runs the request again: it is queued unless it is queued already. */
	public void start() {
		flags &= ~1;
		state = 0;
		BackgroundService.getInstance(null).addRequest(this);
	}

	/** Marks the request cancelled and takes it off the queue; with notify, its task is told. */
	public void cancel(boolean notify) {
		setFlag(1);
		BackgroundService service = BackgroundService.peekInstance();
		if (service != null) {
			service.remove(this);
		}
		if (notify && handler != null) {
			handler.onCancel(null, this);
		}
	}
}
