package com.cn21.sharefileserver.bean;

/**
 * The JSON that the LAN file server sends over UDP to announce itself. httpPort is the real port
 * less the char code of the secret's second character.
 */
public class BroastCastMsg {
	public String deviceId;
	public String IP;
	public String deviceType;
	public int httpPort;
	public String deviceName;
	public String secret;
	/** 1 when the probing account is a member of this family */
	public int bind;
	public int self;
}
