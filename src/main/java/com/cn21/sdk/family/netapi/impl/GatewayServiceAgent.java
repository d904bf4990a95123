/*
 * Talks to a home gateway on the local network. searchDevice finds the gateway by its service name
 * through Android network service discovery and reports it once on the main thread. The file
 * commands (list, delete, rename, upload status) each build a POST with newRequest, add
 * URL-encoded headers with setParam, and run it through execute. execute registers the POST so
 * that abortService can cut it off, checks the HTTP status, and then unwraps the GatewayMessage,
 * turning a gateway error code into FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.impl;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.GatewayService;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.util.DLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 家庭网关服务代理. 命令以 POST 发往网关地址，命令号与签名在请求头中（见
 * {@link HelperUtil#addGatewayHeader}），参数为 URL 编码的请求头；网关回复 {@link GatewayMessage}，
 * 其 content 为结果对象的 JSON.
 */
public class GatewayServiceAgent extends AbstractService<BasicServiceParams> implements GatewayService {

	private static final String TAG = "GatewayServiceAgent";

	/** 局域网查找网关的服务类型与等待时长 */
	private static final String SERVICE_TYPE = "_http._tcp.";
	/**
	 * Milliseconds the main-thread handler waits before reporting a search with no match.
	 */
	private static final long SEARCH_TIMEOUT = 5000L;

	/**
	 * Base URL every command is posted to; an empty value makes every command fail in newRequest.
	 */
	private final String mAddress;

	/** 正在等待网关回复的命令，{@link #abortService()} 时中止 */
	private HttpPost mCurrentPost;

	public GatewayServiceAgent(String address) {
		mAddress = address;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(FamilyConfig.DEFAULT_CONNECTION_TIMEOUT);
		mParams.setDefaultSendTimeout(FamilyConfig.DEFAULT_SEND_TIMEOUT);
		mParams.setDefaultRecvTimeout(FamilyConfig.DEFAULT_RECEIVE_TIMEOUT);
		// Stores the parameters and hands them with mHttpClient to HelperUtil.applyServiceParams.
		applyServiceParams(mParams);
	}

	@Override
	public void abortService() {
		// The parent aborts any RestfulRequest, and this class also aborts its own raw HttpPost.
		// Both are guarded by the same instance lock that execute uses.
		super.abortService();
		synchronized (this) {
			if (mCurrentPost != null) {
				mCurrentPost.abort();
			}
		}
	}

