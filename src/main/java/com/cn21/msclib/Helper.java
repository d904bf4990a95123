/*
 * Declares the native entry points of the msclib library. Its static initializer loads that
 * library the first time the class is used, so a missing library fails there with an
 * UnsatisfiedLinkError.
 */
package com.cn21.msclib;

import android.util.Log;

public final class Helper {
	static {
		System.loadLibrary("msclib");
	}
	
	public native static byte[] sa5ce1();
	public native static byte[] sae89b();
	public native static byte[] sa1e4d();
	public native static byte[] sa1cce();
	public native static byte[] safb78();
	public native static byte[] sa2dad();
	public native static byte[] sa75b9();
	public native static byte[] sacdb3();
	public native static byte[] saf426();
	public native static byte[] sa998e();
	public native static byte[] sa4907();
	
	@Deprecated
	public native static byte[] dneHandle(byte[] arg1, byte[] arg2);
	@Deprecated
	public native static byte[] dndHandle(byte[] arg1, byte[] arg2);
	public native static byte[] dneHandle2(byte[] arg1, byte[] arg2);
	public native static byte[] dndHandle2(byte[] arg1, byte[] arg2);
	
	/**
	 * Only logs, but the call is a first use of the class, so it runs the static loadLibrary step
	 * at a known point.
	 */
	public static void init() {
		Log.i("Helper", "init !");
	}
	
}
