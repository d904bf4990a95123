package com.cn21.push.daemon;

/**
 * The two processes that keep each other alive.
 */
public class DaemonConfigurations {

	public final DaemonConfiguration persistentConfig;
	public final DaemonConfiguration daemonConfig;

	public DaemonConfigurations(DaemonConfiguration persistentConfig, DaemonConfiguration daemonConfig) {
		this.persistentConfig = persistentConfig;
		this.daemonConfig = daemonConfig;
	}
}
