package com.cn21.sharefileserver.f;

import com.cn21.sharefileserver.lanplatform.LanServerPlatformImportApi;

/**
 * Settings of the running LAN file server.
 */
public class ServerConfig {
	/** HTTP port, the first tried and then the one bound */
	public static int port = 18080;
	/** UDP port, the first tried and then the one bound; answers go to it and the four after it */
	public static int udpPort = 18686;
	public static String deviceType = "android";
	/** Announced with the server; the clients must send it with each HTTP request */
	public static String secret;
	public static LanServerPlatformImportApi platform;
}
