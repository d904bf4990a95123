/*
 * Listens for UDP datagrams and hands each one to an UdpResponder on a five-thread pool. The
 * constructor makes sure ServerConfig.secret is set. run picks a free port at or above
 * ServerConfig.udpPort, writes it back there, binds with address reuse, and loops on receive until
 * stop sets the flag and closes the socket.
 */
package com.cn21.sharefileserver.e;

import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UdpServer implements Runnable {

	private volatile boolean stopped = false;
	protected Thread serverThread = null;
	protected ExecutorService executor = Executors.newFixedThreadPool(5);
	private int httpPort;
	private String deviceId;
	private DatagramSocket receiveSocket;

	public UdpServer(int httpPort, String deviceId) {
		super();
		this.httpPort = httpPort;
		this.deviceId = deviceId;
		// A secret already in ServerConfig is kept. Otherwise one is generated, and if that is
		// empty, deviceId is used.
		if (ClientAddress.isEmpty(ServerConfig.secret)) {
			ServerConfig.secret = ClientAddress.generateSecret();
			if (ClientAddress.isEmpty(ServerConfig.secret)) {
				ServerConfig.secret = this.deviceId;
			}
		}
	}

	// Probes up to five ports for a free one and records it as the UDP port.
	private void findFreeUdpPort() {
		int udpport = ServerConfig.udpPort;
		for (int i = udpport; i < udpport + 5; i++) {
			DatagramSocket ds = null;
			try {
				// Each probe socket is closed at once in finally, so the port is only recorded,
				// not held. If all five probes fail, udpPort is left unchanged.
				ds = new DatagramSocket(i);
				ServerConfig.udpPort = i;
				break;
			} catch (IOException e) {
				ClientAddress.log("UdpServer waitForUDPMsgAndResponse Exception e:"
						+ e.getMessage());
			} finally {
				if (ds != null) {
					ds.close();
				}
			}
		}
	}
	
	@Override
	public void run() {
		synchronized (this) {
			this.serverThread = Thread.currentThread();
		}
		this.stopped = false;
		
		findFreeUdpPort();

		byte[] recbuf = new byte[1024];
		try {
			receiveSocket = new DatagramSocket(null);
			// Address reuse must be set before bind to take effect, which is why the socket is
			// created unbound.
			receiveSocket.setReuseAddress(true);
			SocketAddress sockAddress = new InetSocketAddress(
					ServerConfig.udpPort);
			receiveSocket.bind(sockAddress);
			while (!stopped) {
				// A fresh buffer is made for each packet because the responder reads the packet's
				// array later, on another thread.
				recbuf = new byte[1024];
				DatagramPacket receivedPacket = new DatagramPacket(recbuf,
						recbuf.length);
				receiveSocket.receive(receivedPacket);
				ClientAddress.log(" mReceiveDS.receive packet........");
				this.executor.execute(new UdpResponder(receivedPacket,
						this.deviceId, this.httpPort));
			}
		} catch (Exception e) {
			if (!isStopped()) {
				ClientAddress.log("UDPServer Exception:" + e.getMessage());
			}
		}
		this.executor.shutdown();
		ClientAddress.log("Server Stopped");
	}
	
	private synchronized boolean isStopped() {
		return this.stopped;
	}

	public synchronized void stop() {
		this.stopped = true;
		try {
			this.receiveSocket.close();
		} catch (Exception e) {
			throw new RuntimeException("Error closing server", e);
		}
	}
}
