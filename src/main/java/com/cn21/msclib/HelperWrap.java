/*
 * Wraps every native method of Helper behind the public static USE_MSCLIB flag. While the flag is
 * true, each call goes straight to the native method of the same name with the same arguments.
 * While it is false, each call returns a new four-byte array of zeros. Helper is then never used,
 * so its static initializer does not run and the native library is not loaded.
 */
package com.cn21.msclib;

public final class HelperWrap {

	/**
	 * Mutable and read on every call, so a change takes effect on the next call from any caller.
	 * It must be false before Helper is first used if the library should never load.
	 */
	public static boolean USE_MSCLIB = true;
	
	/**
	 * Instance method, unlike the others, so a HelperWrap object is needed to call it.
	 */
	public void init(){
		if(USE_MSCLIB) Helper.init();
	}
	
	public static byte[] sa5ce1() {
		if(USE_MSCLIB) return Helper.sa5ce1();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sae89b() {
		if(USE_MSCLIB) return Helper.sae89b();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sa1e4d() {
		if(USE_MSCLIB) return Helper.sa1e4d();
		return new byte[]{0,0,0,0};
	}
	
	public  static byte[] sa1cce() {
		if(USE_MSCLIB) return Helper.sa1cce();
		return new byte[]{0,0,0,0};
	}

	public static byte[] safb78() {
		if(USE_MSCLIB) return Helper.safb78();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sa2dad() {
		if(USE_MSCLIB) return Helper.sa2dad();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sa75b9() {
		if(USE_MSCLIB) return Helper.sa75b9();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sacdb3() {
		if(USE_MSCLIB) return Helper.sacdb3();
		return new byte[]{0,0,0,0};
	}

	public static byte[] saf426() {
		if(USE_MSCLIB) return Helper.saf426();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sa998e() {
		if(USE_MSCLIB) return Helper.sa998e();
		return new byte[]{0,0,0,0};
	}

	public static byte[] sa4907() {
		if(USE_MSCLIB) return Helper.sa4907();
		return new byte[]{0,0,0,0};
	}

	
	@Deprecated
	public static byte[] dneHandle(byte[] arg1, byte[] arg2) {
		if(USE_MSCLIB) return Helper.dneHandle(arg1, arg2);
		return new byte[]{0,0,0,0};
	}
	
	@Deprecated
	public static byte[] dndHandle(byte[] arg1, byte[] arg2) {
		if(USE_MSCLIB) return Helper.dndHandle(arg1, arg2);
		return new byte[]{0,0,0,0};
	}

	public static byte[] dneHandle2(byte[] arg1, byte[] arg2) {
		if(USE_MSCLIB) return Helper.dneHandle2(arg1, arg2);
		return new byte[]{0,0,0,0};
	}
	
	public static byte[] dndHandle2(byte[] arg1, byte[] arg2) {
		if(USE_MSCLIB) return Helper.dndHandle2(arg1, arg2);
		return new byte[]{0,0,0,0};
	}

}
