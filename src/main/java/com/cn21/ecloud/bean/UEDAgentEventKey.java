/*
 * String constants that serve as event key values, grouped by area: login and private zone, group
 * space, family cloud, media playback, photo pages, backup and restore, push messages, membership
 * entry points, import and export, video error causes and enterprise files. There are no methods
 * or instances; each member is a public static final String with a literal value, so it is a
 * compile-time constant copied into every class that uses it. A changed value therefore reaches
 * callers only after they are recompiled, and it is the string, not the constant's name, that is
 * the key value.
 */
package com.cn21.ecloud.bean;

/**
 * UEDAgent事件key值
 */
public class UEDAgentEventKey {
	/**
	 * Values are mostly lowercase words joined by underscores that follow the constant's name, but
	 * several entries below depart from that, so a value has to be copied exactly rather than
	 * derived from its name.
	 */
	public static final String ENTER_MAINPAGE_AFTER_LOGIN = "enter_mainpage_after_login"; // 登录进入程序主页的次数
	public static final String ENTER_PRIVATE_ZONE = "enter_private_zone"; // 进入私密空间（带密码的个人云和家庭云）
	/**
	 * Here the part after the prefix is camelCase ("wechatFriend"), so lowercasing the constant
	 * name does not give the value.
	 */
	public static final String GROUP_SHARE_WECHAT_FRIEND = "group_share_wechatFriend";//群组空间微信好友分享
	public static final String GROUP_SHARE_WECHAT_MOMENTS = "group_share_wechatMoments";//群组空间朋友圈分享
	public static final String GROUP_SHARE_YIXIN_FRIEND = "group_share_yixinFriend";//群组空间易信好友分享
	public static final String GROUP_SHARE_YIXIN_MOMENTS = "group_share_yixinMoments";//群组空间易信朋友圈分享
	public static final String GROUP_FILE_ARCHIVE = "group_file_archive";//群组文件存档
	public static final String GROUP_FILE_DOWNLOAD = "group_file_download";//群组文件下载
	public static final String GROUP_FILE_PREVIEW = "group_file_preview";//群组文件预览
	public static final String GROUP_FILELIST_REFRESH_MANUAL = "group_filelist_refresh_manual";//群组列表手动刷新(下拉刷新)
	/**
	 * The value ends in "qrCode" with a capital C, unlike the lowercase "qrcode" used by
	 * JOIN_GROUP_SPACE_BY_QRCODE and IDENTIFY_QRCODE.
	 */
	public static final String GROUP_GENERATE_QRCODE = "group_generate_qrCode";//群二维码生成（点击）
	public static final String GROUP_COPY_GROUPLINK = "group_copy_grouplink";//复制群链接
	public static final String GROUP_MEMBER_ADD = "group_member_add";//群成员添加
	public static final String GROUP_MEMBER_REMOVE = "group_member_remove";//删除群成员
	public static final String GROUP_CREATE = "group_create";//创建群空间
	public static final String GROUP_CANCEL = "group_cancel";//群空间注销
	public static final String GROUP_HOT_RECOMMEND = "group_hot_recommend";//群组热门推荐
	public static final String GROUP_SEARCH_CLICK = "group_search_click";//群组搜索点击
	/**
	 * Family keys share the "family_" prefix; the *_FAILED and *_SUCCEED pairs differ only in
	 * their last word, so one outcome can be told from the other by that suffix.
	 */
	public static final String FAMILY_SHARE_TO_FAMILY_CLOUD = "family_share_to_family_cloud";//家庭云页面转存文件至家庭云
	public static final String FAMILY_SAVE_AS_PRIVATE_CLOUD = "family_save_as_private_cloud";//家庭云页面转存文件至个人云
	public static final String FAMILY_VISIT_SETTING_PAGE = "family_visit_setting_page";//家庭云页面访问设置页面
	public static final String FAMILY_VISIT_TRANSFER_LIST = "family_visit_transfer_list";//家庭云页面访问传输列表
	public static final String FAMILY_UPLOAD_VIDEO = "family_upload_video";//家庭云页面上传视频文件
	public static final String FAMILY_UPLOAD_PICTURE_BY_CAMERA = "family_upload_picture_by_camera";//家庭云页面拍照上传
	public static final String FAMILY_UPLOAD_PICTURE = "family_upload_picture";//家庭云页面上传图片
	public static final String FAMILY_VISIT_FAMILYSPACE_FAILED = "family_visit_familyspace_failed";//家庭云空间访问失败
	public static final String FAMILY_VISIT_FAMILYSPACE_SUCCEED = "family_visit_familyspace_succeed";//家庭云空间访问成功
	public static final String FAMILY_VISIT_FAMILYLIST_FAILED = "family_visit_familylist_failed";//家庭列表访问失败
	public static final String FAMILY_VISIT_FAMILYLIST_SUCCEED = "family_visit_familylist_succeed";//家庭列表访问成功
	public static final String FAMILY_QUIT = "family_quit";//退出家庭空间
	public static final String FAMILY_ADD_MEMBER = "family_add_member";//要请新成员
	public static final String FAMILY_QRCODE_LOGIN_SUCCEED = "family_qrcode_login_succeed";//家庭扫码登录成功
	public static final String FAMILY_QRCODE_LOGIN_FAILED = "family_qrcode_login_failed";//家庭扫码登录失败
	public static final String SETTING_GESTURE_PASSWORD = "setting_gesture_password";//设置手势密码
	/**
	 * These three carry no inline comment; VIDEO_PLAY_ERROR is the general key, and the
	 * VIDEO_PLAY_ERROR_* keys further down extend its text with a cause.
	 */
	public static final String PREVIEW_OFFICE_DOC = "preview_office_doc";
	public static final String VIDEO_PLAY_ERROR = "video_play_error";
	public static final String VIDEO_PLAY = "video_play";
	/**
	 * Mixed case again: the value ends in "videoScreen".
	 */
	public static final String LOCK_VIDEOSCREEN = "lock_videoScreen";//锁定视频屏幕
	public static final String OPEN_MUSIC = "open_music"; // 打开音乐 
	public static final String MUSIC_PLAY = "music_play"; // 成功播放音乐 
	public static final String CLOUD_PHOTOS = "cloud_photos";
	/**
	 * The "_per_day" keys extend a base key's text: CLOUD_PHOTOS and CLOUD_ALBUMLIST here,
	 * CLICK_ALBUM further down. PICTURE_BACKUP_PER_DAY has no base key of its own in this class.
	 */
	public static final String CLOUD_PHOTOS_PER_DAY = "cloud_photos_per_day";
	public static final String CLOUD_ALBUMLIST = "cloud_albumlist";
	public static final String CLOUD_ALBUMLIST_PER_DAY = "cloud_albumlist_per_day";
	public static final String CLOUD_SEARCH = "cloud_search";
	public static final String PICTURE_BACKUP_PER_DAY = "picture_backup_per_day";
	public static final String UPLOAD_CLOUD_PHOTOS = "upload_cloud_photos";
	public static final String SHARE_CLICK = "share_click";
	public static final String TRANSFER_LIST = "transfer_list";
	public static final String QUICK_START_GUIDE_CLICK = "quick_start_guide_click";
	public static final String NB_PUSH_OPENED = "nb_push_opened"; // ali自动推送
	/**
	 * Six manual backup keys (app, contact, calllog, music, sms, schedule); the RESTORE_* keys
	 * below repeat the same six suffixes with "restore_" in place of "backup_".
	 */
	public static final String BACKUP_APP_MANUAL = "backup_app_manual";
	public static final String BACKUP_CONTACT_MANUAL = "backup_contact_manual";
	public static final String BACKUP_CALLLOG_MANUAL = "backup_calllog_manual";
	public static final String BACKUP_MUSIC_MANUAL = "backup_music_manual";
	public static final String BACKUP_SMS_MANUAL = "backup_sms_manual";
	public static final String BACKUP_SCHEDULE_MANUAL = "backup_schedule_manual";
	/**
	 * The value is spelled "opend" and must be used exactly as written for the key to match.
	 */
	public static final String BACKUP_NOTIFICATION_OPEND = "backup_notification_opend";//备份通知被打开
	/**
	 * Mirrors the BACKUP_*_MANUAL list item for item, so a category added to one list has no
	 * counterpart in the other until it is added there too.
	 */
	public static final String RESTORE_APP_MANUAL = "restore_app_manual";
	public static final String RESTORE_CONTACT_MANUAL = "restore_contact_manual";
	public static final String RESTORE_CALLLOG_MANUAL = "restore_calllog_manual";
	public static final String RESTORE_MUSIC_MANUAL = "restore_music_manual";
	public static final String RESTORE_SMS_MANUAL = "restore_sms_manual";
	public static final String RESTORE_SCHEDULE_MANUAL = "restore_schedule_manual";
	public static final String CREATE_ALBUM = "create_album"; // 创建相册按钮点击
	public static final String CLICK_ADD_TO_ALBUM = "click_add_to_album"; // 添加到相册点击
	public static final String PRIVATE_ZONE_CODE = "private_zone_code"; // 私密空间密码是保护问题还是手势密码
	public static final String ALERT_GESTURE_PASSWORD_TIP = "alert_gesture_password_tip"; // 提示用户使用手势密码
	public static final String SCAN_CLICK = "scan_click";//扫一扫按钮
	public static final String OPEN_BACKUP_ON_TIP_PAGE = "open_backup_on_tip_page";//云相册开启自动备份tip提示页面中开启自动备份
	public static final String CLOSE_BACKUP_ON_TIP_PAGE = "close_backup_on_tip_page";//云相册已提示暂时不开启自动备份
	public static final String SHARE_MSG_CLICK = "share_msg_click";//分享消息点击
	public static final String PUSH_MSG_CLICK = "push_msg_click";//推送消息点击
	public static final String PUSH_MESSAGE_ARRIVED = "push_message_arrived";//消息推送到达
	/**
	 * The two arrival keys differ only in the trailing digit, so they stay distinct key values.
	 */
	public static final String NB_PUSH_ARRIVED_1 = "nb_push_arrived_1";//ali自动推送消息到达
	public static final String NB_PUSH_ARRIVED_2 = "nb_push_arrived_2";//ali自动推送消息到达
	public static final String PHOTO_MANUAL_BACKUP = "photo_manual_backup";//自动备份页面上传按钮
	public static final String PHOTO_MANUAL_BACKUP_CLICK = "photo_manual_backup_click";//自动备份页面手动备份
	public static final String DOC_DOWNLOAD = "doc_download";//文件中心下载按钮点击
	public static final String DOWNLOAD_LIST = "download_list";//文件中心下载列表点击
	public static final String CLICK_AD_BANNER = "click_ad_banner";//开屏广告点击
	public static final String BESHARE_CLICK = "beshare_click";//beshare按钮点击
	public static final String BESHARE_FILE_READ = "beshare_file_read";//beshare文件阅读
	public static final String BESHARE_FILE_DOWNLOAD = "beshare_file_download";//beshare文件下载
	public static final String BESHARE_FILE_COPY = "beshare_file_copy";//beshare复制文件
	public static final String JOIN_GROUP_SPACE_BY_QRCODE = "join_group_space_by_qrcode";//加入群组二维码
	/**
	 * The value joins into one word, "qqbrowser", what the constant name splits with an
	 * underscore; DOWNLOAD_QQ_BROWSER does the same.
	 */
	public static final String QQ_BROWSER_DIALOG = "qqbrowser_dialog";//打开QQ浏览器弹窗
	public static final String WPS_DIALOG = "wps_dialog";//打开WPS弹窗
	public static final String DOWNLOAD_WPS = "download_wps";//下载WPS
	public static final String DOWNLOAD_QQ_BROWSER = "download_qqbrowser";//下载qq浏览
	public static final String CLICK_ALBUM = "click_album";//相册
	public static final String CLICK_ALBUM_PER_DAY = "click_album_per_day";//详细到日期的相册
	public static final String UPDATE_DIALOG = "update_dialog";//更新弹窗
	public static final String UPDATE_NOW_CLICK = "update_now_click";//立即更新
	
