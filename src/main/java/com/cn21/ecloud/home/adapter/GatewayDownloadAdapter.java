/*
 * Lists a device's download tasks in an AdapterView through BaseAdapter, one recycled row per
 * DeviceTaskInfo. getView fills each row from the task's name, size and status code. It shows the
 * operation bar by expandedPosition and the check icon by the RangeSelectionManager, then attaches
 * a fresh DownloadItemClickListener to the row's clickable parts. That listener writes
 * expandedPosition back and forwards actions to the ItemActionListener given to the constructor.
 * getSelectedTasks turns selected positions back into tasks.
 */
package com.cn21.ecloud.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载列表适配器
 */
public class GatewayDownloadAdapter extends BaseAdapter {
    private Context mContext;
    private List<DeviceTaskInfo> taskList;
    /**
     * Position of the one row showing its operation bar, or -1 for none. DownloadItemClickListener
     * writes it and getView reads it.
     */
    int expandedPosition = -1;
    /**
     * Tracks selection mode and the selected positions over the range set up in the constructor.
     */
    private RangeSelectionManager selection;

    public interface ItemActionListener {
        void onItemClick(DeviceTaskInfo info, int position);
        void onStartClick(DeviceTaskInfo info, int position);
        void onPauseClick(DeviceTaskInfo info, int position);
        void onDeleteClick(DeviceTaskInfo info, int position);
        void onExpandToggle(int position);
    }

    /**
     * Package-private so DownloadItemClickListener can read it. It may be null, which that class
     * checks before each call.
     */
    ItemActionListener listener;

    /**
     * Caches a row's child views. One instance is stored as the row's tag and reused when the row
     * is recycled.
     */
    class ViewHolder {
        @InjectView(R.id.item_content)  RelativeLayout itemContent_rlyt;// item主体部分
        @InjectView(R.id.remote_file_icon) ImageView remoteFileIcon; // 文件图标
        @InjectView(R.id.remote_filename_txt)  TextView remoteFileNameTv; // 文件名
        @InjectView(R.id.file_status_img)  ImageView fileStatusImg; // 文件下载状态图标
        @InjectView(R.id.file_status_tv)  TextView fileStatusTv;  // 文件下载状态文本
        @InjectView(R.id.remote_file_size)  TextView fileSize; // 文件大小
        @InjectView(R.id.select_file_iv)  ImageView selectFileIv;//文件选中状态图标

        @InjectView(R.id.expand_btn_rlyt)  RelativeLayout expandBtn_rlyt; // 展开按钮父容器
        @InjectView(R.id.expand_btn)  ImageView expandBtn; // 展开图标
        @InjectView(R.id.expand_operate_llyt)  LinearLayout expandOperate_llyt;// 展开后的操作栏父容器
        @InjectView(R.id.divider_line)  View dividerLine;

        @InjectView(R.id.remote_pause_layout)  LinearLayout pauseLayout; // 暂停操作
        @InjectView(R.id.remote_start_layout)  LinearLayout startLayout;// 开始下载操作
        @InjectView(R.id.remote_delete_layout)  LinearLayout deleteLayout; // 删除操作

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * taskList must be non-null here, since isEmpty is called on it. The selection covers
     * positions 0 to size-1, e.g. 0 to 4 for five tasks, and -1 to -1 for an empty list.
     */
    public GatewayDownloadAdapter(Context context, List<DeviceTaskInfo> taskList,
                                  ItemActionListener listener) {
        this.mContext = context;
        this.taskList = taskList;
        this.listener = listener;

        // 新建区间选择管理器
        if(this.taskList.isEmpty()) {
            selection = new RangeSelectionManager(-1, -1, null);
        } else {
            selection = new RangeSelectionManager(0, this.taskList.size() - 1, null);
        }
    }

