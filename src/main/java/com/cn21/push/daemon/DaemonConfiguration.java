package com.cn21.push.daemon;

/**
 * A process kept alive by DaemonClient, with the service and the receiver that run in it.
 */
public class DaemonConfiguration {

	public final String processName;
	public final String serviceName;
	public final String receiverName;

	public DaemonConfiguration(String processName, String serviceName, String receiverName) {
		this.processName = processName;
		this.serviceName = serviceName;
		this.receiverName = receiverName;
	}
}
