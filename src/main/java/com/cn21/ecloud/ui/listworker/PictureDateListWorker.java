/*
 * Turns a sorted map of date keys to photo lists into list rows: one header per date followed by
 * rows of up to four thumbnails. Every photo gets a global index, counted consecutively through
 * the groups in key order. createItems, updateSelectionRanges and getSelectedItems all compute
 * that numbering the same way, and the selection manager, the bound rows and hit testing share it.
 * Thumbnails come from a bitmap cache or from an async task, which checks the image view's tag so
 * that a recycled view never shows another row's bitmap.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancelableTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.GroupSelectable;
import com.cn21.ecloud.common.adapter.GroupedSelectionManager;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.dragselect.IndexResolver;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.CancellationException;

public class PictureDateListWorker extends MultiTypeListAdapter {
	/* 每个缩略图的尺寸 */
	public static final int itemWidth = (AppGlobals.screenWidth - 48) / 4;
	/**
	 * Same as itemWidth, so cells are square: the 48 is the 24-pixel left and right row padding,
	 * and on a 1080-pixel-wide screen each cell is (1080 - 48) / 4 = 258.
	 */
	public static final int itemHeight = (AppGlobals.screenWidth - 48) / 4;

	/**
	 * Formats today and yesterday for comparison with group keys in DateItemFactory.bindView, so
	 * only keys in exactly this form get the today or yesterday label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Ordinals serve as the adapter's view-type ids, both in createItems and as keys in
	 * createTypeDelegates.
	 */
	public static enum ItemType {
		DATE, IMAGES
	}

	public static interface ItemListener {
		/* 点击一个图片 */
		public void onImageClick(FileUtils.FileInfo fileInfo, int idx);

		/* 点击一个日期组 */
		public void onDateClick(DateItem item);
	}

	/**
	 * Model for a date header row; groupId is the group's first global photo index, the same value
	 * updateSelectionRanges registers.
	 */
	public static class DateItem {
		public DateItem(String lastOpTime, int groupId) {
			this.lastOpTime = lastOpTime;
			this.groupId = groupId;
		}

		public String lastOpTime; // 分组日期
		public int groupId; // 分组Id
	}

	/**
	 * Model for one row of up to four photos; photo i of the row has global index startIndex + i.
	 */
	public static class ImgsItem {
		public List<FileUtils.FileInfo> photos = new ArrayList<FileUtils.FileInfo>();
		public int startIndex; // 每个item图片的起始索引

		public ImgsItem(List<FileUtils.FileInfo> photos, int startIndex) {
			// Copies the entries, so the row keeps its own list rather than the subList view that
			// createItems passes, which stays tied to the group's list.
			this.photos.addAll(photos);
			this.startIndex = startIndex;
		}
	}

	/**
	 * Iterated in the map's key order by every numbering loop here, so indexes only agree while
	 * all of them walk it the same way.
	 */
	SortedMap<String, List<FileUtils.FileInfo>> dateGroups;
	private Context mContext;
	private PriorityCache<Long, Bitmap> thumbnailCache;
	/**
	 * Tracks selection by global photo index; with groups of 3 and 5 photos the second group
	 * covers indexes 3 to 7.
	 */
	private GroupedSelectionManager selectionManager;
	private ItemListener listener;

	/**
	 * 将相同日期的图片放到一个日期组里
	 * 
	 * @param context
	 * @param dateGroups
	 */
	public PictureDateListWorker(Context context,
			SortedMap<String, List<FileUtils.FileInfo>> dateGroups,
			ItemListener listener) {
		mContext = context;
		this.dateGroups = dateGroups;
		this.listener = listener;

		// Begins with the same (-1, -1) range that createItems sets when there are no rows.
		selectionManager = new GroupedSelectionManager(-1, -1, null);
		thumbnailCache = new PriorityCache<Long, Bitmap>(50, 20);

		updateSelectionRanges();
		loadItems();
		loadTypeDelegates();
	}

	/**
	 * Rebuilds selection groups and rows for the new map; the type delegates are kept, since they
	 * depend only on the listener.
	 */
	public void updateData(SortedMap<String, List<FileUtils.FileInfo>> dateGroups) {
		this.dateGroups = dateGroups;

		updateSelectionRanges();
		loadItems();
	}

	public GroupSelectable getSelectionManager() {
		return selectionManager;
	}

	/**
	 * 全选或全部取消
	 * 
	 * @param selected
	 */
	public void selectAll(boolean selected) {
		selectionManager.selectAll(selected);
	}

	/**
	 * 获取被选项
	 * 
	 * @return
	 */
	public List<FileUtils.FileInfo> getSelectedItems() {
		List<FileUtils.FileInfo> result = new ArrayList<FileUtils.FileInfo>();

		// t is the global index of the current group's first photo; with groups of 3 and 5, photo
		// 2 of the second group is checked as index 5.
		int t = 0;
		for (Map.Entry<String, List<FileUtils.FileInfo>> entry : dateGroups
				.entrySet()) {
			List<FileUtils.FileInfo> photos = entry.getValue();
			for (int i = 0; i < photos.size(); ++i) {
				if (selectionManager.isSelected(t + i)) {
					result.add(photos.get(i));
				}
			}
			t += photos.size();
		}
		return result;
	}

	@Override
	public List<ListItem> createItems() {
		List<ListItem> itemList = new ArrayList<ListItem>();

		// A null map yields no rows and leaves the selection range as it was.
		if (dateGroups != null) {
			int startIndex = 0;
			for (Map.Entry<String, List<FileUtils.FileInfo>> entry : dateGroups
					.entrySet()) {
				// date item
				ListItem dateItem = new ListItem();
				dateItem.type = ItemType.DATE.ordinal();
				// groupId is the running start index, matching the group registered in
				// updateSelectionRanges.
				dateItem.obj = new DateItem(entry.getKey(), startIndex);
				itemList.add(dateItem);

				// multi image items
				List<FileUtils.FileInfo> photos = entry.getValue();
				// Cuts each group into rows of four: 10 photos give rows at i = 0, 4 and 8 holding
				// 4, 4 and 2 photos, starting at startIndex, startIndex + 4 and startIndex + 8.
				for (int i = 0; i < photos.size(); i = i + 4) {
					int nextIdx = i + 4 <= photos.size() ? i + 4 : photos
							.size();
					ListItem imgsItem = new ListItem();
					imgsItem.type = ItemType.IMAGES.ordinal();
					imgsItem.obj = new ImgsItem(photos.subList(i, nextIdx),
							startIndex + i);
					itemList.add(imgsItem);
				}

				startIndex += photos.size();
			}

			// With rows, the range runs from 0 to the last global index, e.g. 0 to 7 for 8 photos;
			// if every group is empty, startIndex stays 0 and the range is 0 to 0.
			if (itemList.isEmpty()) {
				selectionManager.resetRange(-1, -1, null);
			} else {
				selectionManager.resetRange(0,
						startIndex > 0 ? startIndex - 1 : startIndex, null);
			}
		}
		return itemList;
	}

	@Override
	public Map<Integer, TypeDelegate> createTypeDelegates() {
		// Maps each ItemType ordinal to the delegate that inflates and binds that row type; only
		// the image delegate gets the click listener.
		Map<Integer, TypeDelegate> delegates = new HashMap<Integer, MultiTypeListAdapter.TypeDelegate>();

		delegates.put(ItemType.DATE.ordinal(), new DateItemFactory());
		delegates.put(ItemType.IMAGES.ordinal(), new ImgsItemFactory(listener));

		return delegates;
	}

	/**
	 * Registers one selection group per date key, passing its first global index (also
	 * DateItem.groupId) and its last; groups of 3 and 5 give 0 to 2 and 3 to 7, and an empty group
	 * ends one below its start.
	 */
	private void updateSelectionRanges() {
		if (dateGroups != null) {
			int startIndex = 0;
			for (Map.Entry<String, List<FileUtils.FileInfo>> entry : dateGroups
					.entrySet()) {
				List<FileUtils.FileInfo> photos = entry.getValue();
				selectionManager
						.addGroup(startIndex, startIndex, startIndex
								+ photos.size() - 1);
				startIndex += photos.size();
			}
		}
	}

	/**
	 * 获取点击所在位置的序号
	 * 
	 * @param imgsHolder
	 * @param x
	 * @param y
	 * @return 无法判定返回-1
	 */
	int hitTestImage(ImgsViewHolder imgsHolder, float x, float y) {
		// x and y must be screen coordinates, since each cell's rectangle comes from
		// getLocationOnScreen; a hit on the third cell of a row starting at 8 returns 10, and
		// cells past the row's photo count are never tested.
		ImgsItem imgsItem = imgsHolder.imgsItem;
		for (int i = 0; (imgsItem != null) && (i < imgsItem.photos.size()); ++i) {
			ImageView[] imgBtns = new ImageView[] { imgsHolder.showImg1,
					imgsHolder.showImg2, imgsHolder.showImg3,
					imgsHolder.showImg4 };
			if (i < imgBtns.length) {
				ImageView imgBtn = imgBtns[i];

				int[] loc = new int[2];
				imgBtn.getLocationOnScreen(loc);
				int x1 = loc[0];
				int y1 = loc[1];
				int w = imgBtn.getWidth();
				int h = imgBtn.getHeight();
				RectF rect = new RectF(x1, y1, x1 + w, y1 + h);
				if (rect.contains(x, y)) {
					return i + imgsItem.startIndex;
				}
			}
		}
		return -1;
	}

	/**
	 * Gives drag selection a resolver built over this adapter and the given list view.
	 */
	public IndexResolver createIndexResolver(ListView listView) {
		return new PictureDatePositionFinder(this, listView);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only date rows are section rows, so only they stay pinned at the top while their images
		// scroll under them.
		return viewType == ItemType.DATE.ordinal();
	}

	/**
	 * Views of one date row, injected from the layout and kept as the row view's tag.
	 */
	public class DateViewHolder {
		@InjectView(R.id.loc_date_show_txt)
		TextView dateShowTxt;
		@InjectView(R.id.loc_date_selall_iv)
		ImageView selAllIv;

		public DateViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class DateItemFactory implements TypeDelegate {
		public DateItemFactory() {
		}

		@Override
		public View createView(int position, ViewGroup parent) {
			// Inflating without a parent ignores the root's layout params from XML; the holder is
			// stored as the tag so bindView can reuse it.
			View convertView = LayoutInflater.from(mContext).inflate(
					R.layout.loc_date_show, null, false);
			convertView.setTag(new DateViewHolder(convertView));
			return convertView;
		}

		@Override
		public void bindView(View view, Object obj, ViewGroup parent, int position) {
			DateItem item = (DateItem) obj;

			String lastOpTime = item.lastOpTime;
			DateViewHolder dateViewHolder = (DateViewHolder) view.getTag();
			// The select-all icon shows only in selection mode, pressed when every photo of this
			// group is selected.
			if (selectionManager.isSelectionMode()) {
				dateViewHolder.selAllIv.setVisibility(View.VISIBLE);
				if (selectionManager.isGroupAllSelected(item.groupId)) {
					dateViewHolder.selAllIv
							.setImageResource(R.drawable.icon_album_select_pressed);
				} else {
					dateViewHolder.selAllIv
							.setImageResource(R.drawable.icon_album_select_normal);
				}
			} else {
				dateViewHolder.selAllIv.setVisibility(View.GONE);
			}

			Date nowDate = new Date();
			Calendar cal = Calendar.getInstance();
			// Calendar.add rolls over month and year boundaries, so yesterday is also correct on
			// the first of a month.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			Date yesterdayDate = cal.getTime();
			// A key equal to today's or yesterday's formatted string shows the word for today or
			// yesterday; any other key is shown as it is.
			if (lastOpTime.equals(dateFormat.format(nowDate))) {
				dateViewHolder.dateShowTxt.setText("今天");
			} else if (lastOpTime.equals(dateFormat.format(yesterdayDate))) {
				dateViewHolder.dateShowTxt.setText("昨天");
			} else {
				dateViewHolder.dateShowTxt.setText(lastOpTime);
			}
		}

		@Override
		public void handleItemClick(int position, View view, ViewGroup parent,
				Object obj) {
			DateItem item = (DateItem) obj;
			
			// Date row clicks go to the listener, if one was given.
			if (listener != null) {
				listener.onDateClick(item);
			}
		}
	}

	/**
	 * Views of one four-cell image row: a container, a thumbnail and a selection badge for each
	 * cell.
	 */
	public class ImgsViewHolder {
		@InjectView(R.id.rl_loc_imgs1)
		RelativeLayout rlLocImgs1;
		@InjectView(R.id.rl_loc_imgs2)
		RelativeLayout rlLocImgs2;
		@InjectView(R.id.rl_loc_imgs3)
		RelativeLayout rlLocImgs3;
		@InjectView(R.id.rl_loc_imgs4)
		RelativeLayout rlLocImgs4;
		@InjectView(R.id.loc_show_img1)
		ImageView showImg1;
		@InjectView(R.id.loc_show_img2)
		ImageView showImg2;
		@InjectView(R.id.loc_show_img3)
		ImageView showImg3;
		@InjectView(R.id.loc_show_img4)
		ImageView showImg4;
		@InjectView(R.id.backupedImageView1)
		ImageView backUpImg1;
		@InjectView(R.id.backupedImageView2)
		ImageView backUpImg2;
		@InjectView(R.id.backupedImageView3)
		ImageView backUpImg3;
		@InjectView(R.id.backupedImageView4)
		ImageView backUpImg4;

		/**
		 * The row model last bound; hitTestImage reads it to map touches to global indexes.
		 */
		public ImgsItem imgsItem;
		/**
		 * Weak handle to the last thumbnail task started for this row, so the holder does not keep
		 * that task reachable.
		 */
		WeakReference<Cancelable> thumbnailRequest;

		public ImgsViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		/**
		 * Maps cell index 0 to 3 to its thumbnail view; any other index gives null, as in
		 * getBackupImage and getLocationLayout.
		 */
		ImageView getShowImage(int idx) {
			ImageView btn = null;
			switch (idx) {
			case 0:
				btn = showImg1;
				break;
			case 1:
				btn = showImg2;
				break;
			case 2:
				btn = showImg3;
				break;
			case 3:
				btn = showImg4;
				break;
			default:
				break;
			}
			return btn;
		}

		ImageView getBackupImage(int idx) {
			ImageView btn = null;
			switch (idx) {
			case 0:
				btn = backUpImg1;
				break;
			case 1:
				btn = backUpImg2;
				break;
			case 2:
				btn = backUpImg3;
				break;
			case 3:
				btn = backUpImg4;
				break;
			default:
				break;
			}
			return btn;
		}

		RelativeLayout getLocationLayout(int idx) {
			RelativeLayout layout = null;
			switch (idx) {
			case 0:
				layout = rlLocImgs1;
				break;
			case 1:
				layout = rlLocImgs2;
				break;
			case 2:
				layout = rlLocImgs3;
				break;
			case 3:
				layout = rlLocImgs4;
				break;
			default:
				break;
			}
			return layout;
		}
	}

	/**
	 * Inflates and binds the four-thumbnail rows, sets up per-cell click handling outside
	 * selection mode, and starts thumbnail loads through loadThumbnail.
	 */
	class ImgsItemFactory implements TypeDelegate {
		ItemListener listener;

		public ImgsItemFactory(ItemListener listener) {
			this.listener = listener;
		}

		@Override
		public View createView(int position, ViewGroup parent) {
			View convertView = LayoutInflater.from(mContext).inflate(
					R.layout.loc_imgs_show, null, false);
			// The 24-pixel padding on each side is the 48 subtracted in itemWidth and itemHeight.
			convertView.setPadding(24, 0, 24, 0);

			ImgsViewHolder imgsViewHolder = new ImgsViewHolder(convertView);
			// Gives all four cells a fixed itemWidth by itemHeight, whatever the row's photo
			// count.
			for (int i = 0; i < 4; ++i) {
				final RelativeLayout imgsRl = imgsViewHolder.getLocationLayout(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						itemWidth, itemHeight);
				imgsRl.setLayoutParams(params);
			}

			convertView.setTag(imgsViewHolder);
			
			return convertView;
		}

		@Override
		public void bindView(View view, Object obj, ViewGroup parent, int position) {
			ImgsItem item = (ImgsItem) obj;
			List<FileUtils.FileInfo> imgsItem = item.photos;
			ImgsViewHolder imgsViewHolder = (ImgsViewHolder) view.getTag();

			// Stored so that hitTestImage uses the row now shown, not the row this recycled view
			// held before.
			imgsViewHolder.imgsItem = item;
			// 清除缩略图,背景
			for (int i = 0; i < 4; i++) {
				// A recycled view may still show an earlier row; hiding all four cells and
				// restoring the placeholder first keeps a 2-photo row from showing stale
				// thumbnails in cells 3 and 4.
				imgsViewHolder.getShowImage(i).setVisibility(View.INVISIBLE);
				imgsViewHolder.getShowImage(i).setImageResource(R.drawable.album_bg);
				imgsViewHolder.getBackupImage(i).setVisibility(View.INVISIBLE);
			}
			// 填充图片
			for (int i = 0; i < imgsItem.size(); ++i) {
				// Global index of this photo, used for the selection checks and passed to the
				// click listener.
				final int imgItemIdx = item.startIndex + i;
				final ImageView showImg = imgsViewHolder.getShowImage(i);
				imgsViewHolder.getShowImage(i).setVisibility(View.VISIBLE);
				FileUtils.FileInfo locationFileInfo = imgsItem.get(i);

				// The value in fileSize is what serves as photoId, both as the cache key and as
				// the MediaStore id.
				long photoId = locationFileInfo.fileSize;
				// The tag must be set before loadThumbnail, because the task reads it as an
				// Integer and compares it with the position it was started for.
				imgsViewHolder.getShowImage(i).setTag(position);
				loadThumbnail(imgsViewHolder,
						imgsViewHolder.getShowImage(i), position, photoId,
						locationFileInfo.filePath, locationFileInfo.fileType);
				// In selection mode the badge shows the selection state, and a selected thumbnail
				// is dimmed to AppGlobals.previewScale alpha.
				if (selectionManager.isSelectionMode()) {
					boolean selected = selectionManager.isSelected(imgItemIdx);
					imgsViewHolder.getBackupImage(i).setVisibility(View.VISIBLE);
					imgsViewHolder.getBackupImage(i)
							.setImageResource(
									selected ? R.drawable.icon_album_select_pressed
											: R.drawable.icon_album_select_normal);
					showImg.setAlpha(selectionManager.isSelected(imgItemIdx) ? AppGlobals.previewScale
							: 1.0f);
				} else {
					imgsViewHolder.getBackupImage(i).setVisibility(View.GONE);
					showImg.setAlpha(1.0f);
				}

				// setOnClickListener makes the view clickable again after selection mode turned
				// that off; in selection mode the old listener stays attached but cannot fire.
				if (!selectionManager.isSelectionMode()) {
					imgsViewHolder.getShowImage(i).setOnClickListener(
							new PictureItemClickListener(this, locationFileInfo,
									imgItemIdx));
				} else {
					imgsViewHolder.getShowImage(i).setClickable(false);
				}
			}
		}

		/**
		 * Row-level clicks do nothing here; photo clicks go through the per-cell listeners set in
		 * bindView.
		 */
		@Override
		public void handleItemClick(int position, View view, ViewGroup parent,
				Object obj) {
		}
	}

	/**
	 * A cached bitmap is shown at once; otherwise the placeholder stays and a task is started on
	 * the activity's work executor and registered with the activity. mContext must be a
	 * BaseActivity, or the casts throw ClassCastException.
	 */
	private void loadThumbnail(ImgsViewHolder imgsHolder,
			ImageView showImg, int idx, long photoId, String path, int type) {
		Bitmap cache = thumbnailCache.get(photoId);
		if (cache != null) {
			showImg.setImageBitmap(cache);
		} else {
			CancelableTask req = new ThumbnailLoadTask((BaseActivity) mContext,
					showImg, idx, photoId, path, type)
					.executeOnExecutor(((BaseActivity) mContext).getWorkExecutor(), new String[0]);
			((BaseActivity) mContext).addRequest(req);
			imgsHolder.thumbnailRequest = new WeakReference<Cancelable>(req);
		}
	}

	/**
	 * Decodes one thumbnail, then caches it and shows it only if the target view still carries the
	 * list position the task was started for.
	 */
	class ThumbnailLoadTask extends BaseAsyncTask {
		/**
		 * Weak, so a pending task does not keep a recycled or detached view from being collected.
		 */
		private WeakReference<ImageView> imageViewRef;
		private int position;
		private long photoId;
		private String filePath;
		private int fileType;
		private BaseActivity activity;

		public ThumbnailLoadTask(BaseActivity context,
				ImageView showImageView, int pos, long photoId, String path,
				int type) {
			super(context);
			activity = context;
			imageViewRef = new WeakReference<ImageView>(showImageView);
			position = pos;
			this.photoId = photoId;
			filePath = path;
			fileType = type;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return decodeThumbnail((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Calls the Bitmap overload below rather than itself, because the argument's static
			// type is Bitmap after the cast.
			onPostExecute((Bitmap) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			publishBitmap((Bitmap[]) values);
		}

		/**
		 * Shows a progress bitmap under the same activity, reference and tag checks as
		 * onPostExecute, but does not cache it.
		 */
		protected void publishBitmap(Bitmap[] progress) {
			if (activity == null || activity.isFinishing()) {
				return;
			}
			Bitmap bitmap = progress[0];
			if (bitmap == null || imageViewRef == null) {
				return;
			}
			ImageView imageView = imageViewRef.get();
			if (imageView == null) {
				return;
			}
			int pos = (Integer) imageView.getTag();
			if (pos == position) {
				imageView.setImageBitmap(bitmap);
			}
		}

		protected Bitmap decodeThumbnail(String[] params) {
			Bitmap bitmap = null;

			try {
				ContentResolver cr = mContext.getContentResolver();
				// Type 1 gets the video thumbnail with the play icon combined onto it, type 0 the
				// image thumbnail; any other type leaves bitmap null.
				if (fileType == 1) { // 视频
					bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, photoId,
							MediaStore.Video.Thumbnails.MINI_KIND, null);
					Bitmap videoIconSource = BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.video_play);
					bitmap = BitmapUtils
							.combineBitmaps(bitmap, videoIconSource);
				} else if (fileType == 0) { // 图片
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, photoId,
							MediaStore.Images.Thumbnails.MINI_KIND, null);
				}

				// All branches then pass through orientation fixing and scaling.
				bitmap = BitmapUtils
						.fixOrientation(null, filePath, bitmap);
				int density = 2;
				bitmap = BitmapUtils.scaleBitmap(bitmap, density);
			} catch (CancellationException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap bitmap) {
			// Nothing is cached or shown once the activity is finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			
			ImageView imageView = null;
			if (imageViewRef != null) {
				imageView = imageViewRef.get();
			}
			if (imageView != null) {
				// Reading the tag as an Integer relies on bindView having set it before the load
				// started.
				int tagPosition = (Integer) imageView.getTag();
				if (bitmap != null) {
					// Cached even if the view has moved on: a task started for position 5 whose
					// view now shows position 12 stores the bitmap but does not display it.
					thumbnailCache.put(photoId, bitmap);
					if (tagPosition == position) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}
}