	/**上传相册开通会员入口*/
	public static final String CLICK_OPEN_VIP_UPLOAD_VIDEO ="click_open_vip_upload_video";//上传视频
	public static final String CLICK_OPEN_VIP_UPLOAD_TYPE_CHOOSE ="click_open_vip_upload_type_choose";//上传类型选择
	public static final String CLICK_OPEN_VIP_FILE_SAVE ="click_open_vip_file_save";//保存到我的个人云，首页，我的文件夹
	public static final String CLICK_OPEN_VIP_ACCOUNT_SECURITY="click_open_vip_account_security";//账户安全设置，开通家庭云
	public static final String CLICK_OPEN_VIP_PERSON_CENTER ="click_open_vip_person_center";//Toolbar +号，邀请家庭成员
	public static final String CLICK_OPEN_VIP_TRANSFERLIST ="click_open_vip_transferlist";//传输列表-》上传列表
	/**获取云空间*/
	public static final String CLICK_OBTAIN_SPACE_PERSON_CENTER="click_obtain_space_person_center";//点击获取云空间icon

	//导入导出相关
	public static final String IMPORT_EXECUTE_COUNT = "import_execute_count";//导入执行的次数，含同时上传云相册
	/**
	 * Import and export keys each come as a pair: a general count and a cloud count, both ending
	 * in "_execute_count".
	 */
	public static final String IMPORT_CLOUD_EXECUTE_COUNT = "import_cloud_execute_count";//同时上传到云相册的执行次数
	public static final String EXPORT_EXECUTE_COUNT = "export_execute_count";//导出执行的次数，含同时下载到手机相册
	public static final String EXPORT_CLOUD_EXECUTE_COUNT = "export_cloud_execute_count";//同时下载到手机相册的执行次数

