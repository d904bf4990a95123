/*
 * Keeps the local subscription cache in step with update broadcasts from other apps. The pubId,
 * operation and openId extras arrive encrypted and are decrypted with a shared key string. The
 * cache entry for this app's pubId is then overwritten with either the openId or the marker
 * "entity".
 */
package com.cn21.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.push.NewPushServiceManager;
import com.cn21.push.utils.CipherUtil;
import com.cn21.push.util.OpenIdCache;
import com.cn21.push.util.PushLogger;

public class InterAppBroadcastReceiver extends BroadcastReceiver {
	
	private final String tag = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (context == null || intent == null)
			return;
		
		if ("com.cn21.push.broadcast.ACTION_UPDATE_SUBSCRIBE_CACHE".equals(intent.getAction())) {
			String pubId = intent.getStringExtra("pubId");
			pubId = CipherUtil.decrypt(pubId, "YOUR_INTER_APP_BROADCAST_KEY");
			String operation = intent.getStringExtra("operation");
			operation = CipherUtil.decrypt(operation, "YOUR_INTER_APP_BROADCAST_KEY");
			
			// Only broadcasts for this app's own pubId are handled; if decryption gives null, it
			// cannot equal the number string, so the method also returns here.
			if (!String.valueOf(NewPushServiceManager.getInstance().getPubId()).equals(pubId))
				return;
			
			if (operation == null)
				return;
			else if (operation.equals("unsubscribe")) {
				PushLogger.debug(tag, "onReceive() handle update subscribe cache, unsubscribe");
				try {
					// Unsubscribing stores the literal "entity" in place of an openId; pubId has
					// just matched a long's string form, so Long.valueOf parses it.
					OpenIdCache.saveOpenId(context, Long.valueOf(pubId), "entity");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (operation.equals("subscribe")) {
				String openId = intent.getStringExtra("openId");
				openId = CipherUtil.decrypt(openId, "YOUR_INTER_APP_BROADCAST_KEY");
				PushLogger.debug(tag, "onReceive() handle update subscribe cache, subscribe, openId: " + openId);
				// A subscribe whose openId does not decrypt is dropped, and the cache is left as
				// it was.
				if (openId != null) {
					try {
						OpenIdCache.saveOpenId(context, Long.valueOf(pubId), openId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
