/*
 * Static helpers for a cloud-storage Android client: they query the system (launcher shortcuts,
 * running services and processes, storage volumes, status bar height), shape strings (byte-bounded
 * truncation, phone masking, file-size text, e-mail domains), sort and filter file lists, and open
 * dialogs, toasts and web pages. Most methods read shared globals instead of taking arguments,
 * chiefly AppGlobals for user, message and config data, ApplicationEx.application for strings and
 * system services, and SessionHolder for the session. Error text comes from server reason codes in
 * getErrorMessage, and isUnknownServerError recognises its fallback text. User actions are stamped
 * at call time and posted to the application's main handler. The static debugMode flag and the
 * single cached Toast are the only mutable state kept here.
 */
package com.cn21.ecloud.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.common.util.ReflectUtils;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.GrantCoinManager;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.activity.FeedBackActivity;
import com.cn21.ecloud.activity.WebViewOrderActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.analysis.bean.ConfigInfo;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.export.LanServerPlatformImpl;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.FullWidthDialog;
import com.cn21.sharefileserver.services.DaemonService;
import com.cn21.ued.apm.util.UEDAgent;
import com.githang.statusbar.StatusBarCompat;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	/**
	 * Gates logException only; it is public and static, so a change by any caller affects every
	 * later call.
	 */
	public static boolean debugMode = true;
	/**
	 * One Toast is shared by all callers: the first call creates it with its own context, and
	 * later calls only swap the text, so a new message replaces the visible one instead of
	 * queueing behind it.
	 */
	private static Toast toast;

	/**
	 * 是否存在指定启动器的快捷方式
	 */
	public static boolean hasLauncherShortcut(Context context, String shortcut) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		Cursor launcher2Cursor = null;
		boolean result = false;
		try {
			// The result depends only on whether a row titled exactly like the shortcut exists;
			// the projected columns are never read.
			cursor = cr.query(Uri.parse("content://com.android.launcher." +
					"settings/favorites?notify=true"), new String[]{"title", "iconResource"}, "title=?",
					new String[]{shortcut}, null);

			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			} else {
				// The launcher2 provider is asked only when the first query returned null or no
				// rows.
				launcher2Cursor = cr.query(Uri.parse("content://com.android.launcher2." +
						"settings/favorites?notify=true"), new String[]{"title", "iconResource"}, "title=?",
						new String[]{shortcut}, null);
				if (launcher2Cursor != null && launcher2Cursor.getCount() > 0) {
					result = true;
				}
			}
		} finally {
			// Both cursors are closed even when a query throws, and the exception still reaches
			// the caller afterwards.
			if (cursor != null) {
				cursor.close();
			}
			if (launcher2Cursor != null) {
				launcher2Cursor.close();
			}
		}
		return result;
	}

	/**
	 * 记录exception
	 */
	public static void logException(Exception exception) {
		if (debugMode && exception != null) {
			exception.printStackTrace();
		}
	}

	/**
	 * 截取字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String truncateToBytes(String origin, int bytes)
			throws UnsupportedEncodingException {
		// A null input gives an empty string rather than an exception. A negative byte limit makes
		// substring throw.
		if (origin == null) {
			return "";
		}
		// Every char takes at least one UTF-8 byte, so the first `bytes` chars are an upper bound
		// on what can fit.
		String tmp = origin.substring(0, origin.length() < bytes ? origin.length() : bytes);
		byte[] buf = tmp.getBytes("UTF-8");
		int len = buf.length;
		int length = bytes;
		// Drops one char per pass until the UTF-8 size fits. For "你好ab" with 4: 8 bytes, then
		// "你好a" at 7, then "你好" at 6, then "你" at 3, which is returned.
		while (len > bytes) {
			--length;
			tmp = origin.substring(0, length > origin.length() ? origin.length() : length);
			buf = tmp.getBytes("UTF-8");
			len = buf.length;
		}
		return tmp;
	}

	/**
	 * 根据文件类型过滤源文件
	 */
	public static ArrayList<File> filterFilesByType(
			List<File> sourceFile, int type) {
		// Null or empty input gives null, not an empty list, so callers must null-check. Non-empty
		// input with no match gives an empty list.
		ArrayList<File> newData = null;
		if (sourceFile != null && sourceFile.size() > 0) {
			newData = new ArrayList<File>();
			for (File fileBean : sourceFile) {
				if (fileBean._type == type) {
					newData.add(fileBean);
				}
			}
		}
		return newData;
	}

	/**
	 * 对指定list的数据排序
	 */
	public static void sortFiles(Context c, List<File> fileList,
								 int type, boolean isReverse) {
		if (fileList == null || fileList.isEmpty()) {
			return;
		}

		// Codes 1, 2 and 3 pick name, size or revision order. Any other code, including 4 from
		// getSortOrderCode, leaves the order as it was, but it is still reversed when isReverse is
		// set.
		switch (type) {
			case 1:
				Collections.sort(fileList, new FileNameComparator());
				break;

			case 2:
				Collections.sort(fileList, new FileSizeComparator());
				break;

			case 3:
				Collections.sort(fileList, new FileRevisionComparator());
				break;
			default:
				break;
		}
		if (isReverse) {
			// Collections.sort is stable, so reversing its result also flips the relative order of
			// items with equal keys.
			Collections.reverse(fileList);
		}
	}

	private static class FileSizeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return compareBySize((File) o1, (File) o2);
		}

		public int compareBySize(File left, File right) {
			// Ascending by _size, normalised to -1, 0 or 1. Comparing longs avoids the overflow
			// that subtraction could cause.
			return left._size > right._size ? 1 : (left._size == right._size ? 0 : -1);
		}

		@Override
		public boolean equals(Object object) {
			return true;
		}
	}

	private static class FileRevisionComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return compareByRevision((File) o1, (File) o2);
		}

		public int compareByRevision(File left, File right) {
			// Starts at 1 so that a NullPointerException from compareTo, such as when left._rev is
			// null, ranks the left file after the right one.
			int result = 1;

			try {
				result = left._rev.compareTo(right._rev);
			} catch (NullPointerException e) {
			}

			// Clamps compareTo's result to -1, 0 or 1, so a string difference of 5 becomes 1.
			result = result > 0 ? 1 : (result == 0 ? 0 : -1);
			return result;
		}

		@Override
		public boolean equals(Object object) {
			return true;
		}
	}

	public static boolean isServiceRunning(Context context,
										   String full_service_name) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are scanned. The class name is compared
		// case-insensitively with the full name passed in.
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(100);
		if (list != null) {
			for (ActivityManager.RunningServiceInfo info : list) {
				String service_name = info.service.getClassName();
				if (service_name
						.equalsIgnoreCase(full_service_name)) {
					return true;
				}
			}
		} else {
			// When the system gives no list, the method logs a warning and returns false, as if
			// the service were not running.
			com.cn21.base.log.Logger2.w("CommonUtils", "拿不到运行时服务列表，调用isServiceRunning（）失效");
		}
		return false;
	}

	/**
	 * 获取完整的SDcard路径
	 */
	public static List<java.io.File> getStoragePaths(Context mContext) {
		List<java.io.File> volumesInfo = new ArrayList<java.io.File>();

		// API 7 and below get a fixed /sdcard. API 8 to 13 get the /mnt parent directory instead
		// of separate volumes. API 14 and up ask StorageManager.getVolumePaths by reflection.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			java.io.File f20AtLeast = new java.io.File("/sdcard");
			volumesInfo.add(f20AtLeast);
		} else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    	java.io.File f21_2AtLeast = new java.io.File("/mnt");
		    	volumesInfo.add(f21_2AtLeast);
		} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			//4.0 以上的版本要通过反射的形式来获取多个SDcard路径信息
			String[] vols = null;
			StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
			vols = (String[])ReflectUtils.invokeMethod(mStorageManager, "getVolumePaths", null);
			// A null reflection result, for example when the call fails, yields an empty list.
			int iSize = vols == null ? 0:vols.length;

			for (int i = 0; i < iSize; i++) {
				java.io.File lsPath = new java.io.File(vols[i]);
				volumesInfo.add(lsPath);
			}
		}
		return volumesInfo;
	}

	public static boolean isPhoneNumber(String username) {
		// Needs exactly 11 characters, all digits, starting with 1. matches() covers the whole
		// string, so "13800001111" passes and "1380000111a" fails.
		return !TextUtils.isEmpty(username) && username.startsWith("1") && username.length() == 11
				&& username.matches("[0-9]*");
	}

	/**
	 * 去除用户输入邮箱中的域名
	 */
	public static String stripEmailDomain(String username) {
		String user_name = "";
		if (TextUtils.isEmpty(username)) {
			return user_name;
		} else if (username.contains("@")) {
			// Cuts at the last "@", so "a@b@c" becomes "a@b". Null or empty input returns "".
			user_name = username.substring(0, username.lastIndexOf("@"));
		} else {
			user_name = username;
		}
		return user_name;
	}


	/**
	 * 邮箱登录，自动添加上默认域名
	 */
	public static String appendEmailDomain(String email) {
		if (TextUtils.isEmpty(email)) {
			return "";
		}
		if (!email.contains("@")) {
			email = email + "@mail.example";
		}
		return email;
	}


	/**
	 * 显示Toast提示，复用同一个Toast实例
	 */
	public static void showToast(Context context, String text) {
		if(toast == null){
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else{
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * 显示自定义状态对话框
	 * @param type 1:成功 0:失败 -1：提示
	 */
	public static Dialog showCustomDialog(Activity activity, String tip, int type) {
		if (activity == null) {
			return null;
		}
		IndicatorDialog dialog = new IndicatorDialog(activity);

		// A type other than -1, 0 or 1 still shows the dialog, without calling any warning or
		// result setup.
		if (type == -1) {
			dialog.showWarning(tip);
		} else if (type == 0) {
			dialog.showResult(false, tip);
		} else if (type == 1) {
			dialog.showResult(true, tip);
		}
		dialog.show();

		return dialog;
	}

	/**
	 * 根据异常获取错误提示信息
	 */
	public static String getErrorMessage(Context context, Exception e) {
		// The network-exception text is the default. It stays when e is null or is neither a
		// network error nor an ECloudResponseException.
		String tip = ApplicationEx.application.getString(R.string.network_exception);
		if (e != null && NetworkUtils.isNetworkException(e)) {
			tip = ApplicationEx.application.getString(R.string.network_exception);
		} else if (e != null && e instanceof ECloudResponseException) {
			int reason = ((ECloudResponseException) e).getReason();
			// Each listed reason code maps to a fixed message. Any other code of this exception
			// type gets the text from getUnknownServerErrorMessage, which isUnknownServerError
			// matches later.
			if (reason == 510 || reason == 509 || reason == 14) {
				tip = "权限不足，操作中断";
			} else if (reason == 2) {
				tip = "文件或文件夹已存在";
			} else if (reason == 3) {
				tip = "文件或文件夹不存在";
			} else if (reason == 49) {
				tip = "批量操作失败";
			} else if (reason == 32){
				tip = "您创建的群空间已达上限，无法继续创建";
			}else if (reason == 51) {
				tip = "不能加密包括群空间的文件夹";
			}else if (reason == 52) {
				tip = "文件夹已经属于一个群空间文件夹";
			}else if (reason == 53) {
				tip = "文件夹已经包含了一个群空间文件夹";
			}
			else if (reason == 11) {
				tip = "文件移动类型检查错误";
			}
			else if (reason == 85) {
				tip = "不能移动到文件目录或者子目录";
			}
			else if (reason == 512) {
				tip = "文件夹内包含没有转存权限的文件";
			}else if (reason == 513) {
				tip = "文件夹内包含没有删除权限的文件";
			}
			else if (reason == 514) {
				tip = "没有设置权限权限";
			}else if (reason == 515) {
				tip = "没有复制权限";
			}else if (reason == 516) {
				tip = "没有上传权限";
			}else if (reason == 517) {
				tip = "没有创建文件夹权限";
			}else if (reason == 518) {
				tip = "没有下载权限";
			}else if (reason == 519) {
				tip = "没有分享权限";
			}else if (reason == 520) {
				tip = "没有移动权限";
			}else if (reason == 521) {
				tip = "没有重命名权限";
			}else if (reason == 522) {
				tip = "没有在线编辑权限";
			}else if (reason == 523) {
				tip = "没有预览权限";
			}else {
				tip = getUnknownServerErrorMessage();
			}
		}

		return tip;
	}

	public static void showErrorToast(Context context, Exception e, String defaultTip) {
		// Uses a smaller code table than getErrorMessage. Permission is 44 or 14 here, and an
		// unlisted reason keeps the network-exception text instead of the unknown-server text.
		String tip = ApplicationEx.application.getString(R.string.network_exception);
		if (e != null && NetworkUtils.isNetworkException(e)) {
			tip = ApplicationEx.application.getString(R.string.network_exception);
		} else if (e != null && e instanceof ECloudResponseException) {
			int reason = ((ECloudResponseException) e).getReason();
			if (reason == 44 || reason == 14) {
				tip = "权限不足，操作中断";
			} else if (reason == 2) {
				tip = "文件已存在";
			} else if (reason == 3) {
				tip = "文件不存在";
			} else if (reason == 49) {
				tip = "批量操作失败";
			} else if (reason == 32){
				tip = "您创建的群空间已达上限，无法继续创建";
			}else if (reason == 51) {
				tip = "不能加密包括群空间的文件夹";
			}else if (reason == 52) {
				tip = "文件夹已经属于一个群空间文件夹";
			}else if (reason == 53) {
				tip = "文件夹已经包含了一个群空间文件夹";
			}
		}
		// Goes through the shared Toast, so it replaces any message already showing.
		showToast(context, tip);
	}

	public static void recordUserAction(String actionKey,
										Map<String, Object> actionInfoMap) {
		UserActionBeanV2 userActionBeanV2 = new UserActionBeanV2();
		userActionBeanV2.actionKey = actionKey;
		// The timestamp is taken now, before posting, so it records when the action happened
		// rather than when the runnable runs.
		userActionBeanV2.actionTime = DateUtils.formatNow(
				"yyyy-MM-dd HH:mm:ss");
		userActionBeanV2.actionInfoMap = actionInfoMap;

		final Handler handler = ((ApplicationEx) ApplicationEx.application).getMainHandler();
		// If the application has no main handler yet, the action is dropped without notice.
		if (handler != null) {
			handler.post(new UserActionRunnable(userActionBeanV2));
		}
	}

	/**
	 * Builds the same bean as recordUserAction, with the time taken at call time; only the posted
	 * runnable class differs.
	 */
	public static void recordUserActionSecondary(String actionKey,
												 Map<String, Object> actionInfoMap) {
		UserActionBeanV2 userActionBeanV2 = new UserActionBeanV2();
		userActionBeanV2.actionKey = actionKey;
		userActionBeanV2.actionTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		userActionBeanV2.actionInfoMap = actionInfoMap;
		final Handler handler = ((ApplicationEx) ApplicationEx.application).getMainHandler();
		if (handler != null) {
			handler.post(new UserActionRunnableSecondary(userActionBeanV2));
		}
	}

	/**
	 * 记录自定义事件
	 *
	 * @param eventId 事件Id
	 * @param paramap 自定义事件参数
	 */
	public static void trackCustomEvent(String eventId, Map<String, String> paramap) {
		// Events are sent only while eventTrackingEnabled is on.
		if (AppDebugConfig.eventTrackingEnabled) {
			// paramap may be null; openFeedback calls this with null.
			UEDAgent.trackCustomKVEvent(ApplicationEx.application, eventId, paramap, null);
		}
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The cast truncates toward zero: 10dp at density 1.5 gives 15, and 1dp at density 0.75
		// gives 0.
		return (int) (dp * scale);
	}

	public static String getAlbumDirectory() {
		return DeviceUtils.getDeviceModel() + "相册";
	}

	/**
	 * 判断配置中的青年出行分享活动当前是否在有效期内
	 */
	private static boolean isTravelShareActive() {
		if (AppGlobals.configList != null && AppGlobals.configList.size() > 0) {
			ConfigInfo temp = null;
			// The first config entry with id "travel_share" is used, and any later duplicates are
			// ignored.
			for (ConfigInfo config : AppGlobals.configList) {
				if ("travel_share".equals(config.id)) {
					temp = config;
					break;
				}
			}
			if (temp != null) {
				try {
					// paramlist must be JSON with fromTime and toTime. A missing key or malformed
					// JSON throws JSONException, which is caught, and the method returns false.
					JSONObject jobj = new JSONObject(temp.paramlist);
					String startTime = jobj.getString("fromTime");
					long fromTime = DateUtils.parseDateTime(startTime).getTime();
					String endTime = jobj.getString("toTime");
					long toTime = DateUtils.parseDateTime(endTime).getTime();
					long nowTime = System.currentTimeMillis();
					// The window includes both ends: a current time equal to fromTime or toTime
					// counts as active.
					if (nowTime >= fromTime && nowTime <= toTime) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 青年出行分享
	 */
	public static void trackShareAction(String fileId, Context context, SharedOptions option) {
		// Only these three share targets, inside the active window, trigger sendGrantCoin with the
		// shared file's id. Every other option does nothing.
		if ((option == SharedOptions.YIXIN_TL || option == SharedOptions.WEIXIN_TL || option == SharedOptions.MICRO_BLOG)
				&& isTravelShareActive()) {
			new GrantCoinManager(context).sendGrantCoin(fileId);
		}
	}

	/**
	 * Checks system, then push, then unread messages, and stops at the first list that
	 * containsUnreadMessage reports true for.
	 */
	public static boolean hasUnreadMessages() {
		boolean existNew = false;

		if (AppGlobals.systemMessages != null
				&& containsUnreadMessage(AppGlobals.systemMessages)) {
			existNew = true;
		}

		if (!existNew && AppGlobals.pushMessages != null
				&& containsUnreadMessage(AppGlobals.pushMessages)) {
			existNew = true;
		}

		//消息列表获取到了未读消息
		if (!existNew && AppGlobals.unreadMessages != null && !existNew) {
			existNew = containsUnreadMessage(AppGlobals.unreadMessages);
		}

		return existNew;
	}

	public static boolean containsUnreadMessage(List<UserMessage.UserMsg> list) {
		boolean existNew = false;
		if (list != null) {
			for (UserMessage.UserMsg msg : list) {
				// A readStatus of exactly 1 counts as unread here; any other value, including 0,
				// does not.
				if (msg.readStatus == 1L) {
					existNew = true;
					break;
				}
			}
		}
		return existNew;
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c;
		Object dimenInstance;
		Field field;
		int x;
		int statusBarHeight = 0;
		try {
			// Reads the integer id of status_bar_height from the platform's internal dimension
			// class by reflection, then converts that resource to pixels with this context's
			// resources.
			c = Class.forName("com.android.internal.R$dimen");
			dimenInstance = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(dimenInstance).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Tab, CR and LF are already covered by \s, so the pattern removes every whitespace run: "a
	 * b\tc\n" becomes "abc". Empty matches are replaced by nothing and have no effect.
	 */
	private static final Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

	/**
	 * 删除String中的非必要字符
	 */
	public static String removeWhitespace(String str) {
		String dest = "";
		if (str != null) {
			Matcher m = whitespacePattern.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;

		try {
			// Flag 0 asks for no extra package details; only whether the lookup succeeds matters.
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
					0);
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException means the package is not installed, so packageInfo stays null
			// and the method returns false.
			e.printStackTrace();
		}

		return packageInfo == null ? false : true;
	}


	/**
	 * 隐藏手机号中间4位
	 */
	public static String maskPhoneNumber(String phone) {
		// phone must not be null, because length() is called before any check. A valid number
		// keeps the first 3 and last 4 digits: "13812345678" becomes "138****5678". Any other
		// input comes back unchanged.
		if (phone.length() == 11 && isPhoneNumber(phone)) {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;
	}


	/**
	 * 是否是主进程
	 */
	public static boolean isMainProcess(Context context) {
		String processName = getCurrentProcessName(context);
		String packageName = context.getPackageName();
		// Defaults to true when the process name cannot be found. Otherwise it is true only when
		// the name equals the package name, so a process named "pkg:remote" is not the main one.
		boolean isMainProcess = true;
		if (!TextUtils.isEmpty(processName)) {
			isMainProcess = processName.equalsIgnoreCase(packageName);
		} else {
			com.cn21.base.log.Logger2.w("util", "无法获取当前进程名称，isCalledOnMainProcess() method 判断可能不准确");
		}

		return isMainProcess;
	}

	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
		if (runningAppProcessInfoList != null && !runningAppProcessInfoList.isEmpty()) {
			for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
				// Matches this process by pid. Returns null when the list is null or empty, or has
				// no entry for the pid.
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return null;
	}


	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the single top task. The app counts as in background when that task's top
		// activity belongs to a different package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

		return (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName()));
	}


	/**
	 * 云朵上的用户名
	 */
	public static String getDisplayName() {
		String displayName = null;
		// Order of preference is a non-empty nickname, then a non-empty login name, then the
		// default nickname string resource, so the result is never null.
		if (AppGlobals.userInfoExt != null && !TextUtils.isEmpty(AppGlobals.userInfoExt._nickname)) {
			displayName = AppGlobals.userInfoExt._nickname;
		}
		if (displayName == null) {
			if (AppGlobals.userInfo != null && !TextUtils.isEmpty(AppGlobals.userInfo._loginName)) {
				displayName = AppGlobals.userInfo._loginName;
			}
		}
		if (displayName == null) {
			displayName = ApplicationEx.application.getString(R.string.default_nick_name);
		}
		return displayName;
	}


	public static void startLanServer(Context context) {
		Intent lanServiceIntent = new Intent();
		lanServiceIntent.setClass(context,
				DaemonService.class);
		// The platform implementation goes into the start intent as a Serializable extra under the
		// key "platform".
		Serializable ias = new LanServerPlatformImpl();
		Bundle bundles = new Bundle();
		bundles.putSerializable("platform", ias);
		lanServiceIntent.putExtras(bundles);
		context.startService(lanServiceIntent);
	}

	public static void showConfirmDialog(Context context, String title, String content) {
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		// The cancel slot becomes a feedback button and the confirm slot an acknowledge button.
		// Both listeners are given the dialog instance.
		confirmDialog.setContent(null, title, content);
		confirmDialog.setTextColor(Color.parseColor("#000000"));
		confirmDialog.setTitleColor(Color.parseColor("#000000"));
		confirmDialog.setCancelButton("意见反馈", new FeedbackClickListener(context, confirmDialog));
		confirmDialog.setConfirmButton("知道了", new DismissClickListener(confirmDialog));
		confirmDialog.show();
	}

	/**
	 * 打开意见反馈页面
	 *
	 * @param context 上下文
	 */
	public static void openFeedback(Context context) {
		// A last login channel of 48 opens the native feedback screen. Any other channel opens the
		// web feedback page built below.
		if (48 == AppPreferences.getLastLoginChannel(context)) {
			context.startActivity(new Intent(context, FeedBackActivity.class));
		} else {
			Intent webViewIntent = new Intent(context, WebViewSimpleActivity.class);
			webViewIntent.putExtra("title", "意见反馈");
			webViewIntent.putExtra("showTopLayout", true);
			// FLAG_ACTIVITY_NEW_TASK lets this intent start from a context that is not an
			// Activity.
			webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String url = context.getString(R.string.feedback_base_url) + "?accessToken=";

			ApiSession apiSesion = SessionHolder.getInstance().getSession();
			// Without a session the accessToken value is left empty, and the URL is still built
			// and opened.
			if (apiSesion != null) {
				url = url + apiSesion.geteAccessToken();
			}
			url = url + "&pID=" + AppConstants.productId;
			url = url + "&clientType=1";
			// EInfo is the only parameter that is URL-encoded here; the other values are appended
			// as they are.
			String buildString = buildClientInfo(context);
			url = url + "&EInfo=" + buildString;
			url = url + "&PVersion=" + AppGlobals.CLIENT_VERSION;
			url = url + "&reURL=" + context.getString(R.string.back_flag);
			url = url + "&modeType=1";
			url = url + "&style=6";
			url = url + "&userId=" + AppPreferences.getUserName(context);
			webViewIntent.putExtra("loadUrl", url);
			context.startActivity(webViewIntent);
		}

		// The click event is tracked for both branches, after the page is started.
		trackCustomEvent("clickSuggestionFeedback", null);
	}


	private static String buildClientInfo(Context context) {
		// Space-separated name/version tokens. URLEncoder then turns spaces into "+" and slashes
		// into "%2F", so the value can sit in a single query parameter.
		StringBuilder eInfo = new StringBuilder().append("Ecloud/" + AppGlobals.CLIENT_VERSION)
				.append(" Android/" + DeviceUtils.getSdkVersion())
				.append(" clientId/" + DeviceUtils.getIMEI(context))
				.append(" imsi/" + DeviceUtils.getSubscriberId(context))
				.append(" clientChannelId/" + AppGlobals.umengChannel);
		String result = null;
		try {
			result = URLEncoder.encode(eInfo.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isUnknownServerError(String message) {
		// Recognises the fallback text that getErrorMessage returns for unlisted reason codes,
		// ignoring case.
		return message != null && message.equalsIgnoreCase(getUnknownServerErrorMessage());
	}


	/**
	 * 根据排序的字段，获取相应的排序code
	 * 文件名称 1，文件大小 2，最近修改时间 3，最近创建时间 4
	 *
	 * @param orderBy 排序字段
	 * @return int
	 */
	public static int getSortOrderCode(String orderBy) {
		// Null or unknown values default to 1. createDate maps to 4, a code that sortFiles does
		// not sort on.
		int sortOrder = 1;
		if ("filename".equals(orderBy)) {
			sortOrder = 1;
		} else if ("filesize".equals(orderBy)) {
			sortOrder = 2;
		} else if ("createDate".equals(orderBy)) {
			sortOrder = 4;
		} else if ("lastOpTime".equals(orderBy)) {
			sortOrder = 3;
		}
		return sortOrder;
	}

	public static String getUnknownServerErrorMessage() {
		return "server failed with unknown reason";
	}

	public static String buildImagePreviewUrl(long fileId, int width, int height) {
		long timestamp = System.currentTimeMillis();
		// The same timestamp is used for signing and in the timeStamp parameter, so both must come
		// from this one read. A width of 200 and height of 300 give the size "200_300".
		String signature = RequestSigner.sign(fileId, width + "_" + height, timestamp);

		String imagePreviewUrl = "https://preview.cloud.example/image/clientImageAction" + "?fileId=" + fileId
				+ "&size=" + width + "_" + height + "&sessionKey="
				+ SessionHolder.getInstance().getSession().getSessionKey()
				+ "&signature=" + signature + "&timeStamp=" + timestamp;
		return imagePreviewUrl;
	}

	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarCompat.setStatusBarColor(activity, color, true);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and 22 a colour of -1, which is opaque white, is replaced by light gray.
			// Below API 21 nothing is changed.
			if (color == -1) {
				color = Color.LTGRAY;
			}
			StatusBarCompat.setStatusBarColor(activity, color, true);
		}
	}

	public static void showNetworkError(Activity context) {
		Intent intent = new Intent(context, WebViewSimpleActivity.class);
		// Shows a page bundled in the app's assets, so it loads without a network connection.
		intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
		intent.putExtra("title", "网络连接不可用");
		// No NEW_TASK flag is added, which is why the parameter is an Activity.
		context.startActivity(intent);
	}


	public static String formatFileSize(long fileS, DecimalFormat df) {
		// With no format given, the value keeps up to two decimals, for example 1.5 or 2.33.
		if (df == null)
			df = new DecimalFormat("###.##");
		String fileSizeString = "";
		double d_temp = fileS / 1024.0 / 1024 / 1024 / 1024;
		// Units step by 1024, and each test is strictly greater than 1.0. So 1536 gives "1.5K",
		// exactly 1024 gives "1024B", and 1048576 gives "1024K".
		if (d_temp > 1.0) {
			fileSizeString = df.format(d_temp) + "T";
		} else {
			d_temp = fileS / 1024.0 / 1024 / 1024;
			if (d_temp > 1.0) {
				fileSizeString = df.format(d_temp) + "G";
			} else {
				d_temp = fileS / 1024.0 / 1024;
				if (d_temp > 1.0) {
					fileSizeString = df.format(d_temp) + "M";
				} else {
					d_temp = (fileS / 1024.0);
					if (d_temp > 1.0) {
						fileSizeString = df.format(d_temp) + "K";
					} else {
						fileSizeString = df.format(fileS) + "B";
					}
				}
			}
		}
		return fileSizeString;
	}


	public static void showRegisterMemberDialog(Context context) {
		final FullWidthDialog dialog = new FullWidthDialog(context);
		// The view is inflated with no parent, and then becomes the dialog's content view.
		View view = LayoutInflater.from(context).inflate(R.layout.register_ecloud_menber_dialog,null);
		TextView register = (TextView) view.findViewById(R.id.dialog_register_member_btn);
		// The register and close listeners both get the dialog, so either one can act on it.
		register.setOnClickListener(new RegisterClickListener(context, dialog));

		ImageView imageView = (ImageView)view.findViewById(R.id.content_icon);
		imageView.setImageResource(R.drawable.copy_file_icon);

		TextView contentTexT = (TextView) view.findViewById(R.id.dialog_content_txt);
		contentTexT.setText("单次转存5万个文件");

		ImageView closeDialog = (ImageView)view.findViewById(R.id.close);
		closeDialog.setOnClickListener(new CloseDialogListener(dialog));
		dialog.setContentView(view);
		dialog.show();;
	}

	public static void openVipPage(Context context) {
		// The VIP page URL comes from a string resource and is passed through
		// UrlHelper.buildSessionUrl before the web view loads it.
		String url = UrlHelper.buildSessionUrl(context.getString(R.string.vip_main_page_url));
		Intent intent = new Intent(context, WebViewOrderActivity.class);
		intent.putExtra("loadUrl", url);
		intent.putExtra("title", "会员");
		// No NEW_TASK flag is set, so the context should be an Activity.
		context.startActivity(intent);
	}

	/**
	 * 屏幕是否关闭
	 */
	public static boolean isScreenOff() {
		// Uses the application context, so it can be called without a context. The result is the
		// inverse of PowerManager.isScreenOn().
		PowerManager powerManager = (PowerManager) ApplicationEx.application.getSystemService(Context.POWER_SERVICE);
		return !powerManager.isScreenOn();
	}
}
