/*
 * Push-service listener that logs the unsubscribe result string together with the pub id it was
 * created for by MessagePushManager.createUnsubscribeListener.
 */
package com.cn21.ecloud.service;

import com.cn21.base.log.Logger2;
import com.cn21.push.inter.ResponeListener;

final class UnsubscribeCallback implements ResponeListener {

	final long pubId;

	UnsubscribeCallback(long pubId) {
		this.pubId = pubId;
	}

	@Override
	public void onCallBack(String result) {
		Logger2.d("MessagePushManager",
				"unSubcribed result =" + result + " with pubId=" + pubId);
	}

}
