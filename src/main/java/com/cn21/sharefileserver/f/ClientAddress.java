package com.cn21.sharefileserver.f;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;

/**
 * Address and small helpers of the LAN file server.
 */
public class ClientAddress {

	private static final String TAG = "ShareFileServer";

	private static final String SECRET_CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	public static void log(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * @return a random secret of 16 letters and digits
	 */
	public static String generateSecret() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(SECRET_CHARS.charAt(random.nextInt(SECRET_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * @return the first IPv4 address of this device that is not a loopback one, or "0.0.0.0"
	 */
	public static String getClientIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			log("getClientIp Exception:" + e.getMessage());
		}
		return "0.0.0.0";
	}
}
