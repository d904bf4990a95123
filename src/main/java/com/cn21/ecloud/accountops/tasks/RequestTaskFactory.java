/*
 * Maps a request type code to a new LoginStrategy, passing the user name and password only to the
 * strategies whose constructors take them.
 */
package com.cn21.ecloud.accountops.tasks;

/**
 * 用于生成一个LoginTask
 */
public class RequestTaskFactory {
	public static final int REQUEST_USERNAME_PASSWORD = 3; // 以帐号和密码方式登陆
	public static final int REQUEST_DYNAMIC_PWD = 4; // 动态密码登录
	public static final int REQUEST_CACHE_TOKEN = 1; // 利用缓存token登陆
	public static final int REQUEST_GUEST = 2; // 访客登录方式
	public static final int REQUEST_SESSION_REFRESH = 5; // 刷新Session
	
	public static LoginStrategy createTask(int taskType, String userName, String passWord) {
		// An unknown type code returns null; startTask skips a null strategy.
		LoginTask request = null;
		switch (taskType) 
		{
		case REQUEST_DYNAMIC_PWD:
			// This strategy takes only the account; loginWithDynamicPwd sets the SMS password on
			// it afterwards.
			request = new DynamicPwdLoginTask(userName);
			break;
		case REQUEST_CACHE_TOKEN:
			request = new CacheTokenLoginTask();
			break;
			
		case REQUEST_GUEST:
			request = new GuestLoginTask();
			break;
			
		case REQUEST_USERNAME_PASSWORD:
			request = new PasswordLoginTask(userName, passWord);
			break;
		
		case REQUEST_SESSION_REFRESH:
			request = new SessionRefreshTask();
			break;
		}
		return request;
	}
}
