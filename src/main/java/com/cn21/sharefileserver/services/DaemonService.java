package com.cn21.sharefileserver.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cn21.sharefileserver.d.HttpServer;
import com.cn21.sharefileserver.e.SelfBroadcastSender;
import com.cn21.sharefileserver.e.UdpServer;
import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;
import com.cn21.sharefileserver.lanplatform.LanServerPlatformImportApi;

import java.net.ServerSocket;

/**
 * Runs the LAN file server: the HTTP server of the shared files and the UDP server that answers
 * discovery probes, and announces the server once by broadcast. Started with the extra "platform"
 * (a LanServerPlatformImportApi); stopped when family sharing is switched off.
 */
public class DaemonService extends Service {

	private HttpServer httpServer;
	private UdpServer udpServer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getSerializableExtra("platform") != null) {
			ServerConfig.platform = (LanServerPlatformImportApi) intent.getSerializableExtra("platform");
		}
		if (ServerConfig.platform == null || !ServerConfig.platform.isEnableHomeShare()) {
			ClientAddress.log("DaemonService home share not enabled");
			stopSelf();
			return START_NOT_STICKY;
		}
		startServers();
		return START_STICKY;
	}

	private synchronized void startServers() {
		if (httpServer != null) {
			return;
		}
		String deviceId = ClientAddress.getClientIp();
		// The UDP answers carry the HTTP port, so it is fixed before either server starts.
		int httpPort = freePort(ServerConfig.port);
		httpServer = new HttpServer(httpPort);
		udpServer = new UdpServer(httpPort, deviceId);
		new Thread(httpServer, "lan_http_server").start();
		new Thread(udpServer, "lan_udp_server").start();
		new Thread(new SelfBroadcastSender(httpPort, deviceId), "lan_self_broadcast").start();
		ClientAddress.log("DaemonService started, http port:" + httpPort + " ip:" + deviceId);
	}

	private static int freePort(int port) {
		for (int p = port; p < port + 1000; p++) {
			try {
				new ServerSocket(p).close();
				return p;
			} catch (Exception e) {
			}
		}
		return port;
	}

	@Override
	public synchronized void onDestroy() {
		if (httpServer != null) {
			httpServer.stop();
			httpServer = null;
		}
		if (udpServer != null) {
			udpServer.stop();
			udpServer = null;
		}
		super.onDestroy();
	}
}