	@Override
	public void searchDevice(Context context, final String key, final CallBack<DeviceInfo> callBack) {
		// All result delivery is posted to this main-looper handler, so onPostExecute runs on the
		// main thread while onPreExecute runs on the caller's thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		final NsdManager nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
		callBack.onPreExecute();
		// One-element arrays let the anonymous classes share mutable state, and let finish refer
		// to the listener before it is assigned.
		final boolean[] done = new boolean[1];
		final DeviceInfo[] found = new DeviceInfo[1];
		final NsdManager.DiscoveryListener[] listener = new NsdManager.DiscoveryListener[1];
		// 找到设备或等待超时后回调一次，结果为找到的设备或 null
		final Runnable finish = new Runnable() {
			@Override
			public void run() {
				// Locks on the done array so that the timeout and a resolve racing each other
				// still deliver the callback only once.
				synchronized (done) {
					if (done[0]) {
						return;
					}
					done[0] = true;
				}
				try {
					nsdManager.stopServiceDiscovery(listener[0]);
				} catch (IllegalArgumentException e) {
					// 查找已停止
				}
				// found[0] is null when the timeout fires first or discovery failed to start.
				callBack.onPostExecute(found[0]);
			}
		};
		listener[0] = new NsdManager.DiscoveryListener() {
			@Override
			public void onServiceFound(NsdServiceInfo service) {
				// Only the service whose name equals key is resolved; other services on the
				// network are ignored.
				if (!key.equals(service.getServiceName())) {
					return;
				}
				nsdManager.resolveService(service, new NsdManager.ResolveListener() {
					@Override
					public void onServiceResolved(NsdServiceInfo resolved) {
						DeviceInfo info = new DeviceInfo();
						info.deviceName = resolved.getServiceName();
						info.deviceAddress = "http://" + resolved.getHost().getHostAddress() + ":" + resolved.getPort();
						info.deviceId = attribute(resolved, "deviceId");
						info.deviceBindCode = attribute(resolved, "deviceBindCode");
						found[0] = info;
						// Cancels the pending timeout and reports now instead of waiting the full
						// SEARCH_TIMEOUT.
						handler.removeCallbacks(finish);
						handler.post(finish);
					}

					@Override
					public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
						DLog.w(TAG, "resolve failed: " + errorCode);
					}
				});
			}

			@Override
			public void onStartDiscoveryFailed(String serviceType, int errorCode) {
				// 查找无法开始时按未找到设备回调
				DLog.w(TAG, "discovery failed: " + errorCode);
				handler.removeCallbacks(finish);
				handler.post(finish);
			}

			@Override
			public void onStopDiscoveryFailed(String serviceType, int errorCode) {
			}

			@Override
			public void onDiscoveryStarted(String serviceType) {
			}

			@Override
			public void onDiscoveryStopped(String serviceType) {
			}

			@Override
			public void onServiceLost(NsdServiceInfo service) {
			}
		};
		nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener[0]);
		// Scheduled after discovery starts; if nothing resolves within SEARCH_TIMEOUT, finish
		// reports null.
		handler.postDelayed(finish, SEARCH_TIMEOUT);
	}

	/** 网关在公告（TXT 记录）中给出的值，没有时为 null */
	private static String attribute(NsdServiceInfo service, String name) {
		byte[] value = service.getAttributes().get(name);
		// Decodes the raw TXT record bytes as UTF-8.
		return value == null ? null : new String(value, Charset.forName("utf-8"));
	}

	@Override
	public LocalFileList getGatewayFileList(int command, String dirPath, Integer pageNum, Integer pageSize,
			long familyId) throws FamilyResponseException, IOException, CancellationException {
		HttpPost request = newRequest(command, familyId);
		setParam(request, "dirpath", dirPath);
		// A null page number or page size leaves that header out.
		if (pageNum != null) {
			setParam(request, "pagenum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setParam(request, "pagesize", String.valueOf(pageSize));
		}
		return execute(request, LocalFileList.class);
	}

	@Override
	public void deleteGatewayFile(int command, String fileFullPath, long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		HttpPost request = newRequest(command, familyId);
		setParam(request, "filefullpath", fileFullPath);
		// Passing null as the result class makes execute return null after its error checks.
		execute(request, null);
	}

	@Override
	public LocalFile renameGatewayFile(int command, String fileFullPath, String newName, long familyId)
			throws FamilyResponseException, IOException, CancellationException {
		HttpPost request = newRequest(command, familyId);
		setParam(request, "filefullpath", fileFullPath);
		setParam(request, "newname", newName);
		return execute(request, LocalFile.class);
	}

	@Override
	public GatewayUploadFileStatus getUploadFileStatus(int command, String dirPath, String fileName, Long fileSize,
			String md5, long applicationTypeId) throws FamilyResponseException, IOException, CancellationException {
		// Passing -1 leaves the familyid header out, because newRequest adds it only for values of
		// 0 or more.
		HttpPost request = newRequest(command, -1);
		setParam(request, "dirpath", dirPath);
		setParam(request, "filename", fileName);
		if (fileSize != null) {
			setParam(request, "filesize", String.valueOf(fileSize));
		}
		setParam(request, "md5", md5);
		setParam(request, "applicationtypeid", String.valueOf(applicationTypeId));
		return execute(request, GatewayUploadFileStatus.class);
	}

	private HttpPost newRequest(int command, long familyId) throws FamilyResponseException {
		if (TextUtils.isEmpty(mAddress)) {
			throw new FamilyResponseException("gateway address is null");
		}
		HttpPost request = new HttpPost(mAddress);
		HelperUtil.addGatewayHeader(request, command);
		request.setHeader("command", String.valueOf(command));
		// 0 is sent as "familyid: 0"; any negative value omits the header.
		if (familyId >= 0) {
			request.setHeader("familyid", String.valueOf(familyId));
		}
		return request;
	}

	private static void setParam(HttpPost request, String name, String value) throws IOException {
		// Null or empty values are not sent at all. Others are form-encoded in UTF-8, so "a b"
		// becomes "a+b" and non-ASCII characters become %XX escapes.
		if (!TextUtils.isEmpty(value)) {
			request.setHeader(name, URLEncoder.encode(value, "utf-8"));
		}
	}

	private <T> T execute(HttpPost request, Class<T> resultClass)
			throws FamilyResponseException, IOException, CancellationException {
		// Rejects new commands after abortService until reset is called.
		if (mbAborted) {
			throw new CancellationException();
		}
		synchronized (this) {
			mCurrentPost = request;
		}
		String body;
		try {
			HttpResponse response = mHttpClient.execute(request);
			// Unlike AbstractService.send, headers are saved only when a response arrives, so a
			// connection failure leaves the previous headers in place.
			mResponseHeaders = response.getAllHeaders();
			int statusCode = response.getStatusLine().getStatusCode();
			if (FamilyConfig.DEBUG) {
				DLog.d(TAG, "status line = " + response.getStatusLine());
			}
			// Only 2xx passes. For example, a 404 raises an exception that carries 404 as its
			// status code.
			if (statusCode < 200 || statusCode >= 300) {
				throw new FamilyResponseException("StatusCode:" + statusCode, statusCode);
			}
			if (response.getEntity() == null) {
				throw new FamilyResponseException("No response content!");
			}
			body = EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (IOException e) {
			// An IOException seen after abortService is reported as cancellation rather than as a
			// network error.
			if (mbAborted) {
				throw new CancellationException();
			}
			throw e;
		} finally {
			// Aborting in finally ends the connection whether the body was read or an exception
			// was thrown.
			request.abort();
			synchronized (this) {
				mCurrentPost = null;
			}
		}
		Gson gson = new Gson();
		// The body is parsed only after the connection work is done; a JSON "null" body yields a
		// null message.
		GatewayMessage msg = gson.fromJson(body, GatewayMessage.class);
		if (msg == null) {
			throw new FamilyResponseException("No response content!");
		}
		// A non-empty message from GatewayErrorAnalysis for the result code means the gateway
		// refused the command.
		String error = GatewayErrorAnalysis.getErrorMesage(msg.result);
		if (!TextUtils.isEmpty(error)) {
			throw new FamilyResponseException(error);
		}
		// Null is returned both for commands with no result class and for replies with empty
		// content.
		if (resultClass == null || TextUtils.isEmpty(msg.content)) {
			return null;
		}
		return gson.fromJson(msg.content, resultClass);
	}
}
