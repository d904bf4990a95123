/*
 * Drives renaming a folder: showRenameDialog opens an edit dialog prefilled with the current name,
 * FolderRenameClickListener validates the input and calls doRename, and FolderRenameTask reports
 * the server result to the RenameCallback given at construction. The constructor chosen decides
 * which FileManager agent sends the request: a plain FileOperationAgent, one bound to a SpaceInfo,
 * or a GatewayFileOperationAgent for a URL. The activity and callback are read directly by the
 * listener and task classes through these package-private fields.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.filemanage.a.FileManager;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.filemanage.fileoperation.agent.GatewayFileOperationAgent;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.EditDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class FolderRenamer {

    BaseActivity activity = null;
    RenameCallback callback = null;

    protected FileManager fileManager;

    public FolderRenamer(BaseActivity activity, RenameCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.fileManager = new FileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager());
    }

    public FolderRenamer(BaseActivity activity, RenameCallback callback, SpaceInfo spaceInfo) {
        this.activity = activity;
        this.callback = callback;
        this.fileManager = new FileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager(), spaceInfo);
    }

    public FolderRenamer(BaseActivity activity, RenameCallback callback, String url) {
        this.activity = activity;
        this.callback = callback;
        this.fileManager = new GatewayFileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager(), url);
    }

    public interface RenameCallback {

        void onRenamed(Folder folder);

        void onError(Exception ex);

    }

    public void showRenameDialog(final Folder folder, final List<FolderOrFile> siblings) {

        long fileId = folder._id;
        String name = folder._name != null ? folder._name : "";

        // The prefill is capped at 250 bytes to match the dialog's input limit: a 300-byte name is
        // passed to truncateToBytes with 250, while a shorter name keeps its full byte length.
        int nameLength = name.getBytes().length;
        if (nameLength > 250) {
            nameLength = 250;
        }
        String subName;
        try {
            subName = CommonUtils.truncateToBytes(name, nameLength);
        } catch (Exception e) {
            e.printStackTrace();
            subName = "";
        }
        EditDialog editDialog = new EditDialog(activity);
        editDialog.setContent("文件重命名", subName, "取消", "确定");
        editDialog.addTextWatcher(250);
        // Confirm validates and renames; cancel only closes the dialog.
        editDialog.setRightButtonListener(new FolderRenameClickListener(this, editDialog, siblings, folder));
        editDialog.setLeftButtonListener(new FolderDialogCancelListener(this, editDialog));
        editDialog.show();
    }

    void doRename(Folder folder, String name) {
        // A new FolderRenameTask is created for each rename, so its stored exception and progress
        // dialog belong to this request only.
        fileManager.renameFolder(folder, name, new FolderRenameTask(this));
    }

}
