/*
 * Defines a second, larger set of string codes for user actions: file operations, media playback,
 * transfer and traffic figures, group-space and album actions, UI clicks and module codes. Like
 * UserActionField, it holds only constants, and several values match that class, such as
 * groupSpace, cloudAlbum and starFile. Within this class some names share one string: DATA_FLOW
 * and CORP_DATA_FLOW are both dataFlow, UPLOAD_FILE_ERROR and CORP_UPLOAD_FILE_ERROR are both
 * uploadFileError, and FILE_MANAGE equals MODULE_CODE_FILE_MANAGE. Values are compared
 * case-sensitively, so codes that differ only in letter case are distinct.
 */
package com.cn21.ecloud.bean;

public class UserActionFieldNew {

	public final static String FILE_MANAGE = "fileManage";
	public final static String PREVIEW_PHOTO = "previewPhoto";
	public final static String PLAY_MUSIC = "playMusic";
	public final static String PLAY_VIDEO = "playVideo";
	public final static String START = "start";
	/**
	 * These are the CORP_-prefixed constants. Some of them carry the same value as an unprefixed
	 * constant, so a stored code does not tell which name was used.
	 */
	public final static String CORP_DOWNLOAD_FILE = "downloadFileInfo";
	public final static String CORP_DATA_FLOW = "dataFlow";
	public final static String CORP_DOWNLOAD_FILE_ERROR = "downloadFileError";
	/**
	 * Differs from CORP_DOWNLOAD_FILE_ERROR only by its capital D, so the two strings compare
	 * unequal.
	 */
	public final static String DOWNLOAD_FILE_ERROR = "DownloadFileError";
	public final static String CORP_UPLOAD_FILE = "uploadFileInfo";
	public final static String CORP_UPLOAD_FILE_ERROR = "uploadFileError";
	public final static String DOWNLOAD_FLOW = "downloadFlow";
	public final static String UPLOAD_FLOW = "uploadFlow";
	public final static String DATA_FLOW = "dataFlow";
	// SHARE LINK
	public final static String ACTIVATE_SHARE_LINK = "activateShareLink";
	public final static String REGISTER = "register";
	public final static String RECYCLE = "recycle";// 回收站
	public final static String DOWNLOAD_FILE = "downloadFile";
	public final static String UPLOAD_FILE = "uploadFile";
	public final static String STAR_FILE = "starFile";
	/**
	 * This value is ShareFile with a capital S, while MODULE_CODE_SHARE_FILE below is shareFile,
	 * so the two strings are not equal.
	 */
	public final static String SHARE_FILE = "ShareFile";
	public final static String MOVE_FILE = "moveFile";
	public final static String UPLOAD_FILE_ERROR = "uploadFileError";
	public final static String SPLASHS_CREEN = "splashScreen";
	public final static String LOCK_VIDEO_SCREEN = "lock_videoScreen";
	public final static String FORGET_PASSWORD = "forgetPassword";
	public final static String OPEN_VIP= "openVIP";
	public final static String RENEW_VIP = "renewVIP";
	// group manager
	public final static String GROUP_SPACE = "groupSpace";
	/**
	 * The value spells file with a lowercase f, as MOVE_FILE_TO_GROUP does, while
	 * COPY_FILE_TO_GROUP uses copyFileToGroup.
	 */
	public final static String UPLOAD_FILE_TO_GROUP = "uploadfileToGroup";
	public final static String DELETE_GROUP_FILE = "deleteGroupFile";
	public final static String COPY_FILE_TO_GROUP = "copyFileToGroup";
	public final static String MOVE_FILE_TO_GROUP = "movefileToGroup";
	public final static String UPDATE_CLIENT_VERSION = "updateClientVersion";
	/** 点击界面上的分享按钮 */
	public final static String SHARE_ACTIVITY = "ShareActivity";
	/** 点击界面上的广告横幅 */
	public final static String CLICK_AD_BANNER = "clickAdBanner";
	/** 点击广告弹窗 */
	public final static String CLICK_AD_ALERT = "clickAdAlert";
	/** 点击界面上的意见反馈 */
	public final static String CLICK_SUGGESTION_FEEDBACK = "clickSuggestionFeedback";
	/** 点击界面上的帮助中心 */
	public final static String CLICK_HELP_CENTER = "clickHelpCenter";
	// 请求文件列表
	public final static String REQUEST_FILELIST = "requestFileList";
	public final static String CONFIG_INFORMATIONS = "configInformations";
	/** 点击界面上的礼包图标 */
	public final static String CLICK_GIFT_BOX = "clickGiftBox";
	/** 点击备份提示页上的下一步 */
	public final static String CLICK_NEXTON_BACKUP_TIPPAGE = "clickNextOnBackupTipPage";
	/** 传输列表 */
	public final static String TRANSFER_LIST = "transferList";
	/** 开启或关闭自动备份图片 */
	public final static String TOGGLE_IMAGE_AUTO_BACKUP = "toggleImageAutoBackup";
	/** 手助备份事件 */
	public final static String BACKUP_HELPER_EVENT = "backupHelperEvent";

