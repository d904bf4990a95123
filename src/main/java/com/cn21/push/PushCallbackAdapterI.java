/*
 * Adapts the StringCallbackL result to a ResponeListener, passing the string through unchanged.
 */
package com.cn21.push;

import com.cn21.push.callback.StringCallbackL;
import com.cn21.push.inter.ResponeListener;

class PushCallbackAdapterI implements StringCallbackL {
	final NewPushServiceManager manager;
	private final ResponeListener listener;

	PushCallbackAdapterI(NewPushServiceManager manager, ResponeListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * Drops the result silently when no listener was given.
	 */
	@Override
	public void onResult(String result) {
		if(this.listener != null) {
			this.listener.onCallBack(result);
		}

	}
}
