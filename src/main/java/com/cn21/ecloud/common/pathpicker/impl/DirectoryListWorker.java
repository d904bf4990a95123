/*
 * Turns the folder list held by PathPickerActivity into list rows. Each PathParams becomes one
 * ListItem of the single kind kDirectory. That kind's delegate inflates the row, fills it with a
 * folder icon, the name and the last-operation time, and forwards taps as positions to a
 * DirectoryClickListener. When the folder changes, updateDirectories swaps the list and rebuilds
 * the items, and the caller then notifies the wrapping adapter.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classes used to show directory view, using multi-type list
 */
public class DirectoryListWorker extends MultiTypeListAdapter {

    public enum ItemKind {
        kDirectory
    }

    /**
     * Receives row taps; it may be null, and then taps are ignored.
     */
    private DirectoryClickListener clickListener;
    private Context mContext;
    private List<PathPickerWorker.PathParams> directories;

    /**
     * createItems and createTypeDelegates read directories and the listener, so both are stored
     * before the items and delegates are loaded.
     */
    public DirectoryListWorker(Context context, List<PathPickerWorker.PathParams> directories,
            DirectoryClickListener listener) {
        super();
        mContext = context;
        this.directories = directories;
        this.clickListener = listener;
        loadItems();
        loadTypeDelegates();
    }

    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<MultiTypeListAdapter.ListItem>();
        int count = directories.size();
        for (int i = 0; i < count; ++i) {
            ListItem item = new ListItem();
            // The ordinal, 0 for kDirectory, is the key that createTypeDelegates maps to
            // DirectoryItemBinder.
            item.type = ItemKind.kDirectory.ordinal();
            item.obj = directories.get(i);
            items.add(item);
        }
        return items;
    }

    /**
     * Only the items are rebuilt; the delegate and listener stay the same. The caller must notify
     * the adapter afterwards, as showDirectories does.
     */
    public void updateDirectories(List<PathPickerWorker.PathParams> directories) {
        this.directories = directories;
        loadItems();
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> types = new HashMap<Integer, TypeDelegate>();
        types.put(ItemKind.kDirectory.ordinal(), new DirectoryItemBinder(clickListener));
        return types;
    }

    public interface DirectoryClickListener {
        void onDirectoryClick(int position);
    }

    class DirectoryItemBinder implements TypeDelegate {

        DirectoryClickListener clickListener;

        public DirectoryItemBinder(DirectoryClickListener listener) {
            clickListener = listener;
        }

        @Override
        public View createView(int type, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The null parent leaves the row unattached here. The ViewHolder is kept in the tag so
            // bindView can reuse it without new lookups.
            View view = inflater.inflate(R.layout.directory_file_item, null, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, int type) {
            PathPickerWorker.PathParams parm = (PathPickerWorker.PathParams) item;
            // Relies on the view coming from createView, which set this tag.
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.icon.setImageResource(R.drawable.icon_folder);
            holder.name.setText(parm.name);
            holder.time.setText(parm.lastOpTime);
            holder.size.setVisibility(View.VISIBLE);
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            if (clickListener != null) {
                clickListener.onDirectoryClick(position);
            }
        }
    }

    public class ViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.action)
        CheckBox action;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.size)
        TextView size;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
