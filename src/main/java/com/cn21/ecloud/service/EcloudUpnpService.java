package com.cn21.ecloud.service;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

/**
 * 投屏（DLNA）用的UPnP服务：设备搜索与控制由UPnP库的服务完成，界面绑定它取得控制点和设备表
 */
public class EcloudUpnpService extends AndroidUpnpServiceImpl {
}
