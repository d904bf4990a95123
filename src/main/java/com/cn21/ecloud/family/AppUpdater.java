/*
 * Checks the server for a newer client build and, when one is offered, drives the update: a
 * confirm prompt, an APK download into local storage, an integrity check, and opening the file for
 * install. startVersionCheck runs VersionCheckTask, which reports through VersionCheckCallback.
 * showUpdateDialog takes a check result, and its update button calls checkAndInstall, which either
 * reuses a cached APK that still verifies or starts ApkDownloadTask. Start, progress, success and
 * failure flow back through DownloadCallback, and UpdateProgressCallback implements it with
 * progress, install and retry dialogs. Both tasks store any exception in a field during the
 * background step and report it from onResult afterward.
 */
package com.cn21.ecloud.family;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.ManagedAsyncTask;
import com.cn21.common.task.NetApi;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.netapi.AccountService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.DownloadProgressDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class AppUpdater {
	/**
	 * Passed unchanged as the app type argument of every checkClientVersion request.
	 */
	private final long appType = 1;
	/**
	 * Held weakly so a pending check does not keep the caller's context from being collected.
	 */
	private WeakReference<Context> mContextRef;
	/**
	 * Passed through unchanged to the version check request.
	 */
	private long ownerId;

	public AppUpdater(Context context, long ownerId) {
		mContextRef = new WeakReference<Context>(context);
		this.ownerId = ownerId;
	}

	/**
	 * Only when the context is a BaseActivity that is still reachable does the task get that
	 * activity's request manager and get registered through addRequest. Otherwise it runs with a
	 * null NetApi and is not registered.
	 */
	public void startVersionCheck(VersionCheckCallback callback) {
		BaseActivity baseActivity = null;
		if (mContextRef != null && mContextRef.get() != null && mContextRef.get() instanceof BaseActivity) {
			baseActivity = (BaseActivity) mContextRef.get();
		}
		NetApi netApi = baseActivity != null ? baseActivity.getRequestManager() : null;
		VersionCheckTask checkTask = new VersionCheckTask(netApi, callback);
		checkTask.execute();
		if (baseActivity != null) baseActivity.addRequest(checkTask);
	}


	/**
	 * Any exception from the background step is stored in exception rather than thrown, so
	 * onResult can choose between onError and onNewVersion.
	 */
	class VersionCheckTask extends ManagedAsyncTask<Void, Void, ClientVersionCheck> {
		VersionCheckCallback callback;
		Exception exception;
		/**
		 * Assigned on the background thread once the service is obtained, so cancel can abort a
		 * request already in flight; before that point cancel has nothing to abort.
		 */
		private AccountService service;


		public VersionCheckTask(NetApi netApi, VersionCheckCallback callback) {
			super(netApi);
			this.callback = callback;
		}
		@Override
		protected void onPreExecute() {
			if (callback != null) {
				callback.onTaskStarted(this);
			}
		}

		@Override
		protected ClientVersionCheck doInBackground(Void... params) {
			return fetchVersionCheck(params);
		}

		@Override
		protected void onPostExecute(ClientVersionCheck result) {
			onResult(result);
		}

		@Override
		public void cancel() {
			super.cancel();
			if (service != null) {
				service.abortService();
			}
		}

		/**
		 * Gathers device, subscriber and account details and calls checkClientVersion with the
		 * fixed client type and the build's version. Returns null on any failure and leaves the
		 * cause in exception.
		 */
		protected ClientVersionCheck fetchVersionCheck(Void... params) {
			ClientVersionCheck versionCheck = null;
			try {
				ClientBean clientBean = DeviceUtils.getClientInfo(ApplicationEx.application);
				String imsi = DeviceUtils.getSubscriberId(ApplicationEx.application);
				String username = AppPreferences.getUserName(ApplicationEx.application);
				String clientType = "CORPANDROID";
				String clientVersion = AppGlobals.CLIENT_VERSION;
				String terminalSn = clientBean.imei;
				String terminalModel = clientBean.model;
				service = ServicePool.getInstance().getAccountService(true);
				versionCheck = service.checkClientVersion(
						username, clientType, clientVersion, terminalSn, terminalModel, AppGlobals.umengChannel,
						imsi, appType, ownerId);
			} catch (Exception ex) {
				ex.printStackTrace();
				exception = ex;
			}
			return versionCheck;
		}

		/**
		 * An exception takes precedence over the result. If nothing was caught and the result is
		 * null, neither callback fires, so the caller hears nothing after onTaskStarted.
		 */
		protected void onResult(ClientVersionCheck checkResult) {
			if (exception != null) {
				if (callback != null) {
					callback.onError(exception);
				}
			} else if (checkResult != null) {
				if (callback != null) {
					callback.onNewVersion(checkResult);
				}
			}
		}
	}

	/**
	 * Shows the prompt only when a download URL is present; otherwise it does nothing. For a
	 * forced update the dialog ignores back and outside touches and gets no cancel button, so
	 * update now is the only way out.
	 */
	public static void showUpdateDialog(Context context, ClientVersionCheck versionCheck, DownloadCallback callback) {
		if (versionCheck != null && !TextUtils.isEmpty(versionCheck._downloadUrl)) {
			String content = "版本" + versionCheck._cientVersion +"中的新功能\n" + versionCheck._upgradeTip;
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setContentWithIcon(R.drawable.confirm_dialog_icon,  "应用程序有新版本更新", content);
			View.OnClickListener okListener = new UpdateNowClickListener(dialog, versionCheck, callback);
			View.OnClickListener cancelListener = new DismissDialogListener2(dialog);
			dialog.setConfirmButton("立即更新", okListener);
			if (versionCheck.isForceUpdate()) {
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			} else {
				dialog.setCancelButton("暂不更新", cancelListener);
			}

			dialog.show();

			// 添加打点
			CommonUtils.trackCustomEvent("update_dialog", null);
		}
	}

	/**
	 * Keeps the APK at a per-version path under the APK dir. A download starts when forceDownload
	 * is true, when the file is missing, or when it fails verifyApkFile. Otherwise onDownloaded is
	 * called at once with the cached path, and onTaskStarted never fires. A null check result or
	 * an empty URL is reported as IllegalArgumentException through onFailure.
	 */
	public static void checkAndInstall(boolean forceDownload, ClientVersionCheck versionCheck, DownloadCallback callback) {
		if (versionCheck != null
				&& !TextUtils.isEmpty(versionCheck._downloadUrl)) {
			String cacheBase = StorageManager2.getInstance().getApkDir();
			String apkFileName = "cloud189_v" + versionCheck._cientVersion + ".apk";
			// Built by plain string concatenation, so the APK dir must already end with a path
			// separator for the file to land inside it.
			File apkFile = new File(cacheBase + apkFileName);

			if (forceDownload || !apkFile.exists() || !verifyApkFile(versionCheck, apkFile)) {
				ApkDownloadTask task =
						new ApkDownloadTask(versionCheck, callback, cacheBase, apkFileName);
				// Each download gets its own single-thread executor. Calling shutdown right after
				// submitting still lets the queued task run to completion, then lets the thread
				// end.
				ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
				task.executeOnExecutor(executor);
				executor.shutdown();
			} else {
				if (callback != null) {
					callback.onDownloaded(cacheBase + apkFileName);
				}
			}
		} else if (callback != null) {
			callback.onFailure(new IllegalArgumentException("ClientVersionCheck and its element must not null"), versionCheck);
		}

	}

	/**
	 * Downloads into the temp dir, copies the file into saveDir under the same name, verifies it
	 * there, and reports either the final path or the caught exception.
	 */
	static class ApkDownloadTask extends BaseAsyncTask<Void, Long, String> {

		private DownloadCallback callback;
		private ClientVersionCheck versionCheck;
		private String downloadUrl;
		private String saveDir;
		private String fileName;
		private HttpDownloader downloadService;
		private Exception exception;

		public ApkDownloadTask(ClientVersionCheck versionCheck,
				DownloadCallback callback, String saveDir, String fileName) {
			this.callback = callback;
			this.versionCheck = versionCheck;
			this.saveDir = saveDir;
			this.fileName = fileName;
		}

		@Override
		protected void onPreExecute() {
			if (callback != null) {
				callback.onTaskStarted(this);
			}
			// Read here rather than in the constructor; doInBackground relies on this step having
			// run first.
			this.downloadUrl = versionCheck._downloadUrl;
		}

		/**
		 * Besides marking the task cancelled, asks the active downloader to abort the transfer.
		 */
		@Override
		public void cancel() {
			super.cancel();
			if (downloadService != null) {
				downloadService.abortService();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return downloadApk(params);
		}

		/**
		 * Reads the first two published values as total and completed; any further values are
		 * ignored.
		 */
		@Override
		protected void onProgressUpdate(Long... values) {
			if (callback != null) {
				long total = values[0];
				long complete = values[1];
				callback.onProgress(total, complete);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}

		/**
		 * Returns the final path on success, or null when cancelled or when anything fails; on
		 * failure exception holds the cause. The download lands in the temp dir first, so a
		 * partial file never sits at the path that checkAndInstall reuses.
		 */
		protected String downloadApk(Void... params) {
			String apkPath = null;
			FileOutputStream fos = null;
			OutputStream out = null;
			InputStream in = null;
			File tempFile = null;
			try {
				String cacheBase = StorageManager2.getInstance().getTempDir();
				if (!new File(cacheBase).exists())
					new File(cacheBase).mkdirs();
				tempFile = new File(cacheBase + fileName);
				fos = new FileOutputStream(tempFile);
				downloadService = new HttpDownloader(null);
				downloadService.download(downloadUrl, 0, 0, fos, new DownloadProgressListener(this));
				// Closed before the cancel check and the copy so that every byte has reached
				// tempFile before it is read back.
				fos.close();
				// A cancelled download returns null with no exception, so onResult fires no
				// callback.
				if (isCancelled()) {
					return null;
				}
				if (!new File(saveDir).exists())
					new File(saveDir).mkdirs();
				File outFile = new File(saveDir + fileName);
				// Removes any older copy at the destination before writing.
				if (outFile.exists())
					outFile.delete();
				out = new FileOutputStream(outFile);
				in = new FileInputStream(tempFile);
				byte[] buffer = new byte[4096];
				int c;
				while ((c = in.read(buffer)) != -1) {
					out.write(buffer, 0, c);
				}
				out.close();
				in.close();
				tempFile.delete();
				// Verified at its final location after the copy. A failing file is deleted, and
				// the exception thrown here is caught below, so the callback receives it through
				// onFailure.
				boolean checkResult = verifyApkFile(versionCheck, outFile);
				if (checkResult) {
					apkPath = saveDir + fileName;
				} else {
					outFile.delete();
					throw new IllegalStateException(
							"apk checked not passed,please try again");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				exception = ex;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return apkPath;
		}

		/**
		 * Failure takes precedence. A null path with no exception, as after cancellation, fires no
		 * callback.
		 */
		protected void onResult(String apkPath) {
			if (exception != null) {
				if (callback != null) {
					callback.onFailure(exception, versionCheck);
				}
			} else if (apkPath != null) {
				if (callback != null) {
					callback.onDownloaded(apkPath);
				}

			}
		}

	}

	/**
	 * Checks the file in one of three ways. If the check result has an md5, the file's MD5 must
	 * match it ignoring case, and a read error counts as a failure. If there is no md5 but
	 * _installFileSize is nonzero, the length must match exactly; for example, a size of 10485760
	 * passes only a file of exactly that many bytes. If there is neither, the file passes
	 * unchecked. Null arguments fail.
	 */
	private static boolean verifyApkFile(ClientVersionCheck versionCheck, File apkFile) {
		if (versionCheck==null || apkFile==null)
			return false;

		boolean checkResult = false;

		if (!TextUtils.isEmpty(versionCheck._md5)) {
			// 进行md5校验
			Log.v("AppUpdateProcess", "安装包进行md5校验");
			try {
				String apkMd5 = new Md5Helper().getFileMD5String(apkFile);
				checkResult = versionCheck._md5.equalsIgnoreCase(apkMd5);
			} catch (IOException e) {
				e.printStackTrace();
				checkResult = false;
			}
		} else {
			if (versionCheck._installFileSize == 0) {
				// 都为空，不再校验
				Log.v("AppUpdateProcess", "md5和长度都为空，不需要校验，则通过");
				checkResult = true;
			} else {
				// 只校验大小
				Log.v("AppUpdateProcess", "md5值为空，大小校验通过");
				checkResult = apkFile.length() == versionCheck._installFileSize;
			}
		}

		return checkResult;
	}

	/**
	 * Builds the standard dialog-driven DownloadCallback for an activity.
	 */
	public static DownloadCallback createCallback(BaseActivity activity, ClientVersionCheck versionCheck) {
		return new UpdateProgressCallback(activity, versionCheck);
	}

	/**
	 * Skips all UI work once the activity is null or finishing.
	 */
	static class UpdateProgressCallback implements DownloadCallback
	{
		BaseActivity activity;
		ClientVersionCheck versionCheck;
		/**
		 * Created in onTaskStarted, or in onDownloaded when a forced update found a cached APK and
		 * no download ran.
		 */
		private DownloadProgressDialog progressDialog;
		public UpdateProgressCallback(BaseActivity activity, ClientVersionCheck versionCheck) {
			this.activity = activity;
			this.versionCheck = versionCheck;
		}

		@Override
		public void onProgress(long total, long complete) {
			// Multiplies before dividing, in long arithmetic, so small ratios are not cut to zero:
			// complete 512 of total 2048 gives 51200 / 2048 = 25.
			long progress = (100L*complete/total);
			progressDialog.setProgress((int)progress);
		}

		@Override
		public void onTaskStarted(Cancelable cancelable) {
				if (activity != null && !activity.isFinishing()) {
					progressDialog = new DownloadProgressDialog(activity);
					progressDialog.setOnCancelListener(new CancelDownloadListener(this, cancelable));
					// A forced update cannot be cancelled from the progress dialog; otherwise,
					// cancelling the dialog cancels the task through CancelDownloadListener.
					progressDialog.setCancelable(!versionCheck.isForceUpdate());
					progressDialog.setProgressText("准备下载...");
					progressDialog.show();
				}
		}

		@Override
		public void onDownloaded(String apkFile) {
			if (activity != null && !activity.isFinishing()) {
				// A forced update keeps the dialog open with an install button, so the installer
				// can be opened again after the user backs out of it. An optional update just
				// closes the dialog.
				if (versionCheck.isForceUpdate()) {
					if (progressDialog == null) {
						progressDialog = new DownloadProgressDialog(activity);
						progressDialog.setCancelable(!versionCheck.isForceUpdate());
						progressDialog.setProgress(100);
						progressDialog.show();
					}
					progressDialog.setOkButton("安      装", new OpenDownloadUrlListener(this, apkFile));
				} else {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				// Opens the installer right away in both cases.
				FileUtil.openFile(activity, apkFile);

			}
		}

		@Override
		public void onFailure(Exception ex, final ClientVersionCheck versionCheck) {
			if (activity != null && !activity.isFinishing()) {
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setContentWithIcon(R.drawable.dialog_fail_icon, "下载失败，请重试", null);
				View.OnClickListener okListener = new RetryClickListener(this, dialog, versionCheck);
				View.OnClickListener cancelListener = new CloseDialogListener(this, dialog);
				dialog.setConfirmButton("重试", okListener);
				dialog.setCancelButton("取消", cancelListener);
				dialog.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

			}
		}
	}

	/**
	 * onTaskStarted fires only when a real download begins; a cached APK goes straight to
	 * onDownloaded.
	 */
	public interface DownloadCallback {
		void onFailure(Exception ex, ClientVersionCheck versionCheck);

		void onProgress(long total, long complete);

		void onTaskStarted(Cancelable cancelable);

		void onDownloaded(String apkFile);
	}

	/**
	 * onNewVersion receives any non-null server result. The receiver decides whether it actually
	 * offers an update, as showUpdateDialog does by checking the download URL.
	 */
	public interface VersionCheckCallback {
		void onNewVersion(ClientVersionCheck versionCheck);

		void onTaskStarted(Cancelable cancelable);

		void onError(Exception ex);
	}
}
