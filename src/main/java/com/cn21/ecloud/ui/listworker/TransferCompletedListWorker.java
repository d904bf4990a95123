/*
 * Turns completion records into list rows: setItems wraps each record in an ItemHolder, loadItems
 * builds one ListItem per holder through createItems, and TransferCompletedItemFactory inflates
 * and binds each row. Two separate states are kept. ItemHolder.selected means the row's option
 * panel is open, while edit-mode ticks live in the RangeSelectionManager by adapter position,
 * which equals the index in items because each holder becomes exactly one ListItem. Thumbnails
 * come from bitmapCache or are fetched by a TransferCompletedThumbLoadTask registered with the
 * hosting BaseActivity, which the context must be.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the finished transfers (uploads or downloads): one row per completion record with
 * its thumbnail, name, size and finish time, an option panel opened by the row's more button,
 * and position-based selection for edit mode.
 */
public class TransferCompletedListWorker extends MultiTypeListAdapter {
    /**
     * The only view type; every row uses the same delegate.
     */
    private static final int ITEM_TYPE = 0;

    private final Context mContext;
    /** Space whose services load the thumbnails of records with no local file. */
    final SpaceInfo spaceInfo;
    /** 1 for uploads, 2 for downloads. */
    private final int transferType;
    private final OnItemActionListener listener;
    /**
     * Starts with the empty range -1..-1 and is reset by every setItems.
     */
    final RangeSelectionManager selection = new RangeSelectionManager(-1, -1, new HashSet<Integer>());
    /** Thumbnails by recordId. */
    final PriorityCache<Long, Bitmap> bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);
    private List<ItemHolder> items = new ArrayList<ItemHolder>();
    /**
     * List.contains tests membership, so CompletionRecord equality decides which rows count as
     * deleting.
     */
    private List<CompletionRecord> deleteItems = new ArrayList<CompletionRecord>();
    private boolean normalMode = true;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** One row: the record, and whether its option panel is open. */
    public static class ItemHolder {
        public CompletionRecord record;
        public boolean selected;
    }

    /** What the rows report. positions are adapter positions. */
    public interface OnItemActionListener {
        void onItemClick(ItemHolder item, int position);

        /** The row's more button opened or closed its option panel. */
        void onItemOptionClicked(ItemHolder item, int position);

        void onSelectionChanged(Boolean allSelected);

        void onDeleteRequested(ItemHolder item);
    }

    public TransferCompletedListWorker(Context context, List<CompletionRecord> records, SpaceInfo spaceInfo,
                                       int transferType, OnItemActionListener listener) {
        this.mContext = context;
        this.spaceInfo = spaceInfo;
        this.transferType = transferType;
        this.listener = listener;
        // items already holds the empty list from its initialiser, so on this first call setItems
        // finds no earlier panel states.
        setItems(records);
        loadTypeDelegates();
    }

    /** Replaces the rows; a record already shown keeps its open panel. */
    public void setItems(List<CompletionRecord> records) {
        List<ItemHolder> newItems = new ArrayList<ItemHolder>();
        if (records != null) {
            for (CompletionRecord record : records) {
                ItemHolder item = new ItemHolder();
                item.record = record;
                // Linear search of the previous rows by recordId, costing n times m comparisons
                // for n new and m old records. Example: if record 7 had its panel open, its new
                // holder opens too.
                for (ItemHolder old : items) {
                    if (old.record.recordId == record.recordId) {
                        item.selected = old.selected;
                        break;
                    }
                }
                newItems.add(item);
            }
        }
        items = newItems;
        // The rows must be rebuilt before getCount, otherwise the selection range would use the
        // old count.
        loadItems();
        int count = getCount();
        // Clears all ticks and sets the range to the new rows: 5 rows give 0..4, no rows give
        // -1..-1.
        selection.reset(count > 0 ? 0 : -1, count - 1, new HashSet<Integer>());
    }

    public RangeSelectionManager getSelectionManager() {
        return selection;
    }

    public List<CompletionRecord> getSelectedItems() {
        List<CompletionRecord> result = new ArrayList<CompletionRecord>();
        for (Integer position : selection.getSelectedPositions()) {
            // Positions outside the current rows are skipped rather than throwing.
            if (position >= 0 && position < items.size()) {
                result.add(items.get(position).record);
            }
        }
        return result;
    }

    /** The records about to be deleted; their rows show no thumbnail load or buttons meanwhile. */
    public void setDeleteItems(List<CompletionRecord> deleteItems) {
        // Copied, so later changes to the caller's list do not change which rows count as
        // deleting.
        this.deleteItems = new ArrayList<CompletionRecord>(deleteItems);
    }

    /** Normal mode shows the more buttons; edit mode shows the selection boxes instead. */
    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
        // Entering edit mode closes every open option panel; going back to normal mode leaves them
        // closed.
        if (!normalMode) {
            for (ItemHolder item : items) {
                item.selected = false;
            }
        }
    }

    /** The uploaded list's name for setNormalMode: a row tap opens its record, or else selects it. */
    public void setClickEnabled(boolean clickEnabled) {
        setNormalMode(clickEnabled);
    }

    /** Opens the given row's panel and closes every other one. */
    final void toggleSelect(ItemHolder toToggle) {
        for (ItemHolder item : items) {
            // Example: with A open, toggling B closes A and opens B; toggling B again leaves all
            // closed.
            item.selected = item == toToggle && !item.selected;
        }
    }

    @Override
    protected List<ListItem> createItems() {
        List<ListItem> result = new ArrayList<ListItem>();
        for (ItemHolder item : items) {
            ListItem listItem = new ListItem();
            // One ListItem per holder in the same order, which keeps the adapter position equal to
            // the index that getSelectedItems uses.
            listItem.type = ITEM_TYPE;
            listItem.obj = item;
            result.add(listItem);
        }
        return result;
    }

    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> result = new HashMap<Integer, TypeDelegate>();
        result.put(ITEM_TYPE, new TransferCompletedItemFactory(listener));
        return result;
    }

    /** Views of one row, found once per inflated row. */
    class CompleteViewHolder {
        final ImageView fileImage;
        final ImageView statusImage;
        final TextView fileName;
        final TextView sizeText;
        final TextView timeText;
        final ImageView selectBox;
        final View showMoreLayout;
        final ImageView showMoreButton;
        final View moreLayout;
        final View operateLayout;
        final View expandLine;
        final View deleteLayout;
        ItemHolder boundItem;
        Cancelable loadTask;

        CompleteViewHolder(View v) {
            fileImage = (ImageView) v.findViewById(R.id.uploaditem_file_img);
            statusImage = (ImageView) v.findViewById(R.id.item_status_img);
            fileName = (TextView) v.findViewById(R.id.upload_filename_txt);
            sizeText = (TextView) v.findViewById(R.id.tv_transfer_load_and_all_size);
            timeText = (TextView) v.findViewById(R.id.tv_transfer_waiting);
            selectBox = (ImageView) v.findViewById(R.id.iv_select_file);
            showMoreLayout = v.findViewById(R.id.rl_transfer_show_more);
            showMoreButton = (ImageView) v.findViewById(R.id.iv_transfer_show_more);
            moreLayout = v.findViewById(R.id.ll_transfer_more);
            operateLayout = v.findViewById(R.id.ll_transfer_file_operate);
            expandLine = v.findViewById(R.id.transfer_line);
            deleteLayout = v.findViewById(R.id.transport_cancel_layout);
            // Completed rows never show progress or a start button, so these views are hidden
            // once, when the holder is made.
            v.findViewById(R.id.ll_transfer_progress).setVisibility(View.GONE);
            v.findViewById(R.id.transport_start_layout).setVisibility(View.GONE);
        }
    }

    /** Makes and binds the rows. */
    class TransferCompletedItemFactory implements TypeDelegate {
        final TransferCompletedListWorker outer = TransferCompletedListWorker.this;
        final OnItemActionListener listener;

        TransferCompletedItemFactory(OnItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.uploaditem_new2, null, false);
            v.setTag(new CompleteViewHolder(v));
            return v;
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            // Hands the tapped holder and its adapter position to the listener; without a listener
            // the tap does nothing.
            if (listener != null) {
                listener.onItemClick((ItemHolder) item, position);
            }
        }

        @Override
        public void bindView(View v, Object obj, ViewGroup parent, int position) {
            ItemHolder item = (ItemHolder) obj;
            CompleteViewHolder holder = (CompleteViewHolder) v.getTag();
            CompletionRecord record = item.record;
            boolean deleting = deleteItems.contains(record);

            // A recycled row stops the thumbnail load it started for another record.
            if (holder.boundItem != item && holder.loadTask != null) {
                holder.loadTask.cancel();
                ((BaseActivity) mContext).removeRequest(holder.loadTask);
                holder.loadTask = null;
            }
            // Set after the cancel check, so rebinding the same item keeps its running load, and
            // the null check below starts no second one.
            holder.boundItem = item;
            holder.fileImage.setTag(position);
            Bitmap thumb = bitmapCache.get(record.recordId);
            if (thumb != null) {
                holder.fileImage.setImageBitmap(thumb);
            } else {
                // The file-type icon for taskName serves as the placeholder until a thumbnail is
                // cached.
                holder.fileImage.setImageResource(FileIconHelper.getInstance().getIconResId(record.taskName));
                if (holder.loadTask == null && !deleting) {
                    BaseActivity activity = (BaseActivity) mContext;
                    TransferCompletedThumbLoadTask task = new TransferCompletedThumbLoadTask(outer, activity, record, holder);
                    task.executeOnExecutor(activity.getWorkExecutor(), holder.fileImage, null, record, position);
                    holder.loadTask = task;
                    // Registering the task with the activity lets the cancel path above remove it
                    // again through removeRequest.
                    activity.addRequest(task);
                }
            }

            // transferType 1 shows the upload icon; any other value, 2 included, shows the
            // download icon.
            holder.statusImage.setImageResource(transferType == 1 ? R.drawable.transport_uploading : R.drawable.transport_downloading);
            holder.fileName.setText(record.taskName);
            holder.sizeText.setText(FileUtil.formatFileSize(record.contentLength));
            holder.timeText.setVisibility(View.VISIBLE);
            // Date takes completeTime as epoch milliseconds, and the time is shown to the minute.
            holder.timeText.setText(dateFormat.format(new Date(record.completeTime)));

            holder.selectBox.setVisibility(normalMode ? View.GONE : View.VISIBLE);
            // Ticks are read by position from the selection manager, not from item.selected.
            holder.selectBox.setImageResource(selection.isSelected(position) ? R.drawable.transfer_select_press : R.drawable.transfer_select_normal);
            holder.showMoreLayout.setVisibility(normalMode && !deleting ? View.VISIBLE : View.GONE);
            holder.showMoreButton.setImageResource(item.selected ? R.drawable.transfer_operate_pressed : R.drawable.transfer_operate_normal);
            holder.moreLayout.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            holder.operateLayout.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            holder.expandLine.setVisibility(item.selected ? View.VISIBLE : View.GONE);

            // A new listener on each bind captures this row's current position and item, so a
            // recycled view does not report the ones it was bound to before.
            TransferCompletedClickListener clickListener = new TransferCompletedClickListener(this, position, item);
            holder.showMoreLayout.setOnClickListener(clickListener);
            holder.showMoreButton.setOnClickListener(clickListener);
            holder.selectBox.setOnClickListener(clickListener);
            holder.deleteLayout.setOnClickListener(clickListener);
        }
    }
}
