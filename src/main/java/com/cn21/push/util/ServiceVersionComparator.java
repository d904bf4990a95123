/*
 * Sorting with this comparator puts the highest getSdkVersionCode first. Equal versions fall back
 * to package name order, with a null name compared as the text "null".
 */
package com.cn21.push.util;

import android.os.RemoteException;

import com.cn21.push.service.INewPushService;

import java.util.Comparator;

/**
 * Orders push services highest SDK version first, then by package name.
 */
public class ServiceVersionComparator implements Comparator<INewPushService> {

	@Override
	public int compare(INewPushService lhs, INewPushService rhs) {
		try {
			int byVersion = rhs.getSdkVersionCode() - lhs.getSdkVersionCode();
			if (byVersion != 0) {
				return byVersion;
			}
			return String.valueOf(lhs.getPackageName()).compareTo(String.valueOf(rhs.getPackageName()));
		} catch (RemoteException e) {
			// A RemoteException makes the pair compare as equal, which leaves their relative order
			// to the sort.
			return 0;
		}
	}
}
