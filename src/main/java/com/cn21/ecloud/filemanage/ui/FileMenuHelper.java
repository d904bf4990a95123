/*
 * Builds the MenuAction lists that file screens offer for a selected item, turns them into display
 * labels, and runs checks and conversions over FolderOrFile selections. A FolderOrFile holds a
 * File in nfile or a Folder in nfolder, picked by isFile, and the methods read only the side that
 * flag picks. Labels come out in action order, so a clicked position maps back to its action.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.analysis.bean.GroupFolder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class FileMenuHelper {
	
	public enum MenuAction {
		MENU_ENCRYPT, // 加密
		MENU_DECRYPT, // 解除加密
		MENU_MOVE, // 移动
		MENU_RENAME, // 重命名
		MENU_NEW_GROUP, // 新建群
		MENU_DEL_GROUP, // 取消群
		MENU_SET_STAR, // 设为心标
		MENU_DEL_STAR, // 取消心标
		MENU_PIC_ORIGIN, // 原图
		
		MENU_GROUPFILE_DEL, //群空间-删除
		MENU_GROUPFILE_RENAME, //群空间-重命名
		MENU_GROUPFILE_TOP, //群空间-置顶
		MENU_GROUPFILE_UNTOP, //群空间-取消置顶
		MENU_GROUPFILE_REPORT, //群空间-检举
		
		MENU_HOME_DOWN_YUEME,//主页文件下载-天翼网关
		MENU_HOME_DOWN_PHONE,//主页文件下载-手机
		
		MENU_SAVE_TO_PERSONAL_CLOUD,//转存至个人云
		
		MENU_SET_PICTURE_SHOOT_TIME,
		MENU_MOVE_TO_OTHER_ALBUM,
		MENU_DEL_CLOUD_GALLERY_PIC,
		MENU_DEL_CORP_FILE, //企业空间-删除
	};
	
	/**
	 * Example: an unstarred folder with _groupSpaceId 0 and encrypting false gives ENCRYPT,
	 * SET_STAR, MOVE, RENAME, NEW_GROUP; any item with encrypting true gives DECRYPT, MOVE,
	 * RENAME.
	 */
	public static List<MenuAction> getFileMenu(FolderOrFile target, boolean encrypting) {
		List<MenuAction> menuList = new ArrayList<FileMenuHelper.MenuAction>();
		if (!encrypting) {
			// Files always pass, and the short-circuit keeps nfolder unread for them; folders need
			// a _groupSpaceId of zero or less.
			if (target.isFile || target.nfolder._groupSpaceId <= 0) {
				menuList.add(MenuAction.MENU_ENCRYPT);
			}
			
			if( isStarred(target)) {
				menuList.add(MenuAction.MENU_DEL_STAR);
			} else {
				menuList.add(MenuAction.MENU_SET_STAR);
			}
		} else {
			menuList.add(MenuAction.MENU_DECRYPT);
		}
		
		menuList.add(MenuAction.MENU_MOVE);
		menuList.add(MenuAction.MENU_RENAME);
		
		if (!target.isFile) {
			if (!encrypting) {
				// Same _groupSpaceId test as the encrypt entry: positive gets DEL_GROUP, otherwise
				// NEW_GROUP.
				if (target.nfolder._groupSpaceId > 0) { 
					menuList.add(MenuAction.MENU_DEL_GROUP);
				} else {
					menuList.add(MenuAction.MENU_NEW_GROUP);
				}
			}
		}
		
		return menuList;
	}
	
	/**
	 * Ignores target; the entries are always MOVE, RENAME, SAVE_TO_PERSONAL_CLOUD, in that order.
	 */
	public static List<MenuAction> getSaveToCloudMenu(FolderOrFile target)
	{
		List<MenuAction> menuList = new ArrayList<FileMenuHelper.MenuAction>();
		menuList.add(MenuAction.MENU_MOVE);
		menuList.add(MenuAction.MENU_RENAME);
		menuList.add(MenuAction.MENU_SAVE_TO_PERSONAL_CLOUD);
		return menuList;
	}

	/**
	 * 下载菜单：下载到网关或手机
	 */
	public static List<MenuAction> getHomeDownloadMenu() {
		List<MenuAction> menuList = new ArrayList<FileMenuHelper.MenuAction>();
		menuList.add(MenuAction.MENU_HOME_DOWN_YUEME);
		menuList.add(MenuAction.MENU_HOME_DOWN_PHONE);
		return menuList;
	}
	
	public static boolean containsFolder(List<FolderOrFile> files) {
		for (FolderOrFile f : files) {
			if (!f.isFile) return true;
		}
		return false;
	}
	
	/**
	 * The isAll checks stop at the first false permission getter, and an empty list returns true,
	 * while containsFolder returns false for an empty list.
	 */
	public static boolean isAllDownloadable(List<FolderOrFile> files) {
		for (FolderOrFile f : files) {
			if (!f.getDownloadR()) return false;
		}
		return true;
	}
	
	public static boolean isAllSaveable(List<FolderOrFile> files) {
		for (FolderOrFile f : files) {
			if (!f.getSaveR()) return false;
		}
		return true;
	}
	
	public static boolean isAllDeletable(List<FolderOrFile> files) {
		for (FolderOrFile f : files) {
			if (!f.getDelR()) return false;
		}
		return true;
	}

	public static boolean isStarred(FolderOrFile target) {
		
		// Only a _starLabel of exactly 1 counts as starred.
		return (target.isFile ? target.nfile._starLabel : target.nfolder._starLabel) == 1;
	}
	
	/**
	 * Items are cast to GroupFile or GroupFolder, so non-group items throw ClassCastException.
	 * Items without a creator are skipped, so a list of only such items gives false.
	 */
	public static boolean hasOthersCreated(List<FolderOrFile> files) {
		GroupFile gf;
		GroupFolder gfolder;
		for (FolderOrFile f : files) {
			if(f.isFile) {
				gf = (GroupFile)f.nfile;
				if (gf.creator == null) continue;
				if (!isCurrentUser(gf.creator.userAccount))
					return true;
			} else {
				gfolder = (GroupFolder)f.nfolder;
				if (gfolder.creator == null) continue;
				if (!isCurrentUser(gfolder.creator.userAccount))
					return true;
			}
			
		}
		return false;
	}

	public static boolean isCreatedBySelf(FolderOrFile f) {
		GroupFile gf;
		GroupFolder gfolder;
		if(f.isFile) {
			gf = (GroupFile)f.nfile;
			// A missing creator counts as not self-created.
			if (gf.creator == null) return false;
			if (isCurrentUser(gf.creator.userAccount))
				return true;
		} else {
			gfolder = (GroupFolder)f.nfolder;
			if (gfolder.creator == null) return false;
			if (isCurrentUser(gfolder.creator.userAccount))
				return true;
		}
		return false;
	}
	
	/**
	 * Only folders with a positive _groupSpaceId count; files never do.
	 */
	public static boolean containsGroupFolder(List<FolderOrFile> files) {
		for (FolderOrFile f : files) {
			if (!f.isFile && f.nfolder._groupSpaceId > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Null gives null. Folders come before files, and a null _folderList or _fileList adds
	 * nothing.
	 */
	public static List<FolderOrFile> toFolderOrFileList(final FileList list) {
		if (list == null) return null;
		List<FolderOrFile> files = new ArrayList<FolderOrFile>();
		if (list._folderList != null) {
			for (Folder f : list._folderList) {
				files.add( new FolderOrFile(f, null, false));
			}
		}
		if(list._fileList != null) {
			for (File f : list._fileList) {
				files.add( new FolderOrFile(null, f, true));
			}
		}
		return files;
	}
	
	/**
	 * Splits items by isFile into the new FileList's _fileList and _folderList, keeping relative
	 * order; it adds to those lists without creating them.
	 */
	public static FileList toFileList(List<FolderOrFile> files) {
		if (files == null) return null;
		
		FileList list = new FileList();
		
		FolderOrFile tmp;
		for (int i=0;i<files.size();i++) {
			tmp = files.get(i);
			if (tmp.isFile) {
				list._fileList.add(tmp.nfile);
			} else {
				list._folderList.add(tmp.nfolder);
			}
		}
		return list;
	}
	
	/**
	 * One id per item in input order, so ids line up with selection positions; null gives null.
	 */
	public static List<Long> getIds(List<FolderOrFile> files) {
		if (files == null) return null;
		List<Long> ids = new ArrayList<Long>();
		for (FolderOrFile f : files) {
			if (f.isFile) {
				ids.add(f.nfile._id);
			} else {
				ids.add(f.nfolder._id);
			}
		}
		return ids;
	}
	
	/**
	 * Unlike getIds, null gives an empty list and file ids precede folder ids: files 5 and 7 with
	 * folder 2 give "5", "7", "2".
	 */
	public static List<String> getIdStrings(final FileList list) {
		List<String> idStringList = new ArrayList<String>();
		if (list == null) return idStringList;
		final List<File> files = list._fileList;
		final List<Folder> folders = list._folderList;
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				idStringList.add(String.valueOf(files.get(i)._id));
			}
		}
		
		if (folders != null && folders.size() > 0) {
			for (int i = 0; i < folders.size(); i++) {
				idStringList.add(String.valueOf(folders.get(i)._id));
			}
		}
		return idStringList;
	}
	
	public static List<File> getFiles(List<FolderOrFile> files) {
		List<File> list = new ArrayList<File>();
		for (FolderOrFile f : files) {
			if (f.isFile) {
				list.add(f.nfile);
			}
		}
		return list;
	}
	
	private static boolean isCurrentUser(String userAccount) {
		// The creator account has its email domain stripped, then must equal the stored user name
		// exactly, case included.
		return AppPreferences.getUserName(ApplicationEx.application).equals(CommonUtils.stripEmailDomain(userAccount));
	}

	/**
	 * One label per action in the same order, so label i belongs to menuList entry i; some actions
	 * share a label, such as both rename entries.
	 */
	public static List<String> getMenuLabels(List<MenuAction> menuList) {
		List<String> labelList = new ArrayList<String>();
		for (MenuAction m : menuList) {
			switch (m) {
			case MENU_ENCRYPT:
				labelList.add("加密");
				break;
			case MENU_DECRYPT:
				labelList.add("取消加密");
				break;
			case MENU_MOVE:
				labelList.add("移动");
				break;
				
			case MENU_RENAME:
				labelList.add("重命名");
				break;
				
			case MENU_NEW_GROUP:
				labelList.add("新建群");
				break;
				
			case MENU_DEL_GROUP:
				labelList.add("取消群");
				break;
				
			case MENU_SET_STAR:
				labelList.add("心标");
				break;
				
			case MENU_DEL_STAR:
				labelList.add("取消心标");
				break;
				
			case MENU_PIC_ORIGIN:
				labelList.add("原图");
				break;
			case MENU_GROUPFILE_DEL:
				labelList.add("删除");
				break;
			case MENU_GROUPFILE_RENAME:
				labelList.add("重命名");
				break;
			case MENU_GROUPFILE_TOP:
				labelList.add("置顶");
				break;
			case MENU_GROUPFILE_UNTOP:
				labelList.add("取消置顶");
				break;
			case MENU_GROUPFILE_REPORT:
				labelList.add("举报");
				break;
			case MENU_HOME_DOWN_YUEME:
				labelList.add("下载到天翼网关");
				break;
			case MENU_HOME_DOWN_PHONE:
				labelList.add("下载到手机");
				break;
			case MENU_SAVE_TO_PERSONAL_CLOUD:
				labelList.add("转存至个人云");
				break;
			case MENU_DEL_CORP_FILE:
			    labelList.add("删除");
			    break;
			// Actions with no case, such as MENU_SET_PICTURE_SHOOT_TIME, still add the text "null"
			// so positions stay aligned.
			default:
				labelList.add("null");
				break;
			}
		}
		return labelList;
	}
	
	/**
	 * Rename and top entries need isLogin, while report depends only on isFile. Example: a
	 * logged-out user on a folder gets an empty list; a logged-in user on a file with topLable 1
	 * gets GROUPFILE_RENAME, GROUPFILE_UNTOP, GROUPFILE_REPORT.
	 */
	public static List<MenuAction> getGroupFileMenu(FolderOrFile gfile, boolean isLogin) {
		List<MenuAction> menuList = new ArrayList<FileMenuHelper.MenuAction>();
		if (isLogin) {
			menuList.add(MenuAction.MENU_GROUPFILE_RENAME);
			if (gfile.isFile) {
				if (((GroupFile)gfile.nfile).topLable == 1) {
					menuList.add(MenuAction.MENU_GROUPFILE_UNTOP);
				} else {
					menuList.add(MenuAction.MENU_GROUPFILE_TOP);
				}
			} else {
				if (((GroupFolder)gfile.nfolder).topLable == 1) {
					menuList.add(MenuAction.MENU_GROUPFILE_UNTOP);
				} else {
					menuList.add(MenuAction.MENU_GROUPFILE_TOP);
				}
			}
		}
		if (gfile.isFile)
			menuList.add(MenuAction.MENU_GROUPFILE_REPORT);
		return menuList;
	}
	
	/**
	 * A null wrapper or a null nfile gives false.
	 */
	public static boolean isMediaFile(FolderOrFile file) {
		if (null == file) {
			return false;
		}
		File tmpFile = file.nfile;
		if (null == tmpFile) {
			return false;
		}
		switch (tmpFile._type) {
		case 1:
		case 2:
		case 3:
			return true;
		// Type 0 falls back to FileUtil.getFileType on the name, with the same codes 1 to 3; any
		// other stored type gives false without reading the name.
		case 0:
			 // 根据文件名确定类型
			int t = FileUtil.getFileType(tmpFile._name);
			if (t == 1 || t == 2 || t == 3)
				return true;
		}
		return false;
	}

	/**
	 * Stringifies each id in list order.
	 */
	public static List<String> getSharedFileIds(List<BeSharedFile> files) {
		List<String> idList = new ArrayList<String>();
		for (BeSharedFile f : files) {
			idList.add(String.valueOf(f.id));
		}
		return idList;
	}
	
}
