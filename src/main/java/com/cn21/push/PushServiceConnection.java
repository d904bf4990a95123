/*
 * Collects every push service the manager binds to. Each connection is wrapped as a stub interface
 * and added to manager.services, and its SDK version is recorded. If the service reports itself as
 * admin, it becomes the main control service. This state is shared through static and instance
 * fields of NewPushServiceManager. Once the connection counts show every bind has been answered,
 * manager.chooseMainSerivce is called.
 */
package com.cn21.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cn21.push.service.NewPushServiceStub;
import com.cn21.push.util.PushLogger;

class PushServiceConnection implements ServiceConnection {
	final NewPushServiceManager manager;

	PushServiceConnection(NewPushServiceManager manager) {
		this.manager = manager;
	}

	/**
	 * Only logs; the service stays in manager.services, and the admin fields are not cleared.
	 */
	public void onServiceDisconnected(ComponentName name) {
        PushLogger.debug(NewPushServiceManager.TAG, "onServiceDisconnected--" + name);
	}

	/**
	 * Called on the main thread once per bound service, each time overwriting the static lastConnectedService.
	 */
	public void onServiceConnected(ComponentName name, IBinder binder) {
        PushLogger.debug(NewPushServiceManager.TAG, "ServiceConnection--------------------------------------" + name);

		try {
			NewPushServiceManager.lastConnectedService = NewPushServiceStub.asInterface(binder);
			this.manager.services.add(NewPushServiceManager.lastConnectedService);
			PushLogger.info(NewPushServiceManager.TAG, "service1包名" + NewPushServiceManager.lastConnectedService.getClass().getPackage() + " service的packageNme：" + name.getPackageName() + "-----ClassName:" + name.getClassName()+"------"+name.getShortClassName());
			if(NewPushServiceManager.lastConnectedService != null) {
				int sdkVersionCode = NewPushServiceManager.lastConnectedService.getSdkVersionCode();
				boolean isAdmin = NewPushServiceManager.lastConnectedService.isAdmin();
                PushLogger.info(NewPushServiceManager.TAG, "sdk版本是：" + sdkVersionCode + "是否是管理员：" + isAdmin + " service的packageNme：" + name.getPackageName());
				// With several admin services, the last one to connect wins the static admin
				// fields.
				if(isAdmin) {
					NewPushServiceManager.mMainControlService = NewPushServiceManager.lastConnectedService;
					this.manager.isHasAdmin = isAdmin;
					NewPushServiceManager.adminPackageName = name.getPackageName();
					PushLogger.info(NewPushServiceManager.TAG, "adminPackageName11：" + NewPushServiceManager.adminPackageName);
                    this.manager.adminClassName = name.getClassName();
					this.manager.adminVersion = sdkVersionCode;
					// Substring match: a manager packageName of "com.a" also matches a connected
					// package "com.a.b".
					if(name.getPackageName().indexOf(this.manager.packageName) != -1) {
						this.manager.isAdmin = true;
					}
				}

				// One entry is added per connection that got this far, so the size of versionArray
				// counts the successful connections.
				this.manager.versionArray.add(Integer.valueOf(sdkVersionCode));
                PushLogger.info(NewPushServiceManager.TAG, "------" + this.toString());
                // Choose the main service once every connection has answered
                if(this.manager.enableConnCount + this.manager.disableConnCount == this.manager.allConnCounts && this.manager.versionArray.size() == this.manager.enableConnCount) {
                    PushLogger.info(NewPushServiceManager.TAG, "chooseMainSerivce()conns大小-----" + this.manager.conns.size() + " disableConnCount:" + this.manager.disableConnCount + " enableConnCount_:" + this.manager.enableConnCount + " versionArray.size():" + this.manager.versionArray.size());
                    this.manager.chooseMainSerivce();
                }

			}

		} catch (Exception e) {
            // Failures in the calls on lastConnectedService are only logged; the choice of main service is not
            // made for this connection.
            PushLogger.info(NewPushServiceManager.TAG, "onServiceConnected出错------" + e.toString());
			e.printStackTrace();
		}
	}
}
