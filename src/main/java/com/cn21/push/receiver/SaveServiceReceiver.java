/*
 * Revives the MQTT connection when another app broadcasts "save_main_service". The request is
 * acted on only if its adminPackageName matches the one held by the push service manager. The
 * sender's app id and secret then fill in any credentials not yet set, and the client is started.
 */
package com.cn21.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.push.NewPushServiceManager;
import com.cn21.push.util.PushLogger;
import com.cn21.push.mqtt.ClientInfoManger;
import com.cn21.push.mqtt.MqttAsyncClientManger;

public class SaveServiceReceiver  extends BroadcastReceiver {
	
	String tag="SaveServiceReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
 
		if ("save_main_service".equals(intent.getAction())){
			
			   long appId=intent.getLongExtra("appId", 0);
			   
			   String  appSecret=intent.getStringExtra("appSecret");
			   
			  String adminPackageName=intent.getStringExtra("adminPackageName");
		       
		       PushLogger.debug(tag, "收到了救活主服务的广播isAdmin:");
		       PushLogger.debug(tag, "adminPackageName:"+adminPackageName+" appId:"+appId+"NewPushServiceManager.adminPackageName:"+NewPushServiceManager.adminPackageName);

		       // With no local admin package name there is nothing to compare against, so the
		       // request is ignored.
		       if (NewPushServiceManager.adminPackageName==null||"".equals(NewPushServiceManager.adminPackageName)){
		    	   
		    	   Log.d(tag, "包名为空:");
		    	   return;
		       }
		    	   
		    	   if(NewPushServiceManager.adminPackageName.equals(adminPackageName)){
		    		   
		    		   Log.d(tag, "启动主动服务链接服务器...admin:");
		    		   
			    	   // An APP_ID of 0 counts as unset: a local 0 with intent appId 42 becomes
			    	   // 42, while a local 7 stays 7; the secret is likewise taken only when the
			    	   // local one is empty.
			    	   if (ClientInfoManger.getInstance().getAPP_ID() == 0) {
							ClientInfoManger.getInstance().setAPP_ID(appId);
						}

						if (TextUtils.isEmpty(ClientInfoManger.getInstance().getAPP_SECRET())) {
							ClientInfoManger.getInstance().setAPP_SECRET(appSecret);
						}
					    MqttAsyncClientManger.getInstance().start(context);
		    	   }
	}

}
}
