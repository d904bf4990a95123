/*
 * Collects string constants for user-action reporting: field names used as record keys, the name
 * of the report itself, action codes, module codes and names of settings switches. The class has
 * no state or behaviour, only compile-time constants, so callers store or compare the literal
 * strings. Some constants share a value. SET_OPER_TIME and OPER_TIME are both operTime, so code
 * reading these strings back cannot tell which constant produced them.
 */
package com.cn21.ecloud.bean;

public class UserActionField {
	/**
	 * Field names: each value is the key under which one piece of action or client data is stored.
	 */
	public final static String ACTION = "action";
	public final static String CLIENT = "client";
	public final static String CLIENT_ID = "clientId";
	public final static String USER_ACCOUNT = "userAccount";
	public final static String CONFIG = "config";
	public final static String CODE = "code";
	public final static String CLIENT_TYPE = "clientType";
	public final static String CLIENT_MODEL = "clientModel";
	public final static String OS_VERSION = "osVersion";
	public final static String CLIENT_VERSION = "clientVersion";
	public final static String CLIENT_CHANNEL_ID = "clientChannelId";
	public final static String KEY = "key";
	public final static String AMOUNT = "amount";
	public final static String MODULE_CODE = "moduleCode";
	/**
	 * Holds the same string as OPER_TIME below, so the two constants name the same field.
	 */
	public final static String SET_OPER_TIME = "operTime";
	public final static String STAY_TIME = "stayTime";
	public final static String FLOW = "flow";
	public final static String FILE_ID = "fileId";
	public final static String OPER_TIME = "operTime";
    public final static String IMSI = "imsi";
    public final static String ENTRY = "entry";

	public final static String ACTION_REPORT = "actionReport";

    /**
     * Values for the code field. CODE_STAR_FILE has the same string as MODULE_CODE_STAR_FILE: both
     * are starFile.
     */
    public final static String CODE_START = "start";
    public final static String CODE_SHARE_FILE = "shareFile";
    public final static String CODE_STAR_FILE = "starFile";
    public final static String CODE_PREVIEW_PICTURE = "previewPicture";
    public final static String CODE_fLOATING_WINDOW = "floatingWindow";
    public final static String CODE_MESSAGE_ARRIVED = "messageArrived";
    public final static String CODE_MESSAGE_DISPLAY = "messageDisplay";
    public final static String CODE_FIRST_LEVEL_MODULE_USE = "firstLevelModuleUse";
    public final static String CODE_REGISTER = "register";
    public final static String CODE_RETRIEVE_PASSWORD = "retrievePassword";
    public final static String CODE_ONLINE_PREVIEW_PHOTO = "onlinePreviewPhoto";
    public final static String CODE_ONLINE_PLAY_MUSIC = "onlinePlayMusic";
    public final static String CODE_ONLINE_PLAY_VIDEO = "onlinePlayVideo";
    public final static String CODE_DOWNLOAD_FILE = "downloadFile";
    public final static String CODE_BACKUP_PHOTO = "backupPhoto";
    public final static String CODE_BACKUP_CONTACT = "backupContact";
    public final static String CODE_RECOVER_CONTACT = "recoverContact";

    /**
     * Values for the moduleCode field.
     */
    public final static String MODULE_CODE_STAR_FILE = "starFile";
    public final static String MODULE_CODE_GROUP_SPACE = "groupSpace";
    public final static String MODULE_CODE_CLOUD_CAMERA = "cloudCamera";
    public final static String MODULE_CODE_CLOUD_ALBUM = "cloudAlbum";
    public final static String MODULE_CODE_TRANSFER_LIST = "transferList";
    public final static String MODULE_CODE_PHONE_HELPER = "phoneHelper";
    public final static String MODULE_CODE_SETTING = "setting";
    /**
     * This value starts with a capital P. String comparison is case-sensitive, so it does not
     * equal MODULE_CODE_PERSONAL_DYNAMIC in UserActionFieldNew.
     */
    public final static String MODULE_CODE_PERSONAL_DYNAMIC = "PersonalDynamic";
    public final static String MODULE_CODE_PRIVATE_SPACE = "privateSpace";
    public final static String MODULE_CODE_FILE_MANAGE = "fileManage";
    public final static String MODULE_CODE_MY_SHARE_FILE = "myShareFile";

    /**
     * Names of on/off setting switches; the trailing comments give the meaning of each one.
     */
    public final static String OPEN189_MAIL_NOTIFY_SWITCH = "open189MailNotifySwitch";//189邮箱
    public final static String ALBUM_AUTO_BACKUP_SWITCH = "albumAutoBackupSwitch";//相册自动备份
    public final static String OPEN_GROUP_SPACE_DYNAMIC_NOTIFY_SWITCH = "openGroupSpaceDynamicNotifySwitch";//群空间动态
    public final static String ALLOWED3G_SWITCH = "allowed3gSwitch";//允许3G网络
}
