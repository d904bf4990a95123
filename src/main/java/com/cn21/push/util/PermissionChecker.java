/*
 * Reports whether the caller or this app holds a permission, and answers false for a null context.
 */
package com.cn21.push.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

	public static boolean hasPermission(Context context, String permission) {
		return context != null
				&& context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
