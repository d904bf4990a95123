package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.ui.listworker.PictureDateListWorker;
import com.cn21.ecloud.utils.FileUtils;

class ListWorkerCallback implements PictureDateListWorker.ItemListener {
  final LocalMediaFragment fragment;

  ListWorkerCallback(LocalMediaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onImageClick(FileUtils.FileInfo item, int position) {
    // image layout
    if (fragment.listWorker.getSelectionManager().isSelectedState()) {
      fragment.listWorker.getSelectionManager().setItemSelected(position, !fragment.listWorker.getSelectionManager().isItemSelected(position));
      fragment.updateSelectionState();
    }
  }

  @Override
  public void onDateClick(PictureDateListWorker.DateItem item) {
    // date layout
    if (fragment.listWorker.getSelectionManager().isSelectedState()) {
      int groupId = item.groupId;
      fragment.listWorker.getSelectionManager().setGroupSelected(groupId, !fragment.listWorker.getSelectionManager().isGroupSelected(groupId));
      fragment.updateSelectionState();
    }
  }

}
