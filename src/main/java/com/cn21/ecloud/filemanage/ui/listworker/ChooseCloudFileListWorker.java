/*
 * Builds the rows of a list for picking cloud folders and files. createItems turns each
 * FolderOrFile into a FILE_ITEM row and resets a RangeSelectionManager to cover those rows,
 * disabling the built-in folders that isSelectable refuses. FileItemViewFactory draws each row
 * from that shared selection, a default icon and an optional thumbnail. A tap on the select mark
 * or its area reports onItemAction, and a tap on the row reports onItemClick. The context must be
 * a BaseActivity, because the file row factory casts it to get a work executor and a request
 * manager.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.thumbnail.ThumbNailCanceller;
import com.cn21.ecloud.common.thumbnail.ThumbNailLoaderAgent;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseCloudFileListWorker extends MultiTypeListAdapter {

    /**
     * Rebuilt with WRAP_CONTENT on every file row bind, and applied with zero margins to the time
     * view only for folder ids 0 and -10.
     */
    RelativeLayout.LayoutParams itemLayoutParams;
    private Context mContext;
    private List<FolderOrFile> fileItems;
    /**
     * Shared state: createItems sets its range and disabled rows, and bindView reads it to draw
     * the select mark.
     */
    private RangeSelectionManager selection;
    private ItemEventListener listener;

    private PriorityCache<Long, Bitmap> thumbCache;
    FileItemViewFactory fileItemFactory;

    public ChooseCloudFileListWorker(Context context, List<FolderOrFile> fileItems, ItemEventListener listener) {
        super();
        this.mContext = context;
        this.fileItems = fileItems;
        this.listener = listener;
        // Starts with the range -1 to -1 and no disabled rows until createItems resets it to the
        // real rows.
        this.selection = new RangeSelectionManager(-1, -1, null);
        loadItems();
        loadTypeDelegates();
        thumbCache = new PriorityCache<Long, Bitmap>(50, 20);
    }

    /**
     * Keeps the caller's list by reference and reloads the rows from it.
     */
    public void setItems(List<FolderOrFile> fileItems) {
        this.fileItems = fileItems;
        loadItems();
    }

    /**
     * Returns the live manager, so callers see the same selection that bindView draws from.
     */
    public SelectionManager getSelectionHandler() {
        return selection;
    }

    /**
     * Makes one FILE_ITEM row per entry, in order, and records the index of each built-in folder
     * row as disabled. Example: folder id 0, then a file, then folder id 7 gives disabled {0} and
     * range 0 to 2.
     */
    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        if (fileItems != null) {
            Set<Integer> disableSelections = new HashSet<>();
            for (FolderOrFile file : fileItems) {
                if (!isSelectable(file)) {
                    // items.size() read before the add is the index the new row will take.
                    disableSelections.add(items.size());
                }
                ListItem item = new ListItem();
                item.type = ItemType.FILE_ITEM.ordinal();
                item.obj = file;
                items.add(item);
            }
            // An empty list resets to -1 to -1, as the constructor does. A null list skips the
            // reset and keeps the earlier range.
            if (items.isEmpty()) {
                selection.reset(-1, -1, disableSelections);
            } else {
                selection.reset(0, items.size() - 1, disableSelections);
            }
        }
        return items;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> factoryMap = new HashMap<Integer, TypeDelegate>();
        fileItemFactory = new FileItemViewFactory(listener);
        factoryMap.put(ItemType.FILE_ITEM.ordinal(), fileItemFactory);
        factoryMap.put(ItemType.TITLE_LINE.ordinal(), new TitleViewFactory());
        return factoryMap;
    }

    // Built-in folders cannot be chosen.
    private boolean isSelectable(FolderOrFile file) {
        // Files are always selectable. Folders are checked by their id narrowed to int, and ids 0,
        // -10 and -12 to -16 are refused. bindView gives each of these ids its own case except
        // -16, which falls to the default case there.
        if (!file.isFile) {
            int folderId = (int) file.nfolder._id;
            if (folderId == 0 || folderId == -10 || folderId == -12 || folderId == -13 || folderId == -14
                || folderId == -15 || folderId == -16) {
                return false;
            }
        }
        return true;
    }

    /**
     * Row type keys are these ordinals, so reordering the constants changes the keys that
     * createItems and createTypeDelegates share.
     */
    private enum ItemType {
        FILE_ITEM,
        TITLE_LINE,
    }

    /**
     * Binds String data to group_title and leaves the text unchanged when the data or the view is
     * null.
     */
    class TitleViewFactory implements TypeDelegate {

        @Override
        public View createView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.group_item_title, null, false);
            return view;
        }

        @Override
        public void bindView(View view, Object data, ViewGroup parent, int position) {
            String title = (String) data;
            TextView titleText = (TextView) view.findViewById(R.id.group_title);
            if (titleText != null && title != null) {
                titleText.setText(title);
            }
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object data) {
            // Do nothing
        }
    }

    class FileItemViewFactory implements TypeDelegate {

        ThumbNailCanceller thumbLoader;
        ItemEventListener listener;

        public FileItemViewFactory(ItemEventListener listener) {
            this.listener = listener;
            // Throws ClassCastException here if the adapter's context is not a BaseActivity.
            thumbLoader = new ThumbNailLoaderAgent(((BaseActivity) mContext).getWorkExecutor(), ((BaseActivity) mContext).getRequestManager());
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.choose_cloud_file_item, null, false);
            view.setTag(new ViewHolder(view));
            return view;
        }

        @Override
        public void bindView(View view, Object data, ViewGroup parent, int position) {
            FolderOrFile file = (FolderOrFile) data;
            ViewHolder holder = (ViewHolder) view.getTag();
            // When a recycled row showed a different file, that file's thumbnail load is cancelled
            // before the holder takes the new file. Folders have no nfile and are skipped.
            if (!(holder.boundFile == null || holder.boundFile == file)) {
                if (holder.boundFile.nfile != null) {
                    thumbLoader.cancelLoad(holder.boundFile.nfile);
                }
            }
            holder.boundFile = file;
            holder.icon.setTag(position);
            holder.position = position;

            // The mark shows only for selectable positions. INVISIBLE, not GONE, keeps its space,
            // so built-in folder rows stay aligned with the others.
            if (selection.isSelectable(position)) {
                holder.action.setVisibility(View.VISIBLE);
                if (selection.isSelected(position)) {
                    holder.action.setImageResource(R.drawable.transfer_select_press);
                } else {
                    holder.action.setImageResource(R.drawable.transfer_select_normal);
                }
            } else {
                holder.action.setVisibility(View.INVISIBLE);
            }
            itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            long id;
            String thumbNailUrl = null;
            int defaultIcon;
            if (file.isFile) {
                File nfile = file.nfile;
                id = nfile._id;
                holder.time.setVisibility(View.VISIBLE);
                // Types 1, 2 and 3 get an icon by type, and any other type, including -1, gets one
                // by file name. Example: type 2 gets its type icon but no thumbnail URL, and type
                // 5 gets a name-based icon.
                if (nfile._type != -1 && (nfile._type == 1 || nfile._type == 3 || nfile._type == 2)) {
                    defaultIcon = FileIconHelper.getInstance().getIconByType(nfile._type);
                } else {
                    defaultIcon = FileIconHelper.getInstance().getIconByName(nfile._name);
                }

                // Only types 1 and 3 pass a small URL. For all other files and for folders,
                // thumbNailUrl is still null when it reaches displayThumbnail.
                if (nfile._type == 1 || nfile._type == 3) {
                    thumbNailUrl = nfile._smallUrl;
                }
                holder.name.setText(nfile._name);
                holder.time.setText(nfile._lastOpTime);
                holder.size.setText(FileUtil.formatFileSize(nfile._size));
                holder.size.setVisibility(View.VISIBLE);
            } else {
                Folder nfolder = file.nfolder;
                id = nfolder._id;
                // The time view starts hidden and holds the folder time. Cases 0 and -10 replace
                // it with a fixed subtitle and show it, -12 to -15 leave it hidden, and the
                // default case shows it.
                holder.time.setVisibility(View.GONE);
                holder.time.setText(nfolder._lastOpTime);

                switch ((int) nfolder._id) {
                    case 0:
                        defaultIcon = R.drawable.icon_syn_folder;
                        holder.time.setText(R.string.tongbupan_second_title);
                        holder.time.setVisibility(View.VISIBLE);
                        itemLayoutParams.setMargins(0, 0, 0, 0);
                        holder.time.setLayoutParams(itemLayoutParams);
                        break;
                    case -10:
                        defaultIcon = R.drawable.icon_safe_folder;
                        holder.time.setText(R.string.safebox_second_title);
                        holder.time.setVisibility(View.VISIBLE);
                        itemLayoutParams.setMargins(0, 0, 0, 0);
                        holder.time.setLayoutParams(itemLayoutParams);
                        break;
                    case -12:
                        defaultIcon = R.drawable.icon_pic_folder;
                        break;
                    case -13:
                        defaultIcon = R.drawable.icon_video_folder;
                        break;

                    case -14:
                        defaultIcon = R.drawable.icon_music_folder;
                        break;
                    case -15:
                        defaultIcon = R.drawable.icon_doc_folder;
                        holder.star.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        holder.time.setVisibility(View.VISIBLE);
                        // A positive _groupSpaceId picks the group folder icon, and zero or below
                        // picks the plain one.
                        defaultIcon = nfolder._groupSpaceId > 0 ? R.drawable.icon_group_folder : R.drawable.icon_folder;
                        break;
                }
                holder.name.setText(nfolder._name);
                holder.size.setVisibility(View.GONE);
            }
            BitmapUtils.displayThumbnail(mContext, holder.icon, id, thumbNailUrl, defaultIcon);
            bindActions(holder, file, position);
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object data) {
            FolderOrFile file = (FolderOrFile) data;
            if (listener != null) {
                listener.onItemClick(file, position);
            }
        }

        /**
         * New listeners are made on every bind, so each one captures this row's current file and
         * position. The mark and the rl_select_file area both report onItemAction.
         */
        private void bindActions(ViewHolder holder, FolderOrFile file, int position) {
            holder.action.setOnClickListener(new FileChooseClickListener(this, file, position));
            holder.rlSelectFile.setOnClickListener(new FileSelectClickListener(this, file, position));
        }

    }

    public static class ViewHolder {
        @InjectView(R.id.icon)
        public ImageView icon;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.size)
        TextView size;
        @InjectView(R.id.iv_select_file)
        ImageView action;
        @InjectView(R.id.star_icon)
        ImageView star;
        @InjectView(R.id.rl_select_file)
        RelativeLayout rlSelectFile;

        /**
         * The last file drawn in this holder. bindView compares it with the next file to decide
         * whether to cancel a thumbnail load.
         */
        FolderOrFile boundFile;
        public int position;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * onItemClick is for a tap on the row body, and onItemAction is for a tap on the select mark
     * or its area.
     */
    public interface ItemEventListener {

        void onItemClick(FolderOrFile file, int position);

        void onItemAction(FolderOrFile file, int position);
    }
}
