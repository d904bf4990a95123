/*
 * Lets the user pick local images or videos grouped by date, with tap and drag selection. The host
 * supplies the header through setTitleBar and the files through setMediaList. refreshList builds
 * the list only once both the view and a non-empty list exist, which is why it is called from
 * onActivityCreated and from setMediaList. Every selection change, whether from a tap, a drag or
 * select-all, ends in updateSelectionState, which updates the header and the host's upload label.
 */
package com.cn21.ecloud.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.dragselect.DragSelectTouchListener;
import com.cn21.ecloud.ui.listworker.PictureDateListWorker;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.PinnedSectionListView;
import com.cn21.ecloud.utils.FileUtils.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 本地资源选择页面
 *
 */
public class LocalMediaFragment extends TrackedFragment {

  private HeaderBar titleBar = null;
  /**
   * Both type fields default to 1 and are read from the arguments in onCreateView; dataType 1 gets
   * the image title and any other value the video title.
   */
  private int fragmentType = 1;
  private int dataType = 1;
  private List<FileInfo> mediaList;
  private TextView mLocUploadTxt;
  private PinnedSectionListView listView;
  private BaseAdapterWrapper adapter;
  private int selectedCount;
  /**
   * Package-private so ListWorkerCallback can reach the selection manager; it stays null until the
   * first non-empty list is shown.
   */
  PictureDateListWorker listWorker;
  private DragSelectTouchListener touchListener;

  public LocalMediaFragment() {
  }

  public static LocalMediaFragment newInstance(int type,int dataType) {
    LocalMediaFragment medFragment = new LocalMediaFragment();
    Bundle args = new Bundle();
    args.putInt("fragmentType", type);
    args.putInt("data_type", dataType);
    medFragment.setArguments(args);
    return medFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    fragmentType = this.getArguments().getInt("fragmentType", 1);
    dataType = this.getArguments().getInt("data_type", 1);
    // The upload label is looked up in the host activity's layout, so it is null if the host has
    // no such view.
    mLocUploadTxt = (TextView) getActivity().findViewById(R.id.local_upload_txt);
    listView = (PinnedSectionListView) inflater.inflate(R.layout.local_img_list_fragment, null);
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(false);

    // The drag selector and index resolver are attached later in refreshList, once the worker
    // exists.
    touchListener = new DragSelectTouchListener(new SelectionListener(), listView);
    listView.setOnTouchListener(touchListener);
    return listView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    refreshList();
    updateTitle();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    // Titles are applied again whenever the fragment becomes visible, because the header and
    // upload label belong to the host.
    if(!hidden) {
      updateTitle();
    }
  }

  private void updateTitle() {
    if (null != mLocUploadTxt) {
      mLocUploadTxt.setText("上传");
    }
    if (titleBar != null) {
      if (dataType == 1) {
        titleBar.h_title.setText("选择图片");
      } else {
        titleBar.h_title.setText("选择视频");
      }
    }
  }

  public void setTitleBar(HeaderBar titleBar) {
    this.titleBar = titleBar;
  }

  public void setMediaList(List<FileInfo> list) {
    // A null or empty list is ignored, and any earlier list stays shown.
    if (list != null && !list.isEmpty()) {
      this.mediaList = list;
      refreshList();
    }
  }

  private void refreshList() {
    if (listView == null || mediaList == null || mediaList.isEmpty()) {
      return;
    }

    SortedMap<String, List<FileInfo>> dateMap = buildDateMap(mediaList);

    if (listWorker == null) {
      listWorker = new PictureDateListWorker(getActivity(), dateMap, new ListWorkerCallback(this));
      adapter = new BaseAdapterWrapper(listWorker);
      listView.setAdapter(adapter);

      listWorker.getSelectionManager().setSelectedState(true);
      listView.setOnItemClickListener(listWorker);

      touchListener.setSelector(listWorker.getSelectionManager());
      touchListener.setIndexResolver(listWorker.createIndexResolver(listView));
    } else {
      listWorker.updateData(dateMap);
      adapter.notifyDataSetChanged();
    }
  }

  public void toggleSelectAll() {
    if(listWorker == null) {
      return;
    }

    // Selects all unless every item is already selected: with 4 of 5 selected it selects all, and
    // with 5 of 5 it clears them.
    if (listWorker.getSelectedItems().size() != mediaList.size()) {
      listWorker.selectAll(true);
    } else {
      listWorker.selectAll(false);
    }

    updateSelectionState();
  }

  public void clearSelection() {
    if(listWorker == null) {
      return;
    }

    listWorker.selectAll(false);
    updateSelectionState();
  }

  public List<FileInfo> getSelectedItems() {
    return listWorker == null ? null : listWorker.getSelectedItems();
  }

  @NonNull
  private SortedMap<String, List<FileInfo>> buildDateMap(List<FileInfo> list) {
    // build map sorted by date desc
    SortedMap<String, List<FileInfo>> dateMap = new TreeMap<>(new ReverseDateComparator(this));
    // Only consecutive items with equal createDate share a group, so each date gets one group only
    // if the list arrives ordered by date; get(0) relies on the non-empty check in refreshList.
    List<FileInfo> group = new ArrayList<>();
    String prevDate = list.get(0).createDate;
    for(FileInfo info:list) {
      String curDate = info.createDate;
      if(curDate.equals(prevDate)) {
        group.add(info);
      } else {
        dateMap.put(prevDate, group);
        group = new ArrayList<>();
        group.add(info);
        prevDate = curDate;
      }
    }
    // Stores the last run, which the loop never flushes because no later date follows it.
    dateMap.put(prevDate, group);
    return dateMap;
  }

  class SelectionListener implements DragSelectTouchListener.SelectionCallback {

    @Override
    public void onSelectionChanged() {
      if (listWorker == null || !listWorker.getSelectionManager().isSelectionMode()) {
        return;
      }

      updateSelectionState();
    }

  }

  final void updateSelectionState() {
    if (listWorker == null) {
      return;
    }

    if (listWorker.getSelectedItems().size() == mediaList.size()) {
      titleBar.rightText.setText(R.string.unselect_all);
    } else {
      titleBar.rightText.setText(R.string.select_all);
    }

    selectedCount = listWorker.getSelectedItems().size();
    // The title always shows the real count, while the upload label caps it, so 150 shows
    // "上传(99+)"; a count of zero restores the default titles.
    if (selectedCount > 0 && selectedCount < 100) {
      titleBar.h_title.setText("已选" + selectedCount + "个");
      mLocUploadTxt.setText("上传(" + selectedCount + ")");
    } else if (selectedCount >= 100) {
      titleBar.h_title.setText("已选" + selectedCount + "个");
      mLocUploadTxt.setText("上传(99+)");
    } else {
      updateTitle();
    }

    adapter.notifyDataSetChanged();
  }
}
