/*
 * Click handler that queues the selected items for upload into one folder and then tells the user.
 * It keeps references to the folder id, the item Set and both activities. A later click therefore
 * sees whatever the same Set object holds at that moment.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.Set;

class AddToTransferClickListener implements View.OnClickListener {
    final LocalImageList2Activity activity;
    final BaseActivity baseActivity;
    final long folderId;
    final Set selectedItems;
    
    AddToTransferClickListener(LocalImageList2Activity imageListActivity, BaseActivity baseActivity, long folderId, Set selectedItems) {
        this.activity = imageListActivity;
        this.baseActivity = baseActivity;
        this.folderId = folderId;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onClick(View view) {
        // The last argument is true. The toast that follows says the items were added to the
        // transfer list and upload has not started.
        this.activity.doUpload(this.baseActivity, this.folderId, this.selectedItems, true);
        CommonUtils.showToast(this.baseActivity, "添加到传输列表，未开始上传");
    }
}
