/*
 * Turns a list of file transfer records into list rows: active transfers first, then, if any
 * failed, a title row with the failure count followed by the failed transfers; completed ones are
 * dropped. Each record is wrapped in a TaskItem2 with a selection flag that refreshData carries
 * over by matching record ids. createItems splits the records into taskItems and failedItems, and
 * both the title binder and toggleSelect read those lists afterwards. TaskItemAdapter draws each
 * transfer row from its state, type and byte counts, ErrorItemAdapter draws the title, and user
 * actions go out through TaskListener.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ProgressData;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.transfer.exception.TransferException;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransferingListWorker extends MultiTypeListAdapter {
    private Context mContext;
    /**
     * Delegate for transfer rows, kept so setShowMore can reach it; null until createTypeDelegates
     * has run.
     */
    TaskItemAdapter taskAdapter;
    private final int thumbWidth = 200;
    private final int thumbHeight = 200;
    /**
     * Holds every record until createItems runs, then only the active ones (neither state 4 nor
     * state 5); refreshData replaces it with the full list again.
     */
    List<TaskItem2> taskItems;
    /**
     * Failed records from the latest createItems pass, in input order; cleared and refilled on
     * each pass.
     */
    List<TaskItem2> failedItems = new ArrayList<TaskItem2>();
    private PriorityCache<Integer, Bitmap> thumbCache = new PriorityCache<Integer, Bitmap>(50, 20);
    private TaskListener listener;
    private SpaceInfo spaceInfo;

    /**
     * Row model for one transfer: the record plus whether its row's operation panel is expanded.
     */
    public static class TaskItem2 {
        public boolean selected;
        public ProgressData progressData;
    }

	/**
	 * Every record starts unselected, and the item list is built before loadItems and
	 * loadTypeDelegates are called.
	 */
	public TransferingListWorker(Context context,
                                 List<ProgressData> progressDatas,SpaceInfo spaceInfo, TaskListener listener) {
        mContext = context;
        this.spaceInfo = spaceInfo;
		this.listener = listener;
        taskItems = new ArrayList<TaskItem2>();
        for (ProgressData pd : progressDatas) {
            TaskItem2 item = new TaskItem2();
            item.progressData = pd;
            item.selected = false;
            taskItems.add(item);
        }
        loadItems();
		loadTypeDelegates();
    }
	
	/**
	 * Rebuilds the wrappers from the new records and keeps each record's selection by matching
	 * progressDataId against both the active and the failed lists, because createItems moves
	 * failed records out of taskItems. A record with a new id starts unselected. For example, if
	 * id 7 was expanded in the failed section and arrives again, it stays expanded.
	 */
	public void refreshData(List<ProgressData> progressDatas) {
        List<TaskItem2> newItems = new ArrayList<TaskItem2>();
		for (ProgressData pd : progressDatas) {
            TaskItem2 item = new TaskItem2();
            item.progressData = pd;
            item.selected = false;
            for (TaskItem2 old:taskItems) {
            	if (old.progressData.progressDataId == pd.progressDataId) {
            		// 保留选中状态
            		item.selected = old.selected;
            		break;
            	}
            }
            
            for (TaskItem2 old:failedItems) {
            	if (old.progressData.progressDataId == pd.progressDataId) {
            		item.selected = old.selected;
            		break;
            	}
            }
            newItems.add(item);
        }
		this.taskItems = newItems;
		loadItems();
	}

    /**
     * Makes the selection exclusive: the given item flips and every other item in both lists is
     * cleared. Tapping an expanded item collapses it, and tapping another moves the expansion.
     * Matching is by identity, so toToggle must be one of the current wrappers.
     */
    final void toggleSelect(TaskItem2 toToggle) {
        List<TaskItem2> all = new ArrayList<TaskItem2>();
        all.addAll(taskItems);
        all.addAll(failedItems);

        for (TaskItem2 item : all) {
            if (item == toToggle) {
                item.selected = !item.selected;
            }else {
                item.selected=false;
            }
        }
    }

	/**
	 * Maps each selected list position to its record. Title rows hold an Integer rather than a
	 * TaskItem2 and are skipped, and a null manager yields an empty list.
	 */
	public List<ProgressData> getSelectedData(RangeSelectionManager selectionManager) {
        List<ProgressData> result = new ArrayList<ProgressData>();
		if (selectionManager != null) {
			for (Integer position:selectionManager.getSelectedPositions()) {
				Object item = super.getItem(position);
                if (item instanceof TaskItem2) {
                    result.add(((TaskItem2)item).progressData);
                }
			}
		}
        return result;
	}

	/**
	 * Has no effect before createTypeDelegates has created the row delegate.
	 */
	public void setShowMore(boolean showMore){
        if (taskAdapter != null) {
            taskAdapter.setShowMore(showMore);
        }
	}
	
	/**
	 * Walks taskItems once: state 4 records are skipped, state 5 records go to failedItems, and
	 * the rest become rows in input order. The title and the failed rows are appended afterwards,
	 * so records in states 2, 5, 0, 5, 4 give two active rows, a title holding 2, then the two
	 * failed rows. taskItems is then narrowed to the active records, which the title binder relies
	 * on.
	 */
	@Override
	public List<MultiTypeListAdapter.ListItem> createItems() {
        List<MultiTypeListAdapter.ListItem> items = new ArrayList<MultiTypeListAdapter.ListItem>();
		
		if (taskItems == null) {
			return items;
		}

        failedItems.clear();
        List<TaskItem2> tmpUpload = new ArrayList<TaskItem2>();
		for (TaskItem2 item : taskItems) {
			// 已完成的不显示
			if (item.progressData.state == 4) {
                continue;
            }
			// 出错的放在失败标题下
			if (item.progressData.state == 5) {
                failedItems.add(item);
			}
			else {
                tmpUpload.add(item);
                ListItem itemToAdd = new ListItem();
                itemToAdd.type = ItemType.TASK_ITEM.ordinal();
                itemToAdd.obj = item;
                items.add(itemToAdd);
			}
		}

        // The title row's obj is the failure count as an Integer, which ErrorItemAdapter.bindView
        // unboxes.
        if (!failedItems.isEmpty()) {
            ListItem itemToAdd = new ListItem();
            itemToAdd.type = ItemType.FAILED_TITLE.ordinal();
            itemToAdd.obj = failedItems.size();
            items.add(itemToAdd);

            for (TaskItem2 item : failedItems) {
                ListItem itemToAdd2 = new ListItem();
                itemToAdd2.type = ItemType.TASK_ITEM.ordinal();
                itemToAdd2.obj = item;
                items.add(itemToAdd2);
            }
        }
		
		taskItems = tmpUpload;
		return items;
	}
	
	/**
	 * Collects the positions of every row that is not a transfer row and hands them to the
	 * selection manager as its sticky set. The range is 0 to count-1, or -1 to -1 when there are
	 * no rows. Unlike in getSelectedData, selectionManager must not be null here.
	 */
	public void setStickyPositions(RangeSelectionManager selectionManager) {
		Set<Integer> sticky = new HashSet<Integer>(5);
		int count = super.getCount();

		for (int i = 0; i < count; i++) {
			if (super.getItemViewType(i) != ItemType.TASK_ITEM.ordinal()) {
				sticky.add(i);
			}
		}
		if (count > 0) {
			selectionManager.reset(0, count - 1, sticky);
		}
		else {
			selectionManager.reset(-1, -1, sticky);
		}
	}

    /**
     * Registers one delegate per row type, keyed by the ItemType ordinal that createItems writes
     * into each row. Each call creates a new task delegate with showMore true and stores it in
     * taskAdapter.
     */
    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> result = new HashMap<Integer, TypeDelegate>();
        result.put(ItemType.FAILED_TITLE.ordinal(), new ErrorItemAdapter(listener));
        taskAdapter = new TaskItemAdapter(this.listener);
        result.put(ItemType.TASK_ITEM.ordinal(), taskAdapter);
		return result;
	}

    class TaskItemAdapter implements TypeDelegate {
        final TransferingListWorker outer = TransferingListWorker.this;
		TaskListener listener;
        boolean showMore =  true;

		public TaskItemAdapter(TaskListener listener) {
			this.listener = listener;
		}

        public void setShowMore(boolean showMore){
            this.showMore = showMore;
        }

		@Override
		public View createView(int viewType, ViewGroup viewGroup) {
            // The row caches its TransViewHolder in its tag, and bindView reads it back when the
            // view is recycled.
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.uploaditem_new2, null, false);
            v.setTag(new TransViewHolder(v));
			return v;
		}

        /**
         * A tap on the row itself is only forwarded to onItemSelected; no selection flag changes
         * here.
         */
        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            TaskItem2 toToggle = (TaskItem2) item;
            if (listener != null) {
                listener.onItemSelected(toToggle, position);
            }

        }

		/**
		 * Binds one row in a fixed order: thumbnail, name, expand panel, status icon and text,
		 * progress and sizes, then click handlers. The type-based status icon is set first and the
		 * state branches overwrite it, so a state 2 row keeps the type icon.
		 */
		@Override
		public void bindView(View v, Object obj, ViewGroup parent, int position) {
            TaskItem2 ti = (TaskItem2) obj;
            TransViewHolder holder = (TransViewHolder) v.getTag();

            ProgressData pd = ti.progressData;
            int fileResId = FileIconHelper.getInstance().getIconRes(pd.fileName);
            int placeHolder = fileResId;

            // 显示缩略图
            String thumbPath = null;
            // Thumbnail work is redone only when the holder is new, when it last showed a record
            // with a different hash code (the view was recycled for another item), or when it has
            // no load task. A pending task is cancelled and removed through mContext, which must
            // then be a BaseActivity.
            if (null == holder.boundItem
                    || null != ti && ti.progressData.hashCode() != holder.boundItem.progressData.hashCode()
                    || null == holder.loadTask) {
                // remove the request being load
                if (null != holder.loadTask) {
                    holder.loadTask.cancel();
                    ((BaseActivity) mContext).removeRequest(holder.loadTask);
                    holder.loadTask = null;
                }
                int fileType = FileUtil.getFileType(pd.fileName);
                // Only file types 1 and 3 get a thumbnail: downloads (type 0) use the remote
                // thumbnail URL and other transfers use the local path. Any other file type leaves
                // thumbPath null, so the icon placeholder is shown.
                if (fileType == 1
                        || fileType == 3) {// 图片和相机
                    if (ti.progressData.type == 0) {
                        thumbPath = ti.progressData.mThumbUrl;
                    }else{
                        thumbPath = ti.progressData.localPath;
                    }
                }

                holder.boundItem = ti;
            }

            if (ti.progressData.type == 0) {// 显示网络图片
                loadThumbnail(holder.uploaditemFileImg, thumbPath, placeHolder);
            }else{ // 显示本地图片
                BitmapUtils.showImage(mContext, holder.uploaditemFileImg, thumbPath, placeHolder, 0);
            }


            //文件名
            holder.uploadFilenameTxt.setText(pd.fileName);

            // With showMore off, the expand controls are hidden and the item is forcibly
            // deselected, so the panel cannot stay open without its toggle.
            holder.ivTransferShowMore.setVisibility(showMore?View.VISIBLE:View.GONE);
            holder.rlTransferShowMore.setVisibility(showMore?View.VISIBLE:View.GONE);

            //更多按钮
            if(!showMore)
                ti.selected = false;

            // The panel, its separator line and the pressed look of the toggle all follow
            // ti.selected.
            holder.llTransferMore.setVisibility(ti.selected?View.VISIBLE:View.GONE);
            holder.ivTransferShowMore.setImageResource(ti.selected?R.drawable.transfer_operate_pressed:R.drawable.transfer_operate_normal);
            holder.llTransferFileOperate.setVisibility(ti.selected?View.VISIBLE:View.GONE);
            holder.transferExpandLine.setVisibility(ti.selected?View.VISIBLE:View.GONE);

            //状态图标

            if (pd.type == 1 || pd.type == 2) {
               holder.itemStatusImg.setImageResource(R.drawable.transport_uploading);
            }else if (pd.type == 0) {
                holder.itemStatusImg.setImageResource(R.drawable.transport_downloading);
            }


            // State 0 shows the stop icon, the paused progress style and a start action, with
            // progress and sizes visible.
            if (pd.state == 0) {
                holder.itemStatusImg.setImageResource(R.drawable.transport_stop);

                // 暂停时文件进度条动画停止
                applyProgressStyle(holder.uploadProgressIv, R.drawable.transfer_pause_progressbar);

                holder.transportStart.setImageResource(R.drawable.transfer_begin_selector);
                holder.transportStartTxt.setText("开始");

                holder.llTransferProgress.setVisibility(View.VISIBLE);
                holder.loadAndAllSize.setVisibility(View.VISIBLE);
                holder.tvTransferWaiting.setVisibility(View.GONE);

            } else if (pd.state == 5) {
                holder.itemStatusImg.setImageResource(R.drawable.transport_error);
                holder.llTransferProgress.setVisibility(View.GONE);
                holder.loadAndAllSize.setVisibility(View.GONE);
                holder.tvTransferWaiting.setVisibility(View.VISIBLE);

                holder.transportStart.setImageResource(R.drawable.transfer_begin_selector);
                holder.transportStartTxt.setText("开始");

                String message  = getErrorText(pd.exception, pd.type);
                holder.tvTransferWaiting.setText(message);
                holder.tvTransferWaiting.setTextColor(Color.parseColor("#ff794a"));

            } else if (pd.state == 1) {
                holder.itemStatusImg.setImageResource(R.drawable.transport_wait);
                holder.llTransferProgress.setVisibility(View.GONE);
                holder.loadAndAllSize.setVisibility(View.GONE);
                holder.tvTransferWaiting.setVisibility(View.VISIBLE);
                holder.transportStart.setImageResource(R.drawable.transfer_pause_selector);
                holder.transportStartTxt.setText("暂停");

                if (pd.type == 0) {
                    holder.tvTransferWaiting.setText("等待下载...");
                }else{
                    holder.tvTransferWaiting.setText("等待安全上传");
                }

                holder.tvTransferWaiting.setTextColor(Color.parseColor("#999999"));

            } else if (pd.state == 2) {
                // A runningSubState of 1 swaps the progress area for a waiting-for-network text,
                // and any other sub-state shows progress and sizes; both use the active progress
                // style and offer pause.
                if (pd.runningSubState == 1) {
                    holder.tvTransferWaiting.setVisibility(View.VISIBLE);
                    holder.tvTransferWaiting.setText("正在等待网络");
                    holder.tvTransferWaiting.setTextColor(Color.parseColor("#999999"));
                    holder.llTransferProgress.setVisibility(View.GONE);
                    holder.loadAndAllSize.setVisibility(View.GONE);
                }else{
                    holder.tvTransferWaiting.setVisibility(View.GONE);
                    holder.llTransferProgress.setVisibility(View.VISIBLE);
                    holder.loadAndAllSize.setVisibility(View.VISIBLE);

                }

                // 进行中添加文件进度条动画
                applyProgressStyle(holder.uploadProgressIv, R.drawable.music_cache_progressbar);

                holder.transportStart.setImageResource(R.drawable.transfer_pause_selector);
                holder.transportStartTxt.setText("暂停");

            } else if (pd.state == 4) {
                holder.itemStatusImg.setImageResource(R.drawable.transport_complete);
            }

            // 设置文件进度百分比和显示进度条百分比,按大小计算
            long totalSize = pd.fileSize;
            // The integer percent truncates: 512 of 1024 bytes gives 50 and 1023 gives 99. A zero
            // size leaves it at 0, so the bar stays visible and empty.
            long loadSize = pd.transferedSize;
            long percent = 0;
            if (totalSize != 0) {
                // 文件大小不为0时才计算
                percent = loadSize * 100 / totalSize;
            }

            // The bar hides once percent reaches 100 or more, and also when percent is negative.
            if (percent >= 0 && percent < 100) {// 未完成
                holder.uploadProgressIv.setVisibility(View.VISIBLE);
            } else {
                holder.uploadProgressIv.setVisibility(View.GONE);
            }
            // Setting the progress after choosing visibility keeps a hidden bar's value current in
            // case the row is reused.
            holder.uploadProgressIv.setProgress((int) percent);

            // 显示百分比
            float percentF = totalSize > 0 ? loadSize * 100f / totalSize : 0f;
            // The text percent is computed separately in float, so 1023 of 1024 shows 99.9% and a
            // zero or negative size shows 0.0%. String.format uses the default locale's decimal
            // separator.
            holder.loadPercent.setText(String.format("%.1f", percentF) + "%");

            // 动态显示已传的大小和总文件大小
            holder.loadAndAllSize.setText(formatSize(loadSize) + "/" + formatSize(totalSize));

            // One listener per bind carries this row's item and position and serves all five
            // controls, replacing whatever a recycled view held.
            TransferingItemClickListener mTransferingItemClickListener = new TransferingItemClickListener(this, ti,position);
            holder.ivTransferShowMore.setOnClickListener(mTransferingItemClickListener);
            holder.rlTransferShowMore.setOnClickListener(mTransferingItemClickListener);

            holder.ivSelectFile.setOnClickListener(mTransferingItemClickListener);
            holder.transportStartLayout.setOnClickListener(mTransferingItemClickListener);
            holder.transportCancelLayout.setOnClickListener(mTransferingItemClickListener);
		}
	}

	class ErrorItemAdapter implements TypeDelegate {
		final TransferingListWorker outer = TransferingListWorker.this;
		TaskListener listener;

		public ErrorItemAdapter(TaskListener listener) {
			this.listener = listener;
		}

		@Override
		public View createView(int viewType, ViewGroup viewGroup) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.transfer_error_show, null, false);
            v.setTag(new ErrorViewHolder(v));
			return v;
		}

		@Override
		public void bindView(View v, Object obj, ViewGroup parent, int position) {
			// Counts of 100 or more show as 99+: 120 failures read 99+, while 99 reads 99.
			int nTitleCount = (Integer) obj;
            ErrorViewHolder holder = (ErrorViewHolder) v.getTag();
            if (nTitleCount < 100) {
                holder.tvErrorNum.setText("传输失败（" + nTitleCount + "）");
            } else {
                holder.tvErrorNum.setText("传输失败（99+）");
            }
            //自动上传 用来分隔
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // After createItems, taskItems holds only active records, so the separator with a
            // 50-pixel top margin appears only when active rows sit above this title.
            if (taskItems.isEmpty()) {
                lp.setMargins(0, 0, 0, 0);
                holder.transitAutoLine.setVisibility(View.GONE);
            } else {
                lp.setMargins(0, 50, 0, 0);
                holder.transitAutoLine.setVisibility(View.VISIBLE);
                holder.transitAutoLine.setLayoutParams(lp);
            }

            // A new listener is attached on each bind; taps on the title row itself are ignored by
            // handleItemClick.
            holder.tvTransitReupload.setOnClickListener(new TransferingLayoutClickListener(this));

		}

		@Override
		public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
		}
	}

    /**
     * Ordinals serve as view type ids in both createItems and createTypeDelegates, so reordering
     * the constants changes those ids.
     */
    public enum ItemType {
        TASK_ITEM,
        FAILED_TITLE,
        BACKUP_TASK_INFO
    }

    /**
     * Receives user actions on the list. onItemSelected is called from
     * TaskItemAdapter.handleItemClick, and the row click listeners get the delegate that holds
     * this listener.
     */
    public static interface TaskListener {
		void onItemClicked(TaskItem2 item);

        void onErrorLayoutClicked(List<TaskItem2> failedItems);

        void onItemSelected(TaskItem2 item, int position);

        void onItemOptionClicked(TaskItem2 item, int position);

        void onSelectAllChanged(Boolean isAll);

        void onItemDeleted(TaskItem2 item);
    }
	
	/**
	 * Formats a byte count with two decimals in units of 1024. Up to 1 MiB the result is in KB
	 * (1536 gives 1.50KB, exactly 1048576 gives 1024.00KB). Above that it is in MB (5242880 gives
	 * 5.00MB), and above 1 GiB it is in G (2147483648 gives 2.00G).
	 */
	private String formatSize(long size) {
		String text = null;
		
		double mSize = (double)size/1024.0/1024.0;// 单位是byte
		if (mSize > 1.0) {
            double mTmpSize = mSize/1024.0;
            if(mTmpSize > 1.0)
            {
                text = new DecimalFormat("#.00").format(mSize/1024) + "G";
            }else {
                text = new DecimalFormat("#.00").format((double)size/1024/1024)
                        + "MB";
            }

		} else {
			text = new DecimalFormat("#0.00").format((double)size/1024)+"KB";
		}
		return text;
	}
	
    private void loadThumbnail(ImageView fileImg, String urlStr, int placeHolder) {
        // A null view is ignored. Without a URL or a connected network, any Glide load on the view
        // is cleared and the placeholder is shown, so a recycled row never keeps another item's
        // image. Otherwise Glide loads the URL with a cross-fade and caches the transformed result
        // on disk.
        if (null == fileImg) {
            return;
        }

        if (TextUtils.isEmpty(urlStr)) {
            Glide.clear(fileImg);
            fileImg.setImageResource(placeHolder);
        }else if (NetworkStateHelper.getInstance().getState() != NetworkStateHelper.STATE_CONNECTED) {
            Glide.clear(fileImg);
            fileImg.setImageResource(placeHolder);
        } else {
            Glide.with(mContext).load(urlStr).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeHolder).into(fileImg);
        }
    }

	/**
	 * 设置进度条样式
	 */
	private void applyProgressStyle(ProgressBar progress, int progressStyle) {
		// Swaps the progress drawable, copying the old bounds when they have height so the new
		// drawable is sized at once. Nothing changes if either drawable is null.
		final Drawable oldDrawable = progress.getProgressDrawable();
		final Drawable newDrawable = mContext.getResources().getDrawable(progressStyle);
		if (oldDrawable != null && newDrawable != null) {
			final Rect bounds = oldDrawable.getBounds();
			if (bounds != null && bounds.height() > 0) {
				newDrawable.setBounds(oldDrawable.getBounds());
			}
			progress.setProgressDrawable(newDrawable);

			// Before Ice Cream Sandwich, stepping the progress down by one and back forces a
			// redraw with the new drawable; progress 40 is set to 39 and then 40.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				int progressVal = progress.getProgress() > 0 ? progress.getProgress() : 0;
				progress.setProgress(progressVal - 1);
				progress.setProgress(progressVal);
			}
		}
	}

	/**
	 * Picks a message for a failed transfer, treating type 0 as a download and any other type as
	 * an upload. Response errors are matched by reason code, and several codes apply to only one
	 * direction: reason 16 on a download keeps the default download-failed text, as do unlisted
	 * reasons.
	 */
	private String getErrorText(Throwable e, int type) {
		// 默认文案；type为0时是下载，其余为上传
		String sErrorMessage = type == 0 ? ("下载失败"):("上传失败");

		if (e != null && e instanceof ECloudResponseException) {
			switch (((ECloudResponseException) e).getReason()) {
			case 4:
			case 90: {
				// The size-limit text includes the limit only when the privilege manager reports a
				// positive value.
				long transMaxFileSize = UserPrivilegeManager.getInstance().getTransFileSize();
				if(transMaxFileSize > 0)
					sErrorMessage = "单文件超过" + CommonUtils
							.formatFileSize(transMaxFileSize, new DecimalFormat("###")) + "，开通会员享大文件上传";
				else
					sErrorMessage = "文件太大，开通会员享大文件上传";
				break;
			}
			case 5:
				sErrorMessage = "空间不足";
				break;
			case 16:
				if (type != 0)
					sErrorMessage = "校验失败";
				break;
			case 18:
				if (type != 0)
					sErrorMessage = "源文件不存在";
				break;
			case 19:
				if (type != 0)
					sErrorMessage = "保存至云存储失败";
				break;
			case 38:
				if (type == 0)
					sErrorMessage = "源文件不存在";
				break;
			case 39:
				if (type == 0)
					sErrorMessage = "源文件已被删除";
				break;
			case 43:
				if (type == 0)
					sErrorMessage = "分享文件超时";
				break;
			// These reasons share one message per direction, taken from string resources.
			case 59:
			case 60:
			case 64:
			case 262:
				// 信息安全相关的错误
				sErrorMessage = type == 0
						? mContext.getString(R.string.transfer_download_result_infoSecurityErrorMessage)
						: mContext.getString(R.string.transfer_upload_result_infoSecurityErrorMessage);
				break;
			case 78:
				if (type != 0)
					sErrorMessage = "源文件访问冲突";
				break;
			case 80:
				if (type != 0)
					sErrorMessage = "文件ID无效";
				break;
			case 86: {
				long transDayFlow = UserPrivilegeManager.getInstance().getTransDayFlow();
				if(transDayFlow > 0)
					sErrorMessage = "今日上传已超" + CommonUtils
							.formatFileSize(transDayFlow, new DecimalFormat("###")) + "，开通会员每天上传50G";
				else
					sErrorMessage = "今日上传已超上限，开通会员每天上传50G";
				break;
			}
			// Reasons 507 and 508 replace the message for both directions.
			case 507:
				sErrorMessage = type == 0 ? "下载失败，企业云盘已过期" : "上传失败，企业云盘已过期";
				break;
			case 508:
				sErrorMessage = type == 0 ? "下载失败，你已被移出企业云盘" : "上传失败，你已被移出企业云盘";
				break;
			default:
				break;
			}
		} else if (e != null && e instanceof TransferException) { // 文件超过大小限制
			// Every TransferException is reported as a size-limit failure, naming the limit when
			// it is known.
			long transMaxFileSize = UserPrivilegeManager.getInstance().getTransFileSize();
			if(transMaxFileSize > 0)
				sErrorMessage = "单文件超过" + CommonUtils
						.formatFileSize(transMaxFileSize, new DecimalFormat("###")) + "，开通会员享大文件上传";
			else
				sErrorMessage = "文件太大，开通会员尊享大文件上传";
		} else if (e != null && NetworkUtils.isNetworkException(e)) {
			// Only reached for exceptions of neither type above that NetworkUtils counts as
			// network errors; a null exception keeps the default text.
			sErrorMessage = "网络开小差";
		}
		return sErrorMessage;
	}
	
	/**
	 * Holds one transfer row's views bound by ButterKnife, plus the record last drawn and a
	 * cancellable load task that bindView uses to detect recycling.
	 */
	class TransViewHolder {
		@InjectView(R.id.uploaditem_file_img)
		ImageView uploaditemFileImg; // 文件的类型图标或缩略图
		@InjectView(R.id.item_status_img)
		ImageView itemStatusImg; // 状态图标
		@InjectView(R.id.rl_trans_img)
        RelativeLayout rlTransImg;
		@InjectView(R.id.upload_filename_txt)
		TextView uploadFilenameTxt; // 文件的名字
		@InjectView(R.id.upload_progressIv)
        ProgressBar uploadProgressIv;
		@InjectView(R.id.load_percent)
		TextView loadPercent; // 文件的进度百分比
		@InjectView(R.id.tv_transfer_load_and_all_size)
		TextView loadAndAllSize; // 文件的已加载文件大小和总大小
		@InjectView(R.id.ll_transfer_progress)
		LinearLayout llTransferProgress; // 文件的进度条和百分比
		@InjectView(R.id.tv_transfer_waiting)
		TextView tvTransferWaiting; // 等待、出错等状态提示
		@InjectView(R.id.iv_select_file)
		ImageView ivSelectFile;
		@InjectView(R.id.iv_transfer_show_more)
		ImageView ivTransferShowMore; // 更多按钮
        @InjectView(R.id.rl_transfer_show_more)
        RelativeLayout rlTransferShowMore;

		@InjectView(R.id.transport_start)
		ImageView transportStart;
		@InjectView(R.id.transport_start_txt)
		TextView transportStartTxt;
		@InjectView(R.id.transport_start_layout)
		LinearLayout transportStartLayout;
		@InjectView(R.id.transport_delete)
		ImageView transportDelete;
		@InjectView(R.id.transport_delete_txt)
		TextView transportDeleteTxt;
		@InjectView(R.id.transport_cancel_layout)
		LinearLayout transportCancelLayout;
		@InjectView(R.id.ll_transfer_more)
        LinearLayout llTransferMore;
		@InjectView(R.id.ll_transfer_file_operate)
        LinearLayout llTransferFileOperate;

		@InjectView(R.id.transfer_line)
		View transferExpandLine;

		/**
		 * The item this row last showed; bindView compares its record's hash code with the
		 * incoming one.
		 */
		TaskItem2 boundItem;
		Cancelable loadTask;

		TransViewHolder(View v) {
			ButterKnife.inject(this,v);
		}
	}

	class ErrorViewHolder {
		@InjectView(R.id.tv_transit_reupload)
		TextView tvTransitReupload;
		@InjectView(R.id.tv_error_num)
		TextView tvErrorNum;
		@InjectView(R.id.transit_auto_line)
		View transitAutoLine;

		ErrorViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

}
