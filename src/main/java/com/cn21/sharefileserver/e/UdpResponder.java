/*
 * Answers one received UDP datagram. run replies only when the sender's address differs from
 * deviceId and the text contains a marker string. The reply is a JSON BroastCastMsg describing
 * this device, sent straight to the sender on five consecutive ports from ServerConfig.udpPort.
 */
package com.cn21.sharefileserver.e;

import com.cn21.sharefileserver.BindChecker;
import com.cn21.sharefileserver.bean.BroastCastMsg;
import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpResponder implements Runnable {

	protected DatagramPacket packet = null;
	protected String deviceId = null;
	protected int httpPort;

	public UdpResponder(DatagramPacket packet, String deviceId, int httpPort) {
		super();
		this.packet = packet;
		this.deviceId = deviceId;
		this.httpPort = httpPort;
	}

	private boolean isForeignMessage(String deviceId, String sendclientip,
			String msg) {
		// A packet whose source address string equals deviceId is ignored, and the marker check
		// filters out unrelated traffic.
		return !deviceId.equals(sendclientip) && msg.contains("21cn");
	}

	public void run() {
		DatagramSocket ds = null;
		try {
			String sendclientip = this.packet.getAddress().getHostAddress();
			// Only getLength bytes are decoded, because the buffer can be longer than the
			// datagram.
			String msg = new String(this.packet.getData(), 0,
					this.packet.getLength());
			ClientAddress.log("UdpServer msg:" + msg + " ip:" + sendclientip);

			if (isForeignMessage(this.deviceId, sendclientip, msg)) {

				// The advertised port is offset by the char code of the secret's second character.
				int portOffset = Integer.valueOf(ServerConfig.secret.charAt(1));
				int advertisedPort = this.httpPort - portOffset;
				BroastCastMsg sendClinetMsg = new BroastCastMsg();
				sendClinetMsg.deviceId = this.deviceId;
				sendClinetMsg.IP = this.deviceId;
				sendClinetMsg.deviceType = ServerConfig.deviceType;
				sendClinetMsg.httpPort = advertisedPort;
				sendClinetMsg.deviceName = this.deviceId;
				sendClinetMsg.secret = ServerConfig.secret;
				// bind is 1 only when BindChecker accepts the incoming message text.
				if (BindChecker.getInstance().isBound(msg)) {
					sendClinetMsg.bind = 1;
				} else {
					sendClinetMsg.bind = 0;
				}
				sendClinetMsg.self = 0;

				Gson gson = new Gson();
				msg = gson.toJson(sendClinetMsg);
				ClientAddress.log("UdpServer sendClinetMsg:" + msg);
				ds = new DatagramSocket();
				InetAddress client = InetAddress.getByName(sendclientip);
				byte[] Msg = msg.getBytes();
				int len = Msg.length;
				for (int j = ServerConfig.udpPort; j < ServerConfig.udpPort + 5; j++) {
					DatagramPacket dp = new DatagramPacket(Msg, len, client, j);
					ClientAddress.log("UdpServer send:msg:" + msg);
					ds.send(dp);
					try {
						// Each port gets the same datagram twice, 50 ms apart, so five ports mean
						// ten sends. An interrupt only shortens the pause.
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					ds.send(dp);
					ClientAddress.log("UdpServer send end.....");
				}
			}
		} catch (Exception e) {
			// Failures such as a short secret or a send error are only recorded; the finally block
			// still closes the socket.
			ClientAddress.log("UdpServer Exception:" + e.getMessage());
		} finally {
			if (ds != null) {
				ds.close();
			}
			ClientAddress.log("UdpServer close....");
		}
	}

}
