/*
 * Waits until registered host and port pairs accept a TCP connection, then calls their callbacks
 * once. Callers register hosts on the singleton, and each registration opens a shared wake signal.
 * Worker loops on a cached thread pool claim free checkers from the shared list and run them,
 * pausing up to 30 seconds between failed probes. The hostCheckers list is the lock both for the
 * list and for each checker's threadId claim. shutdown cancels every checker, wakes idle workers
 * so they exit, and unregisters the broadcast receiver.
 */
package com.cn21.ecloud.transfer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.NetworkUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkChecker {
	private static final Object instanceLock = new Object();
	private static NetworkChecker instance;
	final List<HostChecker> hostCheckers = new ArrayList<NetworkChecker.HostChecker>();
	private BroadcastReceiver netChangeReceiver;
	private ExecutorService executor;
	private final ConditionVariable wakeSignal = new ConditionVariable(false);
	private boolean shutdownRequested = false;
	private int workerCount = 0;

	/**
	 * Starts one loop worker (more are added as hosts are registered) and listens for local
	 * "action.net.change" broadcasts.
	 */
	private NetworkChecker() {
		init(1);
		netChangeReceiver = new NetChangeReceiver(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.net.change");
		LocalBroadcastManager.getInstance(ApplicationEx.application).registerReceiver(netChangeReceiver, intentFilter);
	}
	
	public static NetworkChecker getInstance() {
		synchronized (instanceLock) {
			if (null == instance) {
				instance = new NetworkChecker();
			}
		}
		return instance;
	}
	
	private void init(int threads) {
		executor = Executors.newCachedThreadPool();
		workerCount = threads;
		for (int i = 0; i < threads; ++i) {
			executor.execute(new CheckerLoopTask(this));
		}
	}
	
	public void shutdown() {
		synchronized (instanceLock) {
			instance = null;
		}
		shutdownRequested = true;
		synchronized (hostCheckers) {
			for (HostChecker checker : hostCheckers) {
				if (null == checker) continue;
				checker.cancel();
			}
			hostCheckers.clear();
		}
		wakeSignal.open();
		if (null != executor) {
			executor.shutdown();
		}
		LocalBroadcastManager.getInstance(ApplicationEx.application).unregisterReceiver(netChangeReceiver);
	}
	
	public void registerHost(String hostname, int port, HostCallback callback) {
		if (TextUtils.isEmpty(hostname)) return;
		// A port of 0 or less becomes 80, the same default unregisterHost applies, so both calls
		// resolve to the same checker.
		if (port <= 0) port = 80;
		synchronized (hostCheckers) {
			// There is one checker per hostname and port. A second registration only adds its
			// callback, e.g. two callers registering ("h", 0) share the checker for port 80.
			HostChecker host = findChecker(hostname, port);
			if (null == host) {
				host = new HostChecker(hostname, port);
				hostCheckers.add(host);
				if (hostCheckers.size() > workerCount && null != executor && !shutdownRequested) {
					workerCount++;
					executor.execute(new CheckerLoopTask(this));
				}
			}
			if (null != callback) {
				host.addCallback(callback);
			}
		}
		// Opened after the lock is released so that a worker blocked in runCheckLoop wakes and
		// finds the new checker.
		wakeSignal.open();
	}
	
	public void unregisterHost(String hostname, int port, HostCallback callback) {
		if (port <= 0) port = 80;
		HostChecker host;
		synchronized (hostCheckers) {
			host = findChecker(hostname, port);
			if (null != host) {
				host.removeCallback(callback);
				// The checker leaves the list only when its last callback is gone. Removing a
				// callback that was never added changes nothing.
				if (host.callbackCount() == 0) {
					hostCheckers.remove(host);
				}
			}
		}
		if (null != host && host.callbackCount() == 0) {
			host.cancel();
		}
		wakeSignal.open();
	}

	
	final void runCheckLoop() {
		Logger2.d("NetworkChecker", "host checker start looper");
		while (true) {
			HostChecker host;
			synchronized (hostCheckers) {
				// Setting threadId while holding the lock keeps two workers from running the same
				// checker.
				if (null != (host = nextPendingChecker())) {
					host.threadId = Thread.currentThread().getId();
				} else {
					// The signal is closed while the lock is still held. A registration that adds
					// a checker after this point therefore opens the signal after the close, and
					// the wakeup is not lost.
					wakeSignal.close();
				}
			}
			if (null != host) {
				try {
					host.run();
				} finally {
					synchronized (hostCheckers) {
						host.threadId = 0;
					}
				}
			} else {
				// The flag is checked before and after blocking, so a shutdown that opens the
				// signal at any moment ends the loop.
				if (shutdownRequested) {
					break;
				}
				wakeSignal.block();
				if (shutdownRequested) {
					break;
				}
			}
		}
		Logger2.d("NetworkChecker", "host checker shutdown looper");
	}
	
	final void notifyNetworkOpen() {
		new Thread(new ListenerNotifier(this), "NetworkChecker_notifyOpen").start();
	}

	/**
	 * Returns the first checker in list order that is unclaimed and not cancelled, or null. The
	 * caller holds the list lock.
	 */
	private HostChecker nextPendingChecker() {
		if (null != hostCheckers) {
			for (HostChecker checker : hostCheckers) {
				if (null == checker) continue;
				if (0L != checker.threadId) continue;
				if (checker.isCanceled()) continue;
				return checker;
			}
		}
		return null;
	}
	
	private HostChecker findChecker(String hostname, int port) {
		if (null != hostCheckers) {
			for (HostChecker checker : hostCheckers) {
				if (null == checker) continue;
				if (null == checker.host) continue;
				if (checker.host.equals(hostname) && checker.port == port) {
					return checker;
				}
			}
		}
		return null;
	}
	
	/**
	 * Calls NetworkUtils.checkNetworkPortal before connecting. An exception from either step
	 * reaches the caller as a failed probe, including a connect that does not finish within 5000
	 * ms. The socket is closed in every case, and a failure to close is ignored.
	 */
	private void probeHost(String hostname, int port) throws IOException {
		Socket s = new Socket();
		try {
			NetworkUtils.checkNetworkPortal();
			s.connect(new InetSocketAddress(hostname, port),
					5000);
		} finally {
			try {
				s.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	
	public interface HostCallback {
		void onHostAvailable();
	}
	
	class HostChecker implements Runnable {
		public String host;
		public int port;
		public long threadId = 0L;
		private boolean mCanceled = false;
		private List<HostCallback> mCallbacks;
		
		private final transient ConditionVariable retryGate = new ConditionVariable(true);
		
		public HostChecker(String host, int port) {
			this.host = host;
			this.port = port;
		}
		
		public void addCallback(HostCallback callback) {
			if (null == mCallbacks) {
				mCallbacks = new ArrayList<NetworkChecker.HostCallback>(2);
			}
			mCallbacks.add(callback);
		}
		
		public void removeCallback(HostCallback callback) {
			if (null != mCallbacks) mCallbacks.remove(callback);
		}
		
		public void wakeUp() {
			retryGate.open();
		}
		
		public boolean isCanceled() {
			return mCanceled;
		}
		
		public void cancel() {
			mCanceled = true;
		}
		
		public int callbackCount() {
			return null == mCallbacks ? 0 : mCallbacks.size();
		}
		
		@Override
		public void run() {
			while (!mCanceled) {
				Logger2.d("NetworkChecker", "开始检查服务是否可用，host=" + host + " port=" + port);
				Exception ex = null;
				try {
					probeHost(host, port);
				} catch (Exception e) {
					ex = e;
					e.printStackTrace();
				}

				if (null != ex) {
					Logger2.d("NetworkChecker","服務不可用，等待重试，host=" + host + " port=" + port);
					// Closing first means the wait lasts the full 30000 ms unless wakeUp opens the
					// gate during it. An open left over from an earlier wakeUp does not shorten
					// the wait.
					retryGate.close();
					retryGate.block(30000L);
				} else {
					synchronized (hostCheckers) {
						// The checker leaves the shared list before calling back, so no worker
						// claims it again. The callbacks then run once and are cleared.
						hostCheckers.remove(this);
					}
					if (null != mCallbacks) {
						for (HostCallback callback : mCallbacks) {
							if (null == callback) continue;
							callback.onHostAvailable();
						}
						mCallbacks.clear();
					}
					Logger2.d("NetworkChecker", "服務可用，host="+ host + " port=" + port);
					break;
				}
			}
			
			Logger2.d("NetworkChecker", "结束检查，host=" + host + " port=" + port);
		}
	}
}
