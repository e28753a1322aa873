package com.evrovan.inputmethod.internet;

import android.content.Context;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AppListUploadController;
import unnamed.BaseInternetTask;
import unnamed.InternetRequest;
import unnamed.AppLogger;
import unnamed.RequestCallback;
import unnamed.ResponseCallback;

/**
 * The queue of the app's server requests and the worker thread that runs them one after the
 * other: each request's task gets onPrepare, onWork and onFinish (onError when the work throws),
 * then the request's callbacks are told. A request that is queued is not queued again.
 * Positions count the running request first, then the waiting ones; getState() is the type of
 * the running request, -1 when none runs.
 */
public class BackgroundService {
	private static final String TAG = "BackgroundService";
	private static BackgroundService instance;

	private final Context context;
	private final List<InternetRequest> queue = new ArrayList<InternetRequest>();
	private InternetRequest running;
	private Thread worker;
	private HttpClient client;

	private BackgroundService(Context context) {
		this.context = context;
	}

	public static synchronized BackgroundService getInstance(Context context) {
		if (instance == null) {
			instance = new BackgroundService(context.getApplicationContext());
		}
		return instance;
	}

	/** The service if it was made, else null. */
	public static synchronized BackgroundService peekInstance() {
		return instance;
	}

	/** Queues the request at the end and makes sure the worker runs. */
	public void addRequest(InternetRequest request) {
		enqueue(request);
	}

	public synchronized int enqueue(InternetRequest request) {
		return insert(queue.size(), request);
	}

	/**
	 * Queues the request at the end while fewer than limit requests are waiting, and returns its
	 * position; -1 when the queue is full and the request was not queued.
	 */
	public synchronized int enqueue(InternetRequest request, int limit) {
		if (queue.size() >= limit) {
			return -1;
		}
		return insert(queue.size(), request);
	}

	/** Queues the request before all the waiting ones. */
	public synchronized int enqueueFirst(InternetRequest request) {
		queue.remove(request);
		return insert(0, request);
	}

	/** Queues the request at the given place among the waiting ones (at most the end). */
	public synchronized int submit(InternetRequest request, int position) {
		return insert(Math.min(Math.max(position, 0), queue.size()), request);
	}

	/** Queues the request right behind the last queued or running request of the given type. */
	public synchronized int addRequestToQueue(InternetRequest request, int afterType) {
		int at = running != null && running.getType() == afterType ? 0 : queue.size();
		for (int i = queue.size() - 1; i >= 0; i--) {
			if (queue.get(i).getType() == afterType) {
				at = i + 1;
				break;
			}
		}
		return insert(at, request);
	}

	private int insert(int at, InternetRequest request) {
		if (request == running) {
			return 0;
		}
		int index = queue.indexOf(request);
		if (index < 0) {
			queue.add(at, request);
			index = at;
			notifyAll();
		}
		startWorker();
		return index + (running != null ? 1 : 0);
	}

	/** Drops every waiting request. */
	public synchronized void clear() {
		queue.clear();
	}

	public synchronized void remove(InternetRequest request) {
		queue.remove(request);
	}

	/** The requests in order: the running one, then the waiting ones. */
	private List<InternetRequest> all() {
		List<InternetRequest> all = new ArrayList<InternetRequest>();
		if (running != null) {
			all.add(running);
		}
		all.addAll(queue);
		return all;
	}

	/** Position of a queued request of the same type, -1 if there is none. */
	public synchronized int indexOf(InternetRequest request) {
		return findRequest(request.getType());
	}

	/** Position of the first queued request of the type, -1 if there is none. */
	public synchronized int findRequest(int type) {
		return findRequest(type, Integer.MAX_VALUE);
	}

	/** Position of a request of the type among the first count queued ones, -1 if there is none. */
	public synchronized int findRequest(int type, int count) {
		List<InternetRequest> all = all();
		for (int i = 0; i < all.size() && i < count; i++) {
			if (all.get(i).getType() == type) {
				return i;
			}
		}
		return -1;
	}

	/** The first queued request of the type, or null. */
	public synchronized InternetRequest getRequest(int type) {
		int index = findRequest(type);
		return index < 0 ? null : all().get(index);
	}

	public synchronized int getRequestCount(int type) {
		int count = 0;
		for (InternetRequest request : all()) {
			if (request.getType() == type) {
				count++;
			}
		}
		return count;
	}

	/** The type of the running request, -1 when none runs. */
	public synchronized int getState() {
		return running == null ? -1 : running.getType();
	}

	/** Cancels every request that runs in the foreground, as when its screen is left. */
	public void cancelForeground() {
		for (InternetRequest request : snapshot()) {
			if (!request.isBackgroundMode()) {
				request.cancel(true);
			}
		}
	}

	private synchronized List<InternetRequest> snapshot() {
		return all();
	}

	/** Ends a request early: it leaves the queue and its callbacks are told now. */
	public void finishRequest(InternetRequest request) {
		boolean told;
		synchronized (this) {
			queue.remove(request);
			told = request.getState() == 2;
			request.setState(2);
		}
		if (!told) {
			notifyCallbacks(request);
		}
	}

	/** Hands the phrase range that the cloud server marked to the input method. */
	public void sendPhraseRange(int start, int end) {
		if (SogouIME.instance != null) {
			SogouIME.instance.setSelection(new Object[] { start, end });
		}
	}

	/** True while a request runs or waits. */
	public synchronized boolean isBusy() {
		return running != null || !queue.isEmpty();
	}

	private void startWorker() {
		if (worker == null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					work();
				}
			}, TAG);
			worker.setDaemon(true);
			worker.start();
		}
	}

	private void work() {
		while (true) {
			InternetRequest request;
			synchronized (this) {
				running = null;
				notifyAll();
				while (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				request = queue.remove(0);
				running = request;
			}
			if (request.isAsync()) {
				final InternetRequest async = request;
				new Thread(new Runnable() {
					@Override
					public void run() {
						execute(async);
					}
				}, TAG + " " + request.getType()).start();
			} else {
				execute(request);
			}
		}
	}

	/** Runs one request's task through its hooks and tells its callbacks. */
	void execute(InternetRequest request) {
		BaseInternetTask task = request.getRequestHandler();
		HttpClient httpClient = getClient();
		if (task != null) {
			if (request.isCancelled()) {
				task.onCancel(httpClient, request);
			} else {
				try {
					task.onPrepare(httpClient, request);
					task.onWork(httpClient, request);
					if (request.isCancelled()) {
						task.onCancel(httpClient, request);
					} else {
						task.onFinish(httpClient, request);
					}
				} catch (Exception e) {
					AppLogger.log(TAG, "request " + request.getType() + " failed: " + e);
					task.onError(httpClient, request);
				}
			}
		}
		finishRequest(request);
	}

	private void notifyCallbacks(InternetRequest request) {
		ResponseCallback response = request.getResponseCallback();
		// the app-list upload hands its callback to its connection, which tells it the status
		if (response != null && request.getRequestHandler() != null
				&& !(request.getRequestHandler() instanceof AppListUploadController)) {
			response.onResponse(request.getRequestHandler().getResult());
		}
		RequestCallback callback = request.getFinishCallback();
		if (callback != null) {
			callback.notifyRequestFinished(request);
		}
	}

	/** The HTTP client handed to the tasks, built with the app's own connection settings. */
	private synchronized HttpClient getClient() {
		if (client == null) {
			NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(context);
			client = new DefaultHttpClient(settings.createConnManager(), settings.createHttpParams());
		}
		return client;
	}
}
