/*
 * Static wrapper around NewPushServiceManager that forwards unsubscribe requests and keeps local
 * bookkeeping. unSubscribePub passes the request to the push service, drops the pub id from
 * subscribedPubIds and logs the request. unSubscribeAllTags sends every tag in subscribeTags as
 * one request for a fixed pub id and then empties the list.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.base.log.Logger2;
import com.cn21.push.NewPushServiceManager;
import com.cn21.push.inter.ResponeListener;

import java.util.ArrayList;
import java.util.List;

public class MessagePushManager {
	private static NewPushServiceManager pushManager;
	private static final ArrayList<String> pendingTags;
	private static ArrayList<Long> subscribedPubIds;
	public static final ArrayList<String> subscribeTags;
	
	static
	{
		pendingTags = new ArrayList<String>();
		subscribeTags = new ArrayList<String>();
		pushManager = NewPushServiceManager.getInstance();
	}

	/**
	 * Null tags log as "[]"; otherwise the list's toString form is used.
	 */
	private static String formatTags(List<String> tags) {
		String result = (tags !=null) ? tags.toString() : "[]";
		return result;
	}
	
	public static void unSubscribePub(Context context, long pubId, int event, List<String> tags, ResponeListener callback)
	{
		pushManager.unSubscribePub(context, pubId, event, tags, callback);
		MessagePushManager.removeSubscribedPub(pubId);
		Logger2.d("MessagePushManager", "请求取消关注 pubId=" + pubId + " event=" + event + " tags=" + formatTags(tags));
	}
	
	private static synchronized void removeSubscribedPub(long pubId)
	{
		// The list may be null. The long pubId autoboxes to Long, so remove(Object) is chosen and
		// the id is removed by value, not treated as an index.
		if (subscribedPubIds != null)
		{
			subscribedPubIds.remove(pubId);
		}
	}
	
	public static void unSubscribeAllTags(Context context) {
		if (!subscribeTags.isEmpty()) {
			unSubscribePub(context, 3273304L,
					0, subscribeTags,
					createUnsubscribeListener(3273304L));
			// The list is cleared right after the request is sent, not when the callback reports a
			// result.
			subscribeTags.clear();
		}
	}

	public static ResponeListener createUnsubscribeListener(final long pubId) {
		return new UnsubscribeCallback(pubId);
	}
}
