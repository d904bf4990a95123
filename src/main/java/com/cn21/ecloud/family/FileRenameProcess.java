/*
 * Shows a rename dialog for a cloud file or image, pre-filled with the current name minus its
 * extension, and sends the chosen name to a file manager. The constructor picks the agent: a plain
 * FileOperationAgent, one bound to a SpaceInfo, or a GatewayFileOperationAgent keyed by a space
 * key. Each agent is built from the activity's serial executor and request manager. The confirm
 * listener validates the input and calls doRename, which hands the rename to the file manager
 * together with a FileRenameTask built from this object.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.filemanage.a.FileManager;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.fileoperation.agent.GatewayFileOperationAgent;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.EditDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class FileRenameProcess {
	protected FileManager fileManager;
	BaseActivity activity = null;
	RenameCallback callback = null;

	public FileRenameProcess(BaseActivity activity, RenameCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.fileManager = new FileOperationAgent(
				activity.getSerialExecutor(),
				activity.getRequestManager());
	}
	
	public FileRenameProcess(BaseActivity activity, RenameCallback callback, SpaceInfo spaceInfo) {
		this.activity = activity;
		this.callback = callback;
		this.fileManager = new FileOperationAgent(
				activity.getSerialExecutor(),
				activity.getRequestManager(), spaceInfo);
	}

	public FileRenameProcess(BaseActivity activity, RenameCallback callback, String spaceKey) {
		this.activity = activity;
		this.callback = callback;
		this.fileManager = new GatewayFileOperationAgent(
				activity.getSerialExecutor(),
				activity.getRequestManager(), spaceKey);
	}
	
	public interface RenameCallback {
		void onRenamed(File file);
		void onRenameError(Exception err);
	}

	/**
	 * Trims the prefill to at most 250 bytes in the default charset via
	 * CommonUtils.truncateToBytes, and opens the dialog empty if that throws. The dialog's text
	 * watcher caps input at 250. The confirm listener uses siblings to reject a name that is
	 * already taken.
	 */
	public void renameFile(final File file, final List<FolderOrFile> siblings) {
		final long fileId = file._id;
		String srcFileName = (file._name != null) ? file._name : "";
		String fileName = stripExtension(srcFileName);
		int fileNameLen = fileName.getBytes().length;
		if (fileNameLen < 0) {
			fileNameLen = fileName.length() - 1;
		} else if (fileNameLen > 250) {
			fileNameLen = 250;
		}
		try {
			fileName = CommonUtils.truncateToBytes(fileName, fileNameLen);
		} catch (Exception e) {
			e.printStackTrace();
			fileName = "";
		}
		final EditDialog editDia = new EditDialog(activity);
		editDia.setContent("文件重命名", fileName, "取消", "确定");
		editDia.addTextWatcher(250);
		editDia.setRightButtonListener(new RenameConfirmListener(this, editDia, siblings, srcFileName, file));
		editDia.setLeftButtonListener(new RenameCancelListener(this, editDia));
		editDia.show();
	}
	
	/**
	 * Follows the same flow as renameFile, but with an image title, a list of File siblings, and
	 * its own pair of button listeners.
	 */
	public void renameImage(final File file, final List<File> siblings) {
		final long fileId = file._id;
		String srcFileName = (file._name != null) ? file._name : "";
		String fileName = stripExtension(srcFileName);
		int fileNameLen = fileName.getBytes().length;
		if (fileNameLen < 0) {
			fileNameLen = fileName.length() - 1;
		} else if (fileNameLen > 250) {
			fileNameLen = 250;
		}
		try {
			fileName = CommonUtils.truncateToBytes(fileName, fileNameLen);
		} catch (Exception e) {
			e.printStackTrace();
			fileName = "";
		}
		final EditDialog editDia = new EditDialog(activity);
		editDia.setContent("图片重命名", fileName, "取消", "确定");
		editDia.addTextWatcher(250);
		editDia.setRightButtonListener(new FileRenameClickListener(this, editDia, siblings, srcFileName, file));
		editDia.setLeftButtonListener(new DialogCancelClickListener(this, editDia));
		editDia.show();
	}

	/**
	 * Passes the full new name, extension included, to the file manager, with a FileRenameTask
	 * that has this object as its owner.
	 */
	final void doRename(File file, String fileName) {
		fileManager.renameFile(file, fileName,
				new FileRenameTask(this));
	}

	/**
	 * Cuts the name at its last dot, so "a.tar.gz" becomes "a.tar" and ".profile" becomes an empty
	 * string. A name with no dot, an empty name or null is returned unchanged.
	 */
	private static String stripExtension(String name) {
		if (name != null && name.length() > 0) {
			int i = name.lastIndexOf('.');
			if ((i > -1) && (i < name.length())) {
				name = name.substring(0, i);
			}
		}
		return name;
	}
}
