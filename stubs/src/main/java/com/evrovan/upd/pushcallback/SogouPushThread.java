/*
 * Stand-in for the push SDK's connection thread (outside code that can't be had): it asks the
 * push stand-in to start and ends.
 */
package com.evrovan.upd.pushcallback;

import android.content.Context;

import unnamed.PushServiceStarter;

public class SogouPushThread extends Thread {
	private final Context context;

	public SogouPushThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		PushServiceStarter.start(context);
	}
}
