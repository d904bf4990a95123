/*
 * Feeds a list of local File objects into a MultiTypeListAdapter as a single row type and tracks
 * row selection with a RangeSelectionManager. The constructor creates the selection before loading
 * items because createItems resets it and bindView reads it. createTypeDelegates creates the one
 * FileItemProvider. That provider inflates rows, paints each row's selected state and hands row,
 * icon and select-area taps to the FileItemListener through the two click listener classes.
 * setFiles swaps the data and rebuilds the items, which also clears the selection when the new
 * list is non-null.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter.ListItem;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter.TypeDelegate;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FileListAdapter extends MultiTypeListAdapter {
    private List<File> files;
    private FileItemListener listener; // 子视图点击的回调
    private RangeSelectionManager selection;
    private Context mContext;
    /**
     * Package-visible handle to the single row delegate, assigned in createTypeDelegates and null
     * until that runs.
     */
    FileItemProvider itemProvider;

    public FileListAdapter(Context context, List<File> files,
            FileItemListener listener) {
        this.mContext = context;
        this.files = files;
        this.listener = listener;
        // Starts with an empty range (-1, -1) and no selected set; createItems replaces both
        // whenever it runs with a non-null file list.
        selection = new RangeSelectionManager(-1, -1, null);
        loadItems();
        loadTypeDelegates();
    }

    public void setFiles(List<File> files) {
        this.files = files;
        loadItems();
    }

    public SelectionManager getSelection() {
        return selection;
    }

    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        // Only one view type is registered, keyed by FILE_ITEM's ordinal (0). createItems tags
        // every item with the same key, so every row maps to this provider.
        Map<Integer, TypeDelegate> delegates = new HashMap<Integer, TypeDelegate>();
        itemProvider = new FileItemProvider(listener);
        delegates.put(ItemType.FILE_ITEM.ordinal(), itemProvider);
        return delegates;
    }

    @Override
    protected List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        // A null list yields no items and leaves the previous selection untouched. An empty list
        // also yields no items but resets the range to -1..-1.
        if (files != null) {
            // 创建数据Item
            HashSet<Integer> selectedItems = new HashSet<Integer>();
            for (File file : files) {
                ListItem item = new ListItem();
                item.type = ItemType.FILE_ITEM.ordinal();
                item.obj = file;
                items.add(item);
            }
            if (items.isEmpty()) {
                selection.reset(-1, -1, selectedItems);
            } else {
                // The selectable range spans every row: for 5 files it becomes 0..4.
                selection.reset(0, items.size() - 1,
                        selectedItems);
            }
        }
        return items;
    }

    /**
     * Caches a row's child views once per inflated row, so bindView reaches them through the view
     * tag instead of repeated lookups. The action field holds the iv_select_file image that
     * bindView switches between the selected and normal images.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView time;
        public TextView size;
        public ImageView action;
        public RelativeLayout rlSelectFile;

        public ViewHolder(View convertView) {
            this.icon = (ImageView) convertView.findViewById(R.id.icon);
            this.name = (TextView) convertView.findViewById(R.id.name);
            this.time = (TextView) convertView.findViewById(R.id.time);
            this.size = (TextView) convertView.findViewById(R.id.size);
            this.action = (ImageView) convertView
                    .findViewById(R.id.iv_select_file);
            this.rlSelectFile = (RelativeLayout) convertView
                    .findViewById(R.id.rl_select_file);
        }
    }

    /**
     * The item types
     */
    private enum ItemType {
        FILE_ITEM;
    }

    /**
     * 视图代理类
     */
    class FileItemProvider implements TypeDelegate {

        FileItemListener listener;

        public FileItemProvider(FileItemListener listener) {
            this.listener = listener;
        }

        @Override
        public View createView(int type, ViewGroup root) {
            // Inflating with a null parent and attachToRoot false means the row is not added to
            // root here. The layout's own root layout attributes are not applied against a parent.
            View convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.local_file_item, null, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            // bindView casts this tag back to a ViewHolder, so every view passed to bindView must
            // come from createView.
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        public void bindView(View itemView, Object data, ViewGroup root, int position) {
            File file = (File) data;
            ViewHolder holder = (ViewHolder) itemView.getTag();
            // Selection is looked up by position, so a recycled row rebound to another position
            // gets the icon for its new position.
            if (selection.isSelected(position)) {
                holder.action.setImageResource(R.drawable.local_file_select_press);
            } else {
                holder.action.setImageResource(R.drawable.transfer_select_normal);
            }
            String fileName = file.getName();
            holder.name.setText(fileName);
            // File.lastModified gives milliseconds, or 0 for a missing file, and the value is
            // formatted with the fixed pattern shown.
            holder.time.setText(DateUtils.formatTimestamp(file.lastModified(),
                    "yyyy-MM-dd HH:mm:ss"));
            holder.action.setVisibility(View.VISIBLE);
            // 绑定点击事件
            bindClickListeners(holder, file, position);
        }

        @Override
        public void handleItemClick(int position, View source, ViewGroup root, Object data) {
            File file = (File) data;
            // Whole-row taps go to onFileSelected on the listener given to the adapter
            // constructor; a null listener makes them no-ops.
            if (listener != null) {
                listener.onFileSelected(file, position);
            }
        }

        /**
         * Fresh listeners are created on every bind, so a recycled row reports the file and
         * position of its current data.
         */
        private void bindClickListeners(ViewHolder holder, File file,
                int position) {
            holder.action
                    .setOnClickListener(new ActionClickListener(this, file, position));
            holder.rlSelectFile
                    .setOnClickListener(new SelectClickListener(this, file, position));
        }

    }

    /**
     * 子视图点击的回调类
     */
    public static interface FileItemListener {
        /**
         * Implemented by the adapter's owner. onFileSelected receives whole-row taps from
         * handleItemClick, and onFileAction receives taps on the icon and on the select area.
         */
        public void onFileSelected(File file, int position);
        public void onFileAction(File file, int position);
    }
}
