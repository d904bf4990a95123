/*
 * Drives a list of FolderOrFile entries for the corp and share screens, drawing each one as a file
 * row with an expandable operation bar and a selection checkbox. createItems wraps every entry as
 * a FILE_ITEM and resets the shared RangeSelectionManager to the new index range and to the set of
 * unselectable folders. FileItemRenderer then reads that selection, the current listType and its
 * own expandedPosition to decide, row by row, which buttons, boxes and images appear. Taps on the
 * row, the toggle and the buttons are forwarded to the OnFileActionListener, and the expanded row
 * is set from outside through setExpandedPosition. The context must be a BaseActivity, because the
 * renderer casts it to obtain executors.
 */
package com.cn21.ecloud.corp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class CorpShareFileListWorker extends MultiTypeListAdapter {

	private List<FolderOrFile> files;
	private RangeSelectionManager selection;
	private OnFileActionListener listener;
	/**
	 * Assigned by createTypeDelegates; while it is still null, setExpandedPosition does nothing.
	 */
	FileItemRenderer fileRenderer;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Starts in cloud mode and is switched by setCorpFiles or setCorpShareFiles; bindView hands it
	 * to applyListType for every row it binds.
	 */
	ListType listType = ListType.CLOUD_FILE_LISTWORKER;
	private long userRole;
	private Context mContext;

	public CorpShareFileListWorker(Context mContext, List<FolderOrFile> files, OnFileActionListener listener) {
		super();
		this.mContext = mContext;
		this.files = files;
		this.listener = listener;
		// Starts with the empty range -1..-1 and no unselectable positions; createItems resets it
		// to the real range once a non-null list is loaded.
		this.selection = new RangeSelectionManager(-1, -1, null);
		loadItems();
		loadTypeDelegates();
	}

	public void setCorpFiles(List<FolderOrFile> files, long userRole) {
		listType = ListType.CORP_FILE_LISTWORKER;
		this.userRole = userRole;
		this.files = files;
		loadItems();
	}

	/**
	 * Switches to share mode and rebuilds the items. userRole keeps its previous value.
	 */
	public void setCorpShareFiles(List<FolderOrFile> files) {
		listType = ListType.CORP_SHARE_FILE_LISTWORKER;
		this.files = files;
		loadItems();
	}

	public SelectionManager getSelection() {
		return selection;
	}

	public void setExpandedPosition(int position) {
		if (fileRenderer != null)
			fileRenderer.setExpandedPosition(position);
	}

	/**
	 * Maps each selected index back to its entry through getItem and drops null results, so the
	 * returned list can be shorter than the selection.
	 */
	public List<FolderOrFile> getSelectedFiles() {
		List<FolderOrFile> selectedList = new ArrayList<FolderOrFile>();
		for (Integer position : selection.getSelectedPositions()) {
			FolderOrFile file = (FolderOrFile) getItem(position);
			if (file != null) {
				selectedList.add(file);
			}
		}
		return selectedList;
	}

	@Override
	public List<ListItem> createItems() {
		List<ListItem> items = new ArrayList<ListItem>();
		if (files != null) {
			Set<Integer> unselectablePositions = new HashSet<Integer>();

			for (FolderOrFile file : files) {
				if (!isSelectable(file)) {
					// items.size() before the add is the index this entry is about to get. For
					// example, with [folder id 0, file, file], position 0 is marked unselectable
					// and the range becomes 0..2.
					unselectablePositions.add(items.size());
				}
				ListItem item = new ListItem();
				item.type = ItemType.FILE_ITEM.ordinal();
				item.obj = file;
				items.add(item);
			}
			// An empty list gets the same -1..-1 range that the constructor uses. A null files
			// list skips the reset entirely, so the previous range and unselectable set stay in
			// place.
			if (items.isEmpty()) {
				selection.reset(-1, -1, unselectablePositions);
			} else {
				selection.reset(0, items.size() - 1, unselectablePositions);
			}
		}
		return items;
	}

	@Override
	public Map<Integer, TypeDelegate> createTypeDelegates() {
		// A new FileItemRenderer is built on each call and kept in fileRenderer, so that
		// setExpandedPosition reaches the renderer currently in use.
		Map<Integer, TypeDelegate> delegates = new HashMap<Integer, TypeDelegate>();
		// file
		fileRenderer = new FileItemRenderer(listener);
		delegates.put(ItemType.FILE_ITEM.ordinal(), fileRenderer);

		delegates.put(ItemType.TITLE_LINE.ordinal(), new TitleRenderer());

		return delegates;
	}

	/**
	 * Files are always selectable; a folder is not selectable when its _id, narrowed to int, is
	 * one of the fixed values listed here.
	 */
	private boolean isSelectable(FolderOrFile file) {
		if (!file.isFile) {
			int _id = (int) file.nfolder._id;
			if (_id == 0 || _id == -10 || _id == -12 || _id == -13
					|| _id == -14 || _id == -15 || _id == -16) {
				return false;
			}
		}
		return true;
	}

	private enum ItemType {
		FILE_ITEM,  TITLE_LINE
	}

	private enum ListType {
		CLOUD_FILE_LISTWORKER, GROUP_FILE_LISTWORKER, BESHARE_FILE_LISTWORKER, SEARCH_CLOUD_FILE_LISTWORKER, SEARCH_GROUP_FILE_LISTWORKER, CORP_FILE_LISTWORKER, CORP_SHARE_FILE_LISTWORKER
	}


	class TitleRenderer implements TypeDelegate {

		@Override
		public View createView(int type, ViewGroup parent) {
			return LayoutInflater.from(mContext).inflate(R.layout.group_item_title, null, false);
		}

		@Override
		public void bindView(View convertView, Object obj,
				ViewGroup parent, int position) {
			// bind data
			String title = (String)obj;

			TextView textView = (TextView) convertView.findViewById(R.id.group_title);

			if (textView != null && title != null) {
				textView.setText(title);
			}
		}

		@Override
		public void handleItemClick(int position, View convertView,
				ViewGroup parent, Object obj) {
		}
	}

	class FileItemRenderer implements TypeDelegate {
		OnFileActionListener listener;
		int expandedPosition = -1;
		boolean showSelectBox = true;
		ThumbNailCanceller opHandler;

		public FileItemRenderer(OnFileActionListener listener) {
			this.listener = listener;
			// Casts the adapter's context to BaseActivity to borrow its work executor and request
			// manager; any other Context type fails here with a ClassCastException.
			ThumbNailLoaderAgent opHandler = new ThumbNailLoaderAgent(((BaseActivity) mContext).getWorkExecutor(), ((BaseActivity) mContext).getRequestManager());
			this.opHandler = opHandler;
		}

		public void setExpandedPosition(int position) {
			this.expandedPosition = position;
		}

		@Override
		public View createView(int type, ViewGroup parent) {
			// Inflated without a parent; the holder is created once here and kept as the tag, so
			// bindView only has to read it back.
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.corp_file_item_cloud, null, false);
			convertView.setTag(new ViewHolder(convertView));
			return convertView;
		}

		@Override
		public void bindView(View convertView, Object obj, ViewGroup parent, int position) {
			// bind data
			final FolderOrFile file = (FolderOrFile) obj;
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// A recycled view that last showed a different entry first cancels that entry's
			// pending thumbnail load; an entry with no nfile has nothing to cancel.
			if (holder.file != null && holder.file != file) {
				if (holder.file.nfile != null) {
					opHandler.cancelLoad(holder.file.nfile);
				}
			}
			// Kept so that the next bind of this view can tell whether its entry changed.
			holder.file = file;
			// 区别他们和其他列表的区别
			applyListType(holder, listType);

			String previewUrl = null;
			int iconResId = -1;
			long fileId;

			if (file.isFile) {
				File nfile = file.nfile;
				fileId = nfile._id;

				holder.time.setVisibility(View.VISIBLE);
				holder.name.setText(nfile._name);
				holder.time.setText(nfile._lastOpTime);
				holder.size.setText(FileUtil.formatFileSize(nfile._size));
				holder.size.setVisibility(View.VISIBLE);

				// Types 1, 2 and 3 get an icon chosen by type; any other type, including -1, falls
				// back to an icon chosen from the file name.
				if (nfile._type != -1 && (nfile._type == 1 || nfile._type ==3 || nfile._type == 2)) {
					iconResId = FileIconHelper.getInstance()
							.getIconForType(nfile._type);
				} else {
					iconResId = FileIconHelper.getInstance().getIconForName(
							nfile._name);
				}
				// Only types 1 and 3 get a preview URL; for every other file, and for folders,
				// previewUrl stays null.
				if (nfile._type == 1 || nfile._type ==3) {
					previewUrl = PreviewUrlBuilder.buildImageUrl(nfile._id, 2);
				}
				holder.name.setTextColor(mContext.getResources().getColor(
						R.color.clr_list_item_name_normal));
			} else {
				Folder nfolder = file.nfolder;
				fileId = nfolder._id;

				holder.time.setText(nfolder._lastOpTime);
				holder.name.setText(nfolder._name);
				holder.size.setVisibility(View.GONE);
				holder.name.setTextColor(mContext.getResources().getColor(
						R.color.clr_list_item_name_normal));
				iconResId = R.drawable.icon_folder;
			}

			// This is only a first value: the button-count step and the selection-mode steps below
			// always set rlSelectFile again.
			holder.rlSelectFile.setVisibility(showSelectBox ? View.VISIBLE
					: View.GONE);
			holder.icon.setTag(position);
			holder.position = position;
			// focus on the item clicked
			holder.showOp
					.setImageResource(position == expandedPosition ? R.drawable.transfer_operate_pressed
							: R.drawable.transfer_operate_normal);
			// With expandedPosition 3, row 3 gets the pressed toggle image and a visible expand
			// line, while every other row gets the normal image and no line; a value of -1 expands
			// no row.
			holder.expandLine.setVisibility(position == expandedPosition ? View.VISIBLE
					: View.GONE);
			// setup operate menu
			int buttonCount = 0;
			// buttonCount counts the buttons that the entry's rights make visible: save, download
			// (files only), delete, and more (for the rename right).
			if (file.getSaveR()) {
				holder.opSave.setVisibility(View.VISIBLE);
				buttonCount += 1;
			} else {
				holder.opSave.setVisibility(View.GONE);
			}
			if (file.getDownloadR()) {
				// A folder never shows a download button and adds nothing to buttonCount, even
				// when it has the download right. A type 1 file gets the picture-download button,
				// and any other file gets the plain one.
				if (file.isFile) {
					if (file.nfile._type == 1) {
						holder.opDownPic.setVisibility(View.VISIBLE);
						holder.opDown.setVisibility(View.GONE);
					} else {
						holder.opDownPic.setVisibility(View.GONE);
						holder.opDown.setVisibility(View.VISIBLE);
					}
					buttonCount += 1;
				} else {
					holder.opDownPic.setVisibility(View.GONE);
					holder.opDown.setVisibility(View.GONE);
				}
			} else {
				holder.opDownPic.setVisibility(View.GONE);
				holder.opDown.setVisibility(View.GONE);
			}
			if (file.getDelR()) {
				holder.opDelete.setVisibility(View.VISIBLE);
				buttonCount += 1;
			} else {
				holder.opDelete.setVisibility(View.GONE);
			}
			if (file.getRenameR()) {
				holder.opMore.setVisibility(View.VISIBLE);
				buttonCount += 1;
			} else {
				holder.opMore.setVisibility(View.GONE);
			}

			// For example, a folder whose only right is download ends with buttonCount 0, so it
			// loses both the select box and the toggle.
			if (buttonCount == 0) {
				// 没有任何操作按钮时,隐藏选择框和操作菜单
				holder.rlSelectFile.setVisibility(View.GONE);
				holder.showOp.setVisibility(View.GONE);
			} else {
				holder.rlSelectFile.setVisibility(View.VISIBLE);
				holder.showOp.setVisibility(View.VISIBLE);
			}

			// Selection mode hides the toggle and the operation bar on every row; outside
			// selection mode, the bar is open only on the expanded row.
			if (selection.isSelectionMode()) {
				holder.showOp.setVisibility(View.GONE);
				holder.opLayout.setVisibility(View.GONE);
			} else {
				holder.opLayout
						.setVisibility(position == expandedPosition ? View.VISIBLE
								: View.GONE);
			}
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// This second pass runs after the button-count step and can hide rlSelectFile again:
			// selection mode always hides it, and outside selection mode an unselectable position
			// hides it as well.
			if (selection.isSelectionMode()) {
				holder.rlSelectFile.setVisibility(View.GONE);
				if (selection.isSelectable(position)) {
					// In selection mode, the checkbox appears only for selectable positions,
					// showing the pressed image when that position is selected.
					holder.action.setVisibility(View.VISIBLE);
					if (selection.isSelected(position)) {
						holder.action
								.setImageResource(R.drawable.transfer_select_press);
					} else {
						holder.action
								.setImageResource(R.drawable.transfer_select_normal);
					}
				} else {
					holder.action.setVisibility(View.GONE);
				}
			} else {
				holder.action.setVisibility(View.GONE);
				if (!selection.isSelectable(position)) {
					holder.rlSelectFile.setVisibility(View.GONE);
				}
			}

			// Passes the entry id, the preview URL (null unless the entry is a type 1 or type 3
			// file) and the fallback icon id.
			BitmapUtils.loadFileIcon(mContext, holder.icon, fileId,
					previewUrl, iconResId);

			// Listeners are created anew on every bind, so each one carries this row's current
			// entry and position.
			bindActions(holder, file, position);

			// Asks the menu line to lay out again once all the visibility changes above have been
			// made.
			holder.menuLine.requestLayout();
		}

		@Override
		public void handleItemClick(int position, View convertView,
				ViewGroup parent, Object obj) {
			// handle click event
			FolderOrFile file = (FolderOrFile) obj;
			if (listener != null) {
				listener.onItemClick(file, position);
			}
		}

		/**
		 * Only SEARCH_CLOUD_FILE_LISTWORKER changes anything here; every other list type leaves
		 * the buttons' enabled state as it was.
		 */
		private void applyListType(ViewHolder holder, ListType listType) {
			// 搜索列表禁用删除和更名
			if (listType == ListType.SEARCH_CLOUD_FILE_LISTWORKER) {
				holder.opDelete.setEnabled(false);
				holder.opMore.setEnabled(false);
			}
		}

		private void bindActions(ViewHolder holder, FolderOrFile file,
				int position) {
			// Each button asks for the job that its right allows (see bindView): download, save,
			// delete, and the more menu that holds rename; the toggle expands or collapses the row.
			holder.showOp.setOnClickListener(new FileSelectClickListener(file, position));
			holder.opShare.setOnClickListener(new FileClickListener(file));
			holder.opDown.setOnClickListener(new FolderSelectClickListener(file, position));
			holder.opDownPic.setOnClickListener(new FolderSelectClickListener(file, position));
			holder.opDelete.setOnClickListener(new FileShareClickListener(file));
			holder.opMore.setOnClickListener(new FolderOpenClickListener(file, position));
			holder.opSave.setOnClickListener(new FileMenuClickListener(file));
			holder.opRename.setOnClickListener(new FileShareClickListener(file));
			holder.rlSelectFile.setOnClickListener(new FileSelectClickListener(file, position));
		}

		/**
		 * Bound to both download buttons. expandedPosition is read at click time, so isExpanded
		 * reports whether this row is the expanded one when tapped, not when it was bound.
		 */
		private class FolderSelectClickListener implements View.OnClickListener {

			FolderOrFile file;
			int position;

			public FolderSelectClickListener(FolderOrFile file, int position) {
				this.file = file;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileDownload(file, position == expandedPosition, position);
			}
		}


		private class FileClickListener implements View.OnClickListener {

			FolderOrFile file;

			public FileClickListener(FolderOrFile file) {
				this.file = file;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileDelete(file);
			}
		}

		private class FolderOpenClickListener implements View.OnClickListener {

			FolderOrFile file;
			int position;

			public FolderOpenClickListener(FolderOrFile file, int position) {
				this.file = file;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileMore(file);
			}
		}

		private class FolderCheckClickListener implements View.OnClickListener {

			FolderOrFile file;
			int position;

			public FolderCheckClickListener(FolderOrFile file, int position) {
				this.file = file;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// false asks to collapse the row.
				if (listener != null)
					listener.onFileToggle(file, position, false);
			}
		}

		private class FileMenuClickListener implements View.OnClickListener {
			FolderOrFile file;

			public FileMenuClickListener(FolderOrFile file) {
				this.file = file;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileSave(file);
			}
		}

		private class FileEditClickListener implements View.OnClickListener {

			FolderOrFile file;

			public FileEditClickListener(FolderOrFile file) {
				this.file = file;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileRename(file);
			}
		}

		private class FileDeleteClickListener implements View.OnClickListener {

			FolderOrFile file;

			public FileDeleteClickListener(FolderOrFile file) {
				this.file = file;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileMore(file);
			}
		}


		private class FileShareClickListener implements View.OnClickListener {

			FolderOrFile file;

			public FileShareClickListener(FolderOrFile file) {
				this.file = file;
			}

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onFileDelete(file);
			}
		}

		/**
		 * Bound to both the toggle and the select box; like the download listener, it reads
		 * expandedPosition when tapped rather than when bound.
		 */
		private class FileSelectClickListener implements View.OnClickListener {
			FolderOrFile file;
			int position;

			public FileSelectClickListener(FolderOrFile file, int position) {
				this.file = file;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// true expands this row, false collapses it when it is the expanded one.
				if (listener != null)
					listener.onFileToggle(file, position, position != expandedPosition);
			}
		}
	}

	/**
	 * ButterKnife fills the view fields through the generated injector, and bindView sets position
	 * and file on each bind.
	 */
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

		@InjectView(R.id.file_item_show_op)
		ImageView showOp;

		@InjectView(R.id.ll_file_operate)
		LinearLayout opLayout;

		@InjectView(R.id.ll_op_share)
		LinearLayout opShare;

		@InjectView(R.id.ll_op_save)
		LinearLayout opSave;

		@InjectView(R.id.ll_op_down)
		LinearLayout opDown;

		@InjectView(R.id.ll_op_downpic)
		LinearLayout opDownPic;

		@InjectView(R.id.ll_op_delete)
		LinearLayout opDelete;

		@InjectView(R.id.ll_op_more)
		LinearLayout opMore;

		@InjectView(R.id.ll_op_rename)
		LinearLayout opRename;

		@InjectView(R.id.rl_select_file)
		RelativeLayout rlSelectFile;

		@InjectView(R.id.expand_line)
		View expandLine;

		@InjectView(R.id.ll_op_menu)
		LinearLayout menuLine;

		public int position;
		FolderOrFile file;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}


	/**
	 * Every call from this adapter is skipped when the listener is null. onFileToggle's expand
	 * flag and onFileDownload's isExpanded both come from the renderer's expandedPosition at the
	 * moment of the tap.
	 */
	public interface OnFileActionListener {
		// 点击文件
		void onFileClick(FolderOrFile file);

		// 点击列表项
		void onItemClick(FolderOrFile file, int position);

		// 点击选择框，展开或收起操作条
		void onFileToggle(FolderOrFile file, int position, boolean expand);

		// 下载文件
		void onFileDownload(FolderOrFile file, boolean isExpanded, int position);

		// 删除文件
		void onFileDelete(FolderOrFile file);

		// 更多（重命名）
		void onFileMore(FolderOrFile file);

		// 转存文件
		void onFileSave(FolderOrFile file);

		// 重命名文件
		void onFileRename(FolderOrFile file);
	}
}