	public static final String IDENTIFY_QRCODE = "identify_qrcode";//识别二维码
	
	// 视频播放出错原因
	public static final String VIDEO_PLAY_ERROR_UNKNOWN = "video_play_error_unknown";
	public static final String VIDEO_PLAY_ERROR_TIMED_OUT = "video_play_error_timed_out";
	public static final String VIDEO_PLAY_ERROR_UNSUPPORTED = "video_play_error_unsupported";
	public static final String VIDEO_PLAY_ERROR_MALFORMED = "video_play_error_malformed";
	public static final String VIDEO_PLAY_ERROR_IO = "video_play_error_io";
	public static final String VIDEO_PLAY_ERROR_GET_URL = "video_play_error_get_url";
	
	/**
	 * Enterprise keys use "corp_" followed by camelCase, unlike the snake_case keys above.
	 */
	public static final String CORP_UPLOAD_COMPANY_FILE = "corp_uploadCompanyFile";//企业文件上传
	public static final String CORP_DOWNLOAD_COMPANY_FILE = "corp_downloadCompanyFile";//企业文件下载
	public static final String CORP_RENAME_COMPANY_FILE = "corp_renameCompanyFile";//重命名企业文件
	public static final String CORP_DELETE_COMPANY_FILE = "corp_deleteCompanyFile";//删除企业文件
	public static final String CORP_CREATE_COMPANY_FOLDER = "corp_createCompanyFolder";//创建企业文件夹
	public static final String CORP_SAVE_FILE_TO_PERSONAL_CLOUD = "corp_saveFileToPersonalCloud";//保存文件到个人云
	public static final String CORP_REFRESH_COMPANY_FILELIST = "corp_refreshCompanyFilelist";//刷新企业文件列表
	/**
	 * Constants ending in _CLICK keep "_click" as a separate snake_case suffix after the camelCase
	 * part.
	 */
	public static final String CORP_SHARE_FILE_SEARCH_CLICK = "corp_shareFileSearch_click";//企业文件搜索按钮
	public static final String CORP_UPLOAD_SHARE_FILE = "corp_uploadShareFile";//共享文件上传
	public static final String CORP_DOWNLOAD_SHARE_FILE = "corp_downloadShareFile";//共享文件下载
	public static final String CORP_RENAME_SHARE_FILE = "corp_renameShareFile";//共享文件重命名
	public static final String CORP_DELETE_SHARE_FILE = "corp_deleteShareFile";//删除共享文件
	public static final String CORP_CREATE_SHARE_FOLDER = "corp_createShareFolder";//创建共享文件夹
	public static final String CORP_REFRESH_SHARE_FILELIST = "corp_refreshShareFilelist";//刷新共享文件列表
	/**
	 * Name and value put words in different orders: UPLOAD_LOG in the name, "logUpload" in the
	 * value.
	 */
	public static final String CORP_UPLOAD_LOG_CLICK = "corp_logUpload_click";//日志上传点击
	public static final String CORP_UPLOAD_LOG_SUCCESS = "corp_logUploadSuccess";//日志上传成功
	public static final String CORP_UPLOAD_LOG_ERROR = "corp_logUploadError";//日志上传失败

}
