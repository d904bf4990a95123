/*
 * Adapts lists of cloud files and folders into rows of a multi-type list with two row kinds: file
 * rows and plain title rows. A setter stores the new lists, picks the list type and calls
 * loadItems. createItems turns the lists into ListItems and resets the shared
 * RangeSelectionManager with the positions that may not be selected. FileItemAdapter then binds
 * each file row from the list type, the selection manager's mode and state, and the single
 * expanded position. That decides which operation buttons appear and which icon or thumbnail
 * loads, and clicks go to the FileOperationListener given to the constructor.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.image.PreviewUrlBuilder;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudFileListWorker extends MultiTypeListAdapter {
    /**
     * Chooses which operation buttons, thumbnail source and star handling rows get. The
     * constructor leaves it at the cloud type, and each setter replaces it except setHomeFiles
     * called with isPublic false.
     */
    private enum ListWorkerType {
        CLOUD_FILE_LISTWORKER,
        GROUP_FILE_LISTWORKER,
        BESHARE_FILE_LISTWORKER,
        STAR_FILE_LISTWORKER,
        HOME_FILE_LISTWORKER,
        GATEWAY_FILE_LISTWORKER,
        SEARCH_CLOUD_FILE_LISTWORKER,
        SEARCH_GROUP_FILE_LISTWORKER,
        CORP_FILE_LISTWORKER
    }
    ;

    private FileOperationListener listener;
    /**
     * The hot files given to setGroupFiles; only createItems reads them, and only when the list
     * type is the group type.
     */
    private List<FolderOrFile> groupFiles;
    private List<FolderOrFile> fileList;
    /**
     * Shared by createItems, which resets its range and locked positions, and bindView, which
     * reads the selection mode and per-position state. It starts with the same -1, -1 range that
     * createItems uses for an empty list.
     */
    private RangeSelectionManager selectionManager;

    /**
     * Read while binding, so a change shows only after rows are bound again.
     */
    ListWorkerType listType = ListWorkerType.CLOUD_FILE_LISTWORKER;
    private boolean shareEnabled = true;
    private boolean selectMode = false;;
    private boolean groupAdmin = false;

    /**
     * One holder per inflated file row, stored as the row's tag by createView and read back in
     * bindView.
     */
    public static class ViewHolder {
        @InjectView(R.id.icon) public ImageView icon;
        @InjectView(R.id.name) TextView name;
        @InjectView(R.id.time) TextView time;
        @InjectView(R.id.size) TextView size;
        @InjectView(R.id.iv_select_file) ImageView action;
        @InjectView(R.id.star_icon) ImageView star;
        @InjectView(R.id.file_item_show_op) ImageView showOp;
        @InjectView(R.id.ll_file_operate) LinearLayout opLayout;
        @InjectView(R.id.ll_op_share) LinearLayout opShare;
        @InjectView(R.id.ll_op_save) LinearLayout opSave;
        @InjectView(R.id.ll_op_down) LinearLayout opDown;
        @InjectView(R.id.ll_op_downpic) LinearLayout opDownPic;
        @InjectView(R.id.ll_op_delete) LinearLayout opDelete;
        @InjectView(R.id.ll_op_more) LinearLayout opMore;
        @InjectView(R.id.ll_op_unstar) LinearLayout opUnstar;
        @InjectView(R.id.ll_op_rename) LinearLayout opRename;
        @InjectView(R.id.rl_file_description) RelativeLayout fileDescription;
        @InjectView(R.id.rl_select_file) RelativeLayout rlSelectFile;
        @InjectView(R.id.expand_line) View expandLine;
        @InjectView(R.id.ll_op_menu) LinearLayout menuLine;

        /**
         * The item last bound to this row; bindView compares it with the new item to cancel a
         * thumbnail load the reused row no longer needs.
         */
        FolderOrFile boundFile;
        public int position;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The ordinals (FILE_ITEM 0, TITLE_LINE 1) serve both as ListItem.type and as the delegate map
     * key, so createItems and createTypeDelegates must both take them from this enum.
     */
    private enum ItemType {
        FILE_ITEM, TITLE_LINE;
    }

    FileItemAdapter fileItemAdapter;
    /**
     * Rebuilt on every bindView and then changed and assigned to the time view, so it holds
     * whatever the row bound last set.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    private Context mContext;

    /**
     * Receives row clicks through handleItemClick; the operation buttons get listener objects
     * built in bindClickListeners.
     */
    public interface FileOperationListener {
        void onItemClick(FolderOrFile item, int position);
        void onFileDelete(FolderOrFile item);
        void onFileMore(FolderOrFile item);
        void onFileSave(FolderOrFile item);
        void onFileShare(FolderOrFile item);
        void onFileUnstar(FolderOrFile item);
        void onFileRename(FolderOrFile item);
        void onFileAction(FolderOrFile item, int position, boolean expand);

        void onFileDownload(FolderOrFile item, boolean isPicture, int position);
    }

    private PriorityCache<Long, Bitmap> bitmapCache;

    /**
     * The fields are assigned before loadItems and loadTypeDelegates because createItems reads
     * fileList and selectionManager, and the delegates need mContext and listener. FileItemAdapter
     * casts the context to BaseActivity, so context must be one.
     */
    public CloudFileListWorker(Context context, List<FolderOrFile> list, FileOperationListener listener) {
        this.mContext = context;
        this.fileList = list;
        this.listener = listener;
        this.selectionManager = new RangeSelectionManager(-1, -1, null);

        loadItems();
        loadTypeDelegates();

        bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);
    }

    /**
     * When isPublic is false, listType is left as it was.
     */
    public void setHomeFiles(List<FolderOrFile> list, boolean isPublic) {
        if (isPublic) {
            listType = ListWorkerType.HOME_FILE_LISTWORKER;
        }
        this.fileList = list;
        loadItems();
    }

    /**
     * The hot files appear first, between two title rows. isGroupAdmin later decides which buttons
     * bindOperations enables.
     */
    public void setGroupFiles(List<FolderOrFile> hot, List<FolderOrFile> others, boolean isGroupAdmin) {
        listType = ListWorkerType.GROUP_FILE_LISTWORKER;
        this.groupFiles = hot;
        this.fileList = others;
        this.groupAdmin = isGroupAdmin;
        loadItems();
    }

    public void setBeshareFiles(List<FolderOrFile> list) {
        listType = ListWorkerType.BESHARE_FILE_LISTWORKER;
        this.fileList = list;
        loadItems();
    }

    public void setStarFiles(List<FolderOrFile> list) {
        listType = ListWorkerType.STAR_FILE_LISTWORKER;
        this.fileList = list;
        loadItems();
    }

    public void setGatewayFiles(List<FolderOrFile> list) {
        listType = ListWorkerType.GATEWAY_FILE_LISTWORKER;
        this.fileList = list;
        loadItems();
    }

    /**
     * A type of 0 selects the cloud search list; any other value selects the group search list.
     */
    public void setSearchFiles(List<FolderOrFile> list, int type) {
        if (type == 0) {
            listType = ListWorkerType.SEARCH_CLOUD_FILE_LISTWORKER;
        } else {
            listType = ListWorkerType.SEARCH_GROUP_FILE_LISTWORKER;
        }
        this.fileList = list;
        loadItems();
    }

    /**
     * bindView reads this manager's mode and selected state, so selection changes show once rows
     * are bound again.
     */
    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    /**
     * Does nothing until createTypeDelegates has run. Passing -1 collapses every row, since no
     * position equals it.
     */
    public void setExpandedPosition(int pos) {
        if (fileItemAdapter != null) {
            fileItemAdapter.setExpandedPosition(pos);
        }
    }

    /**
     * bindView applies showSelect on each bind, but in selection mode or at locked positions it
     * hides the select area anyway.
     */
    public void setShowSelect(boolean showSelect) {
        if (fileItemAdapter != null) {
            fileItemAdapter.setShowSelect(showSelect);
        }
    }

    /**
     * Read only in the last branch of bindOperations, where it enables or disables the share
     * button.
     */
    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Positions are adapter positions, title rows included. The result follows the set's iteration
     * order, and null items are dropped.
     */
    public List<FolderOrFile> getSelectedFiles() {
        List<FolderOrFile> ret = new ArrayList<FolderOrFile>();
        List<Integer> set = selectionManager.getSelectedPositions();
        for (Integer i : set) {
            FolderOrFile item = (FolderOrFile) getItem(i);
            if (item != null) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * For a group list with hot files, the rows are a title row, the hot files, a second title
     * row, then every fileList item; other lists have only fileList rows. For example, 2 hot files
     * and 3 others give position 0 title, 1 to 2 hot, 3 title and 4 to 6 others. reset then gets
     * the range 0 to 6, with 0, 3 and any unselectable others locked. With a null fileList, no
     * rows are added and the selection manager is left untouched.
     */
    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();

        if (fileList != null) {
            Set<Integer> lockedPosition = new HashSet<Integer>();

            // Hot file positions go to setLockedPositions, while title rows join lockedPosition
            // for reset.
            if (listType == ListWorkerType.GROUP_FILE_LISTWORKER) {
                Set<Integer> groupFilePosition = new HashSet<Integer>();
                if (groupFiles != null && groupFiles.size() > 0) {
                    lockedPosition.add(items.size());
                    ListItem item = new ListItem();
                    item.type = ItemType.TITLE_LINE.ordinal();
                    item.obj = "置顶";
                    items.add(item);

                    for (FolderOrFile ff : groupFiles) {
                        groupFilePosition.add(items.size());
                        item = new ListItem();
                        item.type = ItemType.FILE_ITEM.ordinal();
                        item.obj = ff;
                        items.add(item);
                    }

                    lockedPosition.add(items.size());
                    item = new ListItem();
                    item.type = ItemType.TITLE_LINE.ordinal();
                    item.obj = "全部文件";
                    items.add(item);
                }

                // Called on every group rebuild, with an empty set when there are no hot files.
                selectionManager.setLockedPositions(groupFilePosition);
            }

            for (FolderOrFile ff : fileList) {
                // items.size() before the add is the index this row will get.
                if (!isSelectable(ff)) {
                    lockedPosition.add(items.size());
                }

                ListItem item = new ListItem();
                item.type = ItemType.FILE_ITEM.ordinal();
                item.obj = ff;
                items.add(item);
            }

            // An empty list gives the range -1 to -1 rather than 0 to -1.
            if (items.isEmpty()) {
                selectionManager.reset(-1, -1, lockedPosition);
            } else {
                selectionManager.reset(0, items.size() - 1, lockedPosition);
            }
        }

        return items;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> delegates = new HashMap<Integer, TypeDelegate>();
        // Kept in a field so setExpandedPosition and setShowSelect can reach the delegate.
        fileItemAdapter = new FileItemAdapter(listener);
        delegates.put(ItemType.FILE_ITEM.ordinal(), fileItemAdapter);
        delegates.put(ItemType.TITLE_LINE.ordinal(), new TitleLineAdapter());
        return delegates;
    }

    /**
     * Files are always selectable. A folder is not when its id, cast to int, is one of the special
     * ids also handled in bindView's switch.
     */
    private boolean isSelectable(FolderOrFile folder) {
        if (!folder.isFile) {
            int folderId = (int) folder.nfolder._id;
            if (folderId == 0 || folderId == -10 || folderId == -12
                    || folderId == -13 || folderId == -14 || folderId == -15 || folderId == -16) {
                return false;
            }
        }
        return true;
    }

    class TitleLineAdapter implements TypeDelegate {

        @Override
        public View createView(int type, ViewGroup parent) {
            // Inflated without a parent, so inflate does not apply the layout params from the root
            // of group_item_title.
            View view = LayoutInflater.from(mContext).inflate(R.layout.group_item_title, null, false);
            return view;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, int position) {
            // Title rows carry a String in ListItem.obj, set in createItems.
            String title = (String) item;
            TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
            if (groupTitle != null && title != null) {
                groupTitle.setText(title);
            }
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            // title line不处理
        }

    }

    class FileItemAdapter implements TypeDelegate {

        /**
         * -1 matches no adapter position, so no row is expanded until setExpandedPosition is
         * called.
         */
        int expandedPosition = -1;
        boolean showSelect = true;

        public void setExpandedPosition(int pos) {
            expandedPosition = pos;
        }

        public void setShowSelect(boolean showSelect) {
            this.showSelect = showSelect;
        }

        FileOperationListener listener;
        /**
         * One loader per adapter, used here only to cancel loads for rows rebound to another file.
         */
        ThumbNailCanceller thumbLoader;

        public FileItemAdapter(FileOperationListener listener) {
            this.listener = listener;
            // Casts mContext to BaseActivity to get its work executor and request manager; any
            // other Context throws ClassCastException here.
            thumbLoader = new ThumbNailLoaderAgent(((BaseActivity) mContext).getWorkExecutor(), ((BaseActivity) mContext).getRequestManager());
        }

        @Override
        public View createView(int type, ViewGroup parent) {
            // The holder is built once per inflated view and saved as its tag, and bindView
            // depends on that tag.
            View view = LayoutInflater.from(mContext).inflate(R.layout.file_item_cloud, null, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, int position) {
            FolderOrFile ff = (FolderOrFile) item;
            ViewHolder holder = (ViewHolder) view.getTag();

            // Cancels only when the row showed a different item that was a file, since folders
            // have no nfile to load.
            if (holder.boundFile != null && holder.boundFile != ff && holder.boundFile.nfile != null) {
                thumbLoader.cancelLoad(holder.boundFile.nfile);
            }

            holder.boundFile = ff;

            // bind operation item for different listworker type
            bindOperations(holder, listType, ff);

            // Shown again on every bind because the special-folder cases hide it and the view may
            // be reused.
            holder.fileDescription.setVisibility(View.VISIBLE);
            // The select area follows showSelect, but the selection checks below may hide it
            // again.
            holder.rlSelectFile.setVisibility(showSelect ? View.VISIBLE : View.GONE);
            holder.icon.setTag(position);
            holder.position = position;

            // In selection mode the check mark replaces the select area and is drawn selected or
            // not per position. Locked positions show no mark.
            if (selectionManager.isSelectionMode()) {
                holder.rlSelectFile.setVisibility(View.GONE);
                if (selectionManager.isSelectable(position)) {
                    holder.action.setVisibility(View.VISIBLE);
                    if (selectionManager.isSelected(position)) {
                        holder.action.setImageResource(R.drawable.transfer_select_press);
                    } else {
                        holder.action.setImageResource(R.drawable.transfer_select_normal);
                    }
                } else {
                    holder.action.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.action.setVisibility(View.INVISIBLE);

                if (!selectionManager.isSelectable(position)) {
                    holder.rlSelectFile.setVisibility(View.GONE);
                }
            }
            // Only the row at expandedPosition gets the pressed image, the expand line and,
            // outside selection mode, the open operation layout.
            holder.showOp.setImageResource(
                    (position == expandedPosition ? R.drawable.transfer_operate_pressed : R.drawable.transfer_operate_normal));
            holder.expandLine.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);

            if (selectionManager.isSelectionMode()) {
                holder.showOp.setVisibility(View.INVISIBLE);
                holder.opLayout.setVisibility(View.GONE);
            } else {
                if (selectionManager.isSelectable(position)) {
                    holder.showOp.setVisibility(View.VISIBLE);
                } else {
                    holder.showOp.setVisibility(View.INVISIBLE);
                }
                holder.opLayout.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
            }

            // A fresh params object on each bind keeps the addRule call in bindStarIcon from
            // carrying over from earlier rows.
            itemLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            int fileIconResId;
            String thumbUrl = null;
            long fileId;
            if (ff.isFile) {
                File file = ff.nfile;
                fileId = ff.nfile._id;

                holder.time.setVisibility(View.VISIBLE);

                // Types 1, 2 and 3 take an icon by type; any other type, including -1, takes one
                // from the file name.
                if (file._type != -1 && (file._type == 1 || file._type == 3 || file._type == 2)) {
                    fileIconResId = FileIconHelper.getInstance().getIconByType(file._type);
                } else {
                    fileIconResId = FileIconHelper.getInstance().getIconByName(ff.nfile._name);
                }

                // Only types 1 and 3 get a thumbnail URL. Cloud and star lists build it from the
                // file id with 0, the home list with 1, and every other list uses the file's own
                // small URL. All other files keep a null thumbUrl.
                if (file._type == 1 || file._type == 3) {
                    if (listType == ListWorkerType.CLOUD_FILE_LISTWORKER ||
                            listType == ListWorkerType.STAR_FILE_LISTWORKER) {
                        thumbUrl = PreviewUrlBuilder.buildImageUrl(fileId, 0);
                    } else if (listType == ListWorkerType.HOME_FILE_LISTWORKER) {
                        thumbUrl = PreviewUrlBuilder.buildImageUrl(ff.nfile._id, 1);
                    } else {
                        thumbUrl = file._smallUrl;
                    }
                }
                holder.name.setText(file._name);
                holder.time.setText(file._lastOpTime);
                holder.size.setText(FileUtil.formatFileSize(file._size));
                holder.size.setVisibility(View.VISIBLE);
                holder.star.setVisibility(View.VISIBLE);

                // Called after the star is made visible, because bindStarIcon hides it again for
                // unstarred items or group lists and also sets the time view's layout params.
                bindStarIcon(holder.star, holder.time, file._starLabel);

                // Type 1 files outside the home list show the picture-download button in place of
                // the normal one. opDown is enabled again because folder binds disable it and
                // views are reused.
                if (file._type == 1 && listType != ListWorkerType.HOME_FILE_LISTWORKER) {
                    holder.opDown.setVisibility(View.GONE);
                    holder.opDownPic.setVisibility(View.VISIBLE);
                } else {
                    holder.opDown.setVisibility(View.VISIBLE);
                    holder.opDownPic.setVisibility(View.GONE);
                    holder.opDown.setEnabled(true);
                }

            } else {
                Folder folder = ff.nfolder;
                fileId = ff.nfolder._id;

                // The time text is set but hidden here; only the cases for ids 0 and -10 and the
                // default case show it.
                holder.time.setVisibility(View.GONE);
                holder.time.setText(folder._lastOpTime);

                // Special ids get a fixed icon and hide the star and the description, and ids 0
                // and -10 also put a fixed string in the time view with zero margins. Any other id
                // is bound as a normal folder.
                switch ((int) folder._id) {
                    case -16: // 应用
                        fileIconResId = R.drawable.icon_app_folder;
                        holder.action.setVisibility(View.INVISIBLE);
                        holder.star.setVisibility(View.INVISIBLE);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case -15: // 文档
                        fileIconResId = R.drawable.icon_doc_folder;
                        holder.star.setVisibility(View.INVISIBLE);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case -14: // 音乐
                        fileIconResId = R.drawable.icon_music_folder;
                        holder.star.setVisibility(View.INVISIBLE);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case -13: // 视频
                        fileIconResId = R.drawable.icon_video_folder;
                        holder.star.setVisibility(View.INVISIBLE);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case -12: // 图片
                        fileIconResId = R.drawable.icon_pic_folder;
                        holder.star.setVisibility(View.INVISIBLE);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case 0: // 同步盘
                        fileIconResId = R.drawable.icon_syn_folder;
                        holder.time.setText(R.string.tongbupan_second_title);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.star.setVisibility(View.GONE);
                        itemLayoutParams.setMargins(0, 0, 0, 0);
                        holder.time.setLayoutParams(itemLayoutParams);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    case -10: // 保险箱
                        fileIconResId = R.drawable.icon_safe_folder;
                        holder.time.setText(R.string.safebox_second_title);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.star.setVisibility(View.GONE);
                        itemLayoutParams.setMargins(0, 0, 0, 0);
                        holder.time.setLayoutParams(itemLayoutParams);
                        holder.fileDescription.setVisibility(View.GONE);
                        break;
                    default:
                        holder.time.setVisibility(View.VISIBLE);
                        holder.star.setVisibility(View.VISIBLE);
                        bindStarIcon(holder.star, holder.time, folder._starLabel);

                        // A positive group space id chooses the group folder icon.
                        if (folder._groupSpaceId > 0) {
                            fileIconResId = R.drawable.icon_group_folder;
                        } else {
                            fileIconResId = R.drawable.icon_folder;
                        }
                        break;
                }
                holder.name.setText(folder._name);
                holder.size.setVisibility(View.GONE);

                // Folders keep the normal download button but disabled.
                holder.opDown.setVisibility(View.VISIBLE);
                holder.opDownPic.setVisibility(View.GONE);
                // 点击下载文件夹不做任何响应
                holder.opDown.setEnabled(false);
            }

            // thumbUrl is still null here for folders and for files not of type 1 or 3.
            BitmapUtils.loadFileIcon(mContext, holder.icon, fileId, thumbUrl, fileIconResId);

            // Runs after the file and folder branches, so it overrides their download button
            // choices for gateway lists.
            if (listType == ListWorkerType.GATEWAY_FILE_LISTWORKER) {
                holder.opDown.setVisibility(View.GONE);
                holder.opDownPic.setVisibility(View.GONE);
            }

            // The listeners are replaced on each bind so a reused row acts on the item and
            // position bound now.
            bindClickListeners(holder, ff, position);

            // Requests a new layout of the menu line after the visibility changes above.
            holder.menuLine.requestLayout();
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            FolderOrFile ff = (FolderOrFile) item;
            // With a null listener, row clicks do nothing.
            if (listener != null) {
                listener.onItemClick(ff, position);
            }

        }

        /**
         * Each branch sets visibility or enabled state only for the buttons it names; the rest
         * keep their state from the layout or from an earlier bind of the same view. The listType
         * parameter shadows the field, and bindView passes the field.
         */
        private void bindOperations(ViewHolder holder, ListWorkerType listType, FolderOrFile ff) {
            if (listType == ListWorkerType.GROUP_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
                holder.opSave.setVisibility(View.VISIBLE);
                boolean enableMore = false;
                boolean enableDelete = false;
                // In group lists, More is enabled for files, and for folders only for admins.
                // Delete is enabled for admins, or when FileMenuHelper.isCreatedBySelf accepts the
                // item.
                if (ff.isFile) {
                    enableMore = true;
                } else {
                    enableMore = groupAdmin;
                }
                holder.opMore.setEnabled(enableMore);

                if (groupAdmin) {
                    enableDelete = true;
                } else {
                    enableDelete = FileMenuHelper.isCreatedBySelf(ff);
                }
                holder.opDelete.setEnabled(enableDelete);
            } else if (listType == ListWorkerType.BESHARE_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
                holder.opSave.setVisibility(View.VISIBLE);
                holder.opDelete.setVisibility(View.GONE);
                holder.opMore.setVisibility(View.GONE);
            } else if (listType == ListWorkerType.STAR_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.VISIBLE);
                holder.opSave.setVisibility(View.GONE);
                holder.opDown.setVisibility(View.VISIBLE);
                holder.opDelete.setVisibility(View.GONE);
                holder.opMore.setVisibility(View.GONE);
                holder.opUnstar.setVisibility(View.VISIBLE);
            } else if (listType == ListWorkerType.HOME_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
            } else if (listType == ListWorkerType.GATEWAY_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
                holder.opDown.setVisibility(View.GONE);
                holder.opRename.setVisibility(View.VISIBLE);
                holder.opMore.setVisibility(View.GONE);
            } else if (listType == ListWorkerType.SEARCH_CLOUD_FILE_LISTWORKER) {
                holder.opDelete.setEnabled(false);
                holder.opMore.setEnabled(false);
            } else if (listType == ListWorkerType.SEARCH_GROUP_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
                holder.opSave.setVisibility(View.VISIBLE);
                holder.opDelete.setEnabled(false);
                holder.opMore.setEnabled(false);
            } else if (listType == ListWorkerType.CORP_FILE_LISTWORKER) {
                holder.opShare.setVisibility(View.GONE);
                holder.opSave.setVisibility(View.VISIBLE);
                holder.opDown.setVisibility(View.VISIBLE);
                holder.opDelete.setVisibility(View.VISIBLE);
                holder.opMore.setVisibility(View.VISIBLE);
            } else {
                // Reached by the cloud list type and by any type not named above.
                holder.opShare.setEnabled(shareEnabled);
            }
        }

        /**
         * Each control gets a new listener built from this delegate and the item, and the showOp,
         * opDown, opDownPic and rlSelectFile listeners also get the position.
         */
        private void bindClickListeners(ViewHolder holder, FolderOrFile ff, int position) {
            holder.showOp.setOnClickListener(new CheckChangeListener(this, ff, position));
            holder.opShare.setOnClickListener(new ItemClickListener(this, ff));
            holder.opDown.setOnClickListener(new ItemOpenListener(this, ff, position));
            holder.opDownPic.setOnClickListener(new ItemPreviewListener(this, ff, position));
            holder.opDelete.setOnClickListener(new ItemMenuListener(this, ff));
            holder.opMore.setOnClickListener(new ItemDetailListener(this, ff));
            holder.opSave.setOnClickListener(new ItemTagListener(this, ff));
            holder.opRename.setOnClickListener(new ItemStarListener(this, ff));
            holder.opUnstar.setOnClickListener(new ItemSelectToggleListener(this, ff));
            holder.rlSelectFile.setOnClickListener(new CheckToggleListener(this, ff, position));
        }


        /**
         * With starLabel 1 outside group lists, the heart image is shown and nameView is placed
         * right of the star with a left margin of 15. Otherwise the star is hidden and the margins
         * are zeroed. bindView always passes holder.time as nameView, and both paths reuse
         * itemLayoutParams from the current bind.
         */
        private void bindStarIcon(ImageView star, View nameView, int starLabel) {
            if (starLabel == 1 && listType != ListWorkerType.GROUP_FILE_LISTWORKER) {
                star.setImageResource(R.drawable.heart_icon);
                itemLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.star_icon);
                itemLayoutParams.setMargins(15, 0, 0, 0);
                nameView.setLayoutParams(itemLayoutParams);
            }  else {
                star.setVisibility(View.GONE);
                itemLayoutParams.setMargins(0, 0, 0, 0);
                nameView.setLayoutParams(itemLayoutParams);
            }
        }
    }

}
