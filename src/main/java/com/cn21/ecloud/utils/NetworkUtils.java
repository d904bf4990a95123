/*
 * Classifies connectivity: whether any network is connected, a name and a numeric code for the
 * active network, and whether an exception counts as a network failure. Mobile subtypes are turned
 * into generation codes by getMobileGeneration, which checks the three static TelephonyManager
 * tables through containsValue. checkNetworkPortal reads the state from NetworkStateHelper and
 * throws NetworkPortalException for two of its states.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cn21.ecloud.netapi.exception.NetworkPortalException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkUtils {
	// 2G network types
	public final static int[] NETWORK_2G_TYPES = new int[]{
		TelephonyManager.NETWORK_TYPE_GPRS,
		TelephonyManager.NETWORK_TYPE_EDGE,
		TelephonyManager.NETWORK_TYPE_CDMA
	};

	// 3G network types
	public final static int[] NETWORK_3G_TYPES = new int[]{
		TelephonyManager.NETWORK_TYPE_UMTS,
		TelephonyManager.NETWORK_TYPE_HSDPA,
		TelephonyManager.NETWORK_TYPE_HSUPA,
		TelephonyManager.NETWORK_TYPE_HSPA,
		TelephonyManager.NETWORK_TYPE_EVDO_0,
		TelephonyManager.NETWORK_TYPE_EVDO_A,
		TelephonyManager.NETWORK_TYPE_1xRTT,
		TelephonyManager.NETWORK_TYPE_IDEN,
		TelephonyManager.NETWORK_TYPE_EVDO_B,
		TelephonyManager.NETWORK_TYPE_EHRPD,
		TelephonyManager.NETWORK_TYPE_HSPAP
	};

	// 4G network types
	public final static int[] NETWORK_4G_TYPES = new int[]{
		TelephonyManager.NETWORK_TYPE_LTE
	};

	/**
	 * True if any network from getAllNetworkInfo is connected, not only the active one.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] allNetWorkInfos = connectivity.getAllNetworkInfo();
			if (allNetWorkInfos != null) {
				for (int i = 0; i < allNetWorkInfos.length; i++) {
					if (allNetWorkInfos[i].isConnected()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Gets network type name.
	 * 
	 * @return "WIFI", "GPRS", "CDMA1X", "EVDO" or "MOBILE"; "" when not connected
	 */
	public static String getNetworkTypeName(final Context context) {

		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();

		// No active network, or one that is still connecting, gives an empty string.
		if (info == null || !info.isConnected()) {
			return "";
		}

		final int type = info.getType();
		final int subType = info.getSubtype();

		if (type == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";

		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			// Only EVDO, CDMA and GPRS get their own names; other mobile subtypes such as LTE or
			// HSPA fall through to "MOBILE".
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return "EVDO";

			case TelephonyManager.NETWORK_TYPE_CDMA:
				return "CDMA1X";

			case TelephonyManager.NETWORK_TYPE_GPRS:
				return "GPRS";
			}

			return "MOBILE";
		}

		// Any other connection type, e.g. ethernet, also yields "MOBILE".
		return "MOBILE";
	}

	/**
	 * Codes: 0 means not connected or unknown, 1 is 2G, 2 is 3G, 3 is 4G and 4 is Wi-Fi; e.g. an
	 * LTE connection yields 3 through getMobileGeneration.
	 */
	public static int getNetworkTypeCode(final Context context) {

		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return 0;
		}

		final int type = info.getType();
		final int subType = info.getSubtype();

		if (type == ConnectivityManager.TYPE_WIFI) {
			return 4;

		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			return getMobileGeneration(subType);
		}

		return 0;
	}
	
  	/**
  	 * True only for the listed socket, timeout, DNS, connect and portal exception types or their
  	 * subclasses; null gives false.
  	 */
  	public static boolean isNetworkException(Throwable amExcep) {
  		 return (amExcep != null) &&
  				 ((amExcep instanceof SocketTimeoutException) ||
  						(amExcep instanceof ConnectTimeoutException) ||
  						(amExcep instanceof SocketException) ||
  						(amExcep instanceof UnknownHostException) ||
  				     (amExcep instanceof ConnectException) ||
  				     (amExcep instanceof NetworkPortalException));
  	 }
  	
	// Return the mobile network generation using TelephonyManager constants
	private static int getMobileGeneration(int subType) {
	    // The tables are checked in 2G, 3G, 4G order; e.g. NETWORK_TYPE_HSPA is in the 3G table
	    // and gives 2, and a subtype found in none of them gives 0.
	    if (containsValue(subType, NETWORK_2G_TYPES))
	    	return 1;
	    if (containsValue(subType, NETWORK_3G_TYPES))
	    	return 2;
	    if (containsValue(subType, NETWORK_4G_TYPES))
	    	return 3;

	    return 0;
	}

	/**
	 * Linear scan, which is enough for these short tables.
	 */
	private static boolean containsValue(int val, int[] array) {
	    boolean result = false;
	    for (int v : array) {
	        if (val == v) {
	            result = true;
	            break;
	        }
	    }
	    return result;
	}
	
	  // 网络状态为这两种之一时抛出 NetworkPortalException
    public static void checkNetworkPortal() throws NetworkPortalException {
        // Any other state returns without throwing.
        if(NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_WIFI
                || NetworkStateHelper.getInstance().getState() == NetworkStateHelper.STATE_MOBILE) {
            throw new NetworkPortalException();
        }
    }
}
