package com.cn21.push.util;

/**
 * Texts of the error codes that the SDK answers by itself.
 */
public class ErrorMessages {

	public static String getMessage(int errorCode) {
		switch (errorCode) {
		case 51200001:
			return "未注册，请先调用registerApp注册";
		case 51200002:
			return "订阅或取消订阅正在进行中，请稍后再试";
		case 79700002:
			return "订阅成功，账号绑定失败";
		case 79700003:
			return "订阅成功，账号绑定成功";
		default:
			return "未知错误";
		}
	}
}