	public final static String MESSAGE_ARRIVED = "messageArrived";
	public final static String MESSAGE_DISPLAY = "messageDisplay";
	public final static String FIRST_LEVEL_MODULE_USE = "firstLevelModuleUse";

	/************* 企业版操作日志 ************/
	/** 转存到个人云 */
	public final static String CORP_SAVE_PERSONAL_CLOUD = "saveToPersonalCloud ";

	/************* 相册 ************/
	public final static String CREATE_ALBUM = "createAlbum";
	/**
	 * From here the album action values start with a capital letter, unlike CREATE_ALBUM, which
	 * starts in lower case.
	 */
	public final static String RENAME_ALBUM = "RenameAlbum";
    public final static String MODIFY_ALBUMMEMO = "ModifyAlbumMemo";
	public final static String LOGIN_CLOUD_MAIN_LIST_ACTIVITY = "LoginCloudMainListActivity";
	public final static String CLICK_CLOUDALBUM_ACTIVITY = "ClickCloudAlbumActivity";
    public final static String SWITCHTO_YEAR_PHOTOS_ACTIVITY = "SwitchToYearPhotosActivity";
    public final static String SWITCHTO_MONTH_PHOTOS_ACTIVITY = "SwitchToMonthPhotosActivity";
    public final static String UPLOAD_CLOUD_PHOTO_ACTIVITY = "UploadCloudPhotoActivity";
    public final static String DOWNLOAD_CLOUD_PHOTO_ACTIVITY = "DownloadCloudPhotoActivity";
    public final static String DELETE_CLOUD_PHOTOS_ACTIVITY = "DeleteCloudPhotosActivity";
	/**
	 * Module codes, mostly the same strings as the MODULE_CODE_ constants in UserActionField.
	 */
	public final static String MODULE_CODE_CLOUD_ALBUM = "cloudAlbum";

	public final static String MODULE_CODE_GROUP_SPACE = "groupSpace";
	public final static String MODULE_CODE_CLOUD_CAMERA = "cloudCamera";
	public final static String MODULE_CODE_PHONE_HELPER = "phoneHelper";
	public final static String MODULE_CODE_SETTING = "setting";
	public final static String MODULE_CODE_FILE_MANAGE = "fileManage";
	public final static String MODULE_CODE_SHARE_FILE = "shareFile";
	public final static String MODULE_CODE_STAR_FILE = "starFile";
	public final static String MODULE_CODE_PRIVATE_SPACE = "privateSpace";
	/**
	 * This value is lower-case personalDynamic, whereas UserActionField uses PersonalDynamic for
	 * the same constant name.
	 */
	public final static String MODULE_CODE_PERSONAL_DYNAMIC = "personalDynamic";

	/**
	 * Sub-actions inside file management, each value prefixed with fileManage.
	 */
	public final static String FILE_MANAGE_DELETE_FILE = "fileManageDeleteFile";
	public final static String FILE_MANAGE_MOVE_FILE = "fileManageMoveFile";
	public final static String FILE_MANAGE_OPEN_FILE = "fileManageOpenFile";
	public final static String FILE_MANAGE_CREATE_FOLDER = "fileManageCreateFolder";
	public final static String FILE_MANAGE_RENAME_FILE = "fileManageRenameFile";
}
