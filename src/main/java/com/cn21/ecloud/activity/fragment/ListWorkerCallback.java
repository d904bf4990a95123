/*
 * Handles taps from the picture date list for LocalMediaFragment. Outside selection mode taps do
 * nothing. Inside it they flip one image, or a whole date group, and then refresh the fragment's
 * selection title and counts.
 */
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
    if (fragment.listWorker.getSelectionManager().isSelectionMode()) {
      fragment.listWorker.getSelectionManager().setSelected(position, !fragment.listWorker.getSelectionManager().isSelected(position));
      fragment.updateSelectionState();
    }
  }

  @Override
  public void onDateClick(PictureDateListWorker.DateItem item) {
    // date layout
    if (fragment.listWorker.getSelectionManager().isSelectionMode()) {
      int groupId = item.groupId;
      // A group that is only partly selected becomes fully selected; only a fully selected group
      // is cleared.
      fragment.listWorker.getSelectionManager().setGroupSelected(groupId, !fragment.listWorker.getSelectionManager().isGroupAllSelected(groupId));
      fragment.updateSelectionState();
    }
  }

}
