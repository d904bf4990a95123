/*
 * Announces this device on the local network. Each run builds a BroastCastMsg with the device id,
 * device type, secret and a port derived from httpPort. It serializes the message to JSON with
 * Gson and sends one UDP broadcast to each of five consecutive ports starting at
 * ServerConfig.udpPort.
 */
package com.cn21.sharefileserver.e;

import com.cn21.sharefileserver.bean.BroastCastMsg;
import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SelfBroadcastSender implements Runnable {

	protected String deviceId = null;
	protected int httpPort;

	public SelfBroadcastSender(int httpPort,
			String deviceId) {
		super();

		this.deviceId = deviceId;
		this.httpPort = httpPort;
		
	}

	public void run() {
		DatagramSocket ds = null;
		// The advertised port is offset by the char code of the secret's second character.
		int portOffset = Integer.valueOf(ServerConfig.secret.charAt(1));
		// The offset is taken before the try, so a null or one-character secret makes run throw
		// instead of logging. UdpServer's constructor is what fills secret.
		int advertisedPort = this.httpPort - portOffset;
		try {
			BroastCastMsg sendClinetMsg = new BroastCastMsg();
			sendClinetMsg.deviceId = this.deviceId;
			sendClinetMsg.IP = this.deviceId;
			sendClinetMsg.deviceType = ServerConfig.deviceType;
			sendClinetMsg.httpPort = advertisedPort;
			sendClinetMsg.deviceName = this.deviceId;
			// bind and self are fixed at 0 in this unsolicited announcement. UdpResponder instead
			// sets bind from BindChecker.
			sendClinetMsg.bind = 0;
			sendClinetMsg.self = 0;
			sendClinetMsg.secret = ServerConfig.secret;
			
			
			Gson gson = new Gson();
			String msg = gson.toJson(sendClinetMsg);

			ClientAddress.log("SendUDPSelfWorkerRunable sendClinetMsg:" + msg);
			ds = new DatagramSocket();
			InetAddress client = InetAddress.getByName("255.255.255.255");
			// getBytes uses the platform's default charset.
			byte[] Msg = msg.getBytes();
			int len = Msg.length;
			// The current udpPort is read here; with 9000 the packet goes to ports 9000 through
			// 9004.
			for (int j = ServerConfig.udpPort; j < ServerConfig.udpPort + 5; j++) {
				DatagramPacket dp = new DatagramPacket(Msg, len,
						client, j);
				ClientAddress.log("SendUDPSelfWorkerRunable send:msg:" + msg);
				ds.send(dp);
				ClientAddress.log("SendUDPSelfWorkerRunable send end.....");
			}
		} catch (Exception e) {
			ClientAddress.log("SendUDPSelfWorkerRunable Exception e:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	
	
}