    @Override public Object getItem(int position) {
        return taskList != null ? taskList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public int getCount() {
        return taskList != null ? taskList.size() : 0;
    }

    /**
     * Only swaps the list. The selection range from the constructor and expandedPosition are kept,
     * and getSelectedTasks skips positions at or past the new size.
     */
    public void setTaskList(List<DeviceTaskInfo> taskList) {
        this.taskList = taskList;
    }

    public RangeSelectionManager getSelection() {
        return selection;
    }

    /**
     * Collapses any open operation bar the next time rows are drawn.
     */
    public void clearExpanded() {
        this.expandedPosition = -1;
    }

    /**
     * Maps selected positions to tasks in the order getSelectedPositions returns them, dropping
     * any position not below the current list size. With a null list the result is empty. E.g.
     * selections 1 and 6 over five tasks yield only task 1.
     */
    public List<DeviceTaskInfo> getSelectedTasks() {
        List<DeviceTaskInfo> ret = new ArrayList<DeviceTaskInfo>(5);
        List<Integer> selected = selection.getSelectedPositions();

        int n = taskList != null ? taskList.size() : 0;
        for(Integer s : selected) {
            int position = s.intValue();
            if(position < n) {
                ret.add(taskList.get(position));
            }
        }

        return ret;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if(taskList == null){
            return null;
        }
        View rowView = convertView;
        final DeviceTaskInfo item = taskList.get(position);

        ViewHolder viewHolder;
        // A null convertView means no recycled row, so the layout is inflated and a new holder
        // bound. Otherwise the holder kept as the tag is reused.
        if (rowView == null) {
            // 若item为空，则新建该item的view
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.yme_remote_download_item, null);

            // 配置该item的view
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // 文件名
        if (item.fileName != null){
            viewHolder.remoteFileIcon.setImageResource(FileIconHelper.getInstance().getIconResId(item.fileName));
            viewHolder.remoteFileNameTv.setText(item.fileName);
        } else {
            viewHolder.remoteFileIcon.setImageDrawable(null);
            viewHolder.remoteFileNameTv.setText("");
        }
        // 文件大小
        if (item.fileSize > 0){
            viewHolder.fileSize.setText(formatSize(item.fileSize));
        } else {
            viewHolder.fileSize.setText("");
        }

        // The status code picks the icon, the label and which operations are enabled. Codes 1 and
        // 2 allow pause but not start, and 3 and 4 allow start but not pause. Code 7 allows
        // neither and also makes the row body unclickable. Any other code clears icon and label
        // with both disabled. Delete stays enabled in every branch.
        if(item.status == 1){
            viewHolder.fileStatusImg.setImageResource(R.drawable.transport_wait);
            viewHolder.fileStatusTv.setText("待下载");

            viewHolder.startLayout.setEnabled(false);
            viewHolder.pauseLayout.setEnabled(true);
            viewHolder.deleteLayout.setEnabled(true);
        }else if(item.status == 2){
            viewHolder.fileStatusImg.setImageResource(R.drawable.transport_downloading);
            viewHolder.fileStatusTv.setText("下载中");

            viewHolder.startLayout.setEnabled(false);
            viewHolder.pauseLayout.setEnabled(true);
            viewHolder.deleteLayout.setEnabled(true);
        }else if(item.status == 3 || item.status == 4){
            viewHolder.fileStatusImg.setImageResource(R.drawable.transport_stop);
            viewHolder.fileStatusTv.setText("已暂停");

            viewHolder.startLayout.setEnabled(true);
            viewHolder.pauseLayout.setEnabled(false);
            viewHolder.deleteLayout.setEnabled(true);

        }else if(item.status == 7){
            viewHolder.fileStatusImg.setImageResource(R.drawable.dialog_sucess_icon);
            viewHolder.fileStatusTv.setText("已完成");

            viewHolder.startLayout.setEnabled(false);
            viewHolder.pauseLayout.setEnabled(false);
            viewHolder.deleteLayout.setEnabled(true);
            viewHolder.itemContent_rlyt.setClickable(false);

        }else{
            viewHolder.fileStatusImg.setImageDrawable(null);
            viewHolder.fileStatusTv.setText("");

            viewHolder.startLayout.setEnabled(false);
            viewHolder.pauseLayout.setEnabled(false);
            viewHolder.deleteLayout.setEnabled(true);
        }
        // All three expansion visuals use the same test, so only the row at expandedPosition shows
        // the pressed icon, the divider and the operation bar.
        viewHolder.expandBtn.setImageResource(expandedPosition == position ? R.drawable.transfer_operate_pressed : R.drawable.transfer_operate_normal);
        viewHolder.dividerLine.setVisibility(expandedPosition == position ? View.VISIBLE : View.GONE);
        viewHolder.expandOperate_llyt.setVisibility(expandedPosition == position ? View.VISIBLE : View.GONE);
        // In selection mode the check icon replaces the expand button, and its image shows whether
        // this position is selected.
        viewHolder.selectFileIv.setVisibility(selection.isSelectionMode() ? View.VISIBLE : View.GONE);
        // 选择模式下隐藏展开按钮
        viewHolder.expandBtn_rlyt.setVisibility(selection.isSelectionMode() ? View.GONE : View.VISIBLE);
        viewHolder.selectFileIv.setImageResource(selection.isSelected(position) ? R.drawable.transfer_select_press : R.drawable.transfer_select_normal);

        // A new listener is made on every bind, so a recycled row dispatches the task and position
        // it now shows rather than its earlier ones.
        DownloadItemClickListener downloadItemClickListener = new DownloadItemClickListener(this, item, position);
        viewHolder.itemContent_rlyt.setOnClickListener(downloadItemClickListener);
        viewHolder.expandBtn_rlyt.setOnClickListener(downloadItemClickListener);
        viewHolder.pauseLayout.setOnClickListener(downloadItemClickListener);
        viewHolder.startLayout.setOnClickListener(downloadItemClickListener);
        viewHolder.deleteLayout.setOnClickListener(downloadItemClickListener);

        return rowView;
    }
    
    /**
     * Formats bytes in 1024 steps with two decimals and suffix G, MB or KB. E.g. 1572864 bytes is
     * 1.5 MB, not above 1 GB, giving "1.50MB", and 512000 bytes gives "500.00KB". Exactly 1048576
     * bytes is not above 1 MB, so it gives "1024.00KB".
     */
    private String formatSize(long size){
        String result;
        double sizeDouble = (1.0 * size) / 1024 / 1024;
        if (sizeDouble > 1){ // 如果大于1M
            double sizeDouble2 = sizeDouble / 1024;
            if (sizeDouble2>1){ //如果大于1G
                DecimalFormat df = new DecimalFormat("#.00");
                result = df.format(sizeDouble2)+"G";
            }else{
                DecimalFormat df = new DecimalFormat("#.00");
                result = df.format(sizeDouble)+"MB";
            }
        }else{          // 如果小于1M
            DecimalFormat df = new DecimalFormat("#0.00");
            result = df.format(size / 1024.)+"KB";
        }
        
        return result;
    }

}
