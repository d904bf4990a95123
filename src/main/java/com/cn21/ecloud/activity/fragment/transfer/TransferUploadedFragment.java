/*
 * Shows the completed uploads for one space and reloads them from the transfer service every 2000
 * ms while the fragment is visible and not in selection mode. The fragment is the Runnable it
 * posts to its own Handler: run reloads and then reposts itself, so stopping the polling means
 * removing the callback. The adapter, list worker and selector are all created on the first
 * notifyDataSetChanged; until then the selection-mode methods do nothing. ActionBarViews supplies
 * the more button, the selection count header and the delete footer, and the listener classes it
 * creates call back into the fragment to change mode, confirm and run deletes. Opening a record
 * builds a file bean from the local file and sends the picture-viewer type to DisplayMyPic along
 * with the other uploaded pictures.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.transfer.UploadTaskUtils;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.ui.listworker.TransferCompletedListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferUploadedFragment extends FileFragmentBase implements BackPressHandler, Runnable {
	private final String TAG = TransferUploadedFragment.class.getSimpleName();
    @InjectView(R.id.listview)
    protected XListView mListView;
    @InjectView(R.id.speed_up_header)
    RelativeLayout mSpeedUpHeaderLayout;
    @InjectView(R.id.speed_up_text)
    TextView mSpeedUpText;
    @InjectView(R.id.transfer_open_vip_btn)
    TextView mOpenVIPBtn;
	protected BaseAdapterWrapper adapter;
	protected SelectionManager selector;
	/**
	 * This list backs the adapter. reloadItems clears and refills it in place, and the list worker
	 * gets the same list object.
	 */
	ArrayList<CompletionRecord> items = null;
	/**
	 * Reused for single-record deletes: it is cleared and refilled each time a delete is
	 * requested.
	 */
	List<CompletionRecord> selectedItems = null;
	Handler handler;
	ActionBarViews headerProvider =  new ActionBarViews();
	LoadingDialog loadingDialog;
	TransferCompletedListWorker listWorker;
	Context mContext;
	BottomMenu menuDialog;
    
	/**
	 * Read from the arguments under "platformSpaceToken" and may be null. A null token hides the
	 * VIP header and is still passed to getTransferService.
	 */
	private SpaceInfo spaceToken;
	TransferManager recordSource = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When there are no arguments, spaceToken stays null.
		if (getArguments() != null)
			spaceToken = (SpaceInfo) getArguments().getSerializable("platformSpaceToken");
		recordSource = TransferUtil.getTransferService(spaceToken);
		items = new ArrayList<CompletionRecord>();
		selectedItems = new ArrayList<CompletionRecord>();
		handler = new Handler();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View listView = inflater.inflate(R.layout.transfer_file_list, null);
        // Injection must happen before any injected view is used below, and refreshVipHeader and
        // reloadItems both use those views.
        ButterKnife.inject(this, listView);

        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        // No adapter yet; reloadItems below creates it through notifyDataSetChanged, which needs
        // mContext and mListView to be set first.
        mListView.setAdapter(null);
        
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);
        
        mOpenVIPBtn.setOnClickListener(new UploadedOpenVipClickListener(this));
        refreshVipHeader();
        if (headerProvider != null)
            headerProvider.updateMoreButton();
        reloadItems();

        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The header shows only for spaces whose isNoneSpace is true. Users at max level get the
     * super-member tip with no button, while others see the open-VIP tip and button. Any other
     * space, or a null token, hides the header.
     */
    private void refreshVipHeader() {
        if (spaceToken != null && spaceToken.isNoneSpace()) {
            if (UserPrivilegeManager.getInstance().isMaxLevel()) {
                mOpenVIPBtn.setVisibility(View.GONE);
                mSpeedUpText.setText(getString(R.string.transfer_super_member_tips));
                mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
            } else {
                mOpenVIPBtn.setVisibility(View.VISIBLE);
                mSpeedUpText.setText(getString(R.string.transfer_open_vip_tips));
                mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mSpeedUpHeaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A corp change switches to space type 2 for the current corp id and fetches that space's
		// transfer service. The old empty view is hidden and detached because showEmptyView only
		// inflates a new one when getEmptyView is null. The list is then cleared so the next
		// reload fills it from the new source.
		if (intent.getBooleanExtra("isChangeCorp", false)) {
			spaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
			recordSource = TransferUtil.getTransferService(spaceToken);
			if (mListView != null && mListView.getEmptyView() != null) {
				mListView.getEmptyView().setVisibility(View.GONE);
				mListView.setEmptyView(null);
				}
			if (items != null) {
				items.clear();
				notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onResume() {
		// The first reload after resuming comes 2000 ms later; selection mode keeps polling off.
		if (selector == null || !selector.isSelectionMode())
			startAutoRefresh();
		refreshVipHeader();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoRefresh();
	}
	
	
	/**
	 * Removes any pending post of this Runnable, which is the only way to stop the polling loop.
	 */
	private void stopAutoRefresh() {
		handler.removeCallbacks(this);
	}
	private void startAutoRefresh() {
		// Removing first means repeated resumes never leave two polling loops running.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 2000L);
	}
	
	
	@Override
	public ViewFactory getPresenter() {
		return headerProvider;
	}
	
	
	/**
	 * Reposts itself whether or not it reloaded. A hidden fragment keeps ticking every 2000 ms
	 * without reading records until stopAutoRefresh or enterSelectMode removes it.
	 */
	@Override
	public void run() {
		if (isVisible()) {
			reloadItems();
		}
		handler.postDelayed(this, 2000L);
	}
	/**
	 * Replaces the items in place. An empty result adds the empty view only once the list view
	 * exists, and the more button's enabled state is updated before the adapter is told about the
	 * change.
	 */
	private void reloadItems() {
		items.clear();
		List<CompletionRecord> completions = UploadTaskUtils.listUploadedItems(recordSource);
		items.addAll(completions);
		if (items.isEmpty()) {
			if (mListView != null)
				showEmptyView();
		}
		if (headerProvider != null)
			headerProvider.updateMoreButton();
		notifyDataSetChanged();
	}
	
	@Override
	public boolean handleBackPress() {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
			menuDialog = null;
			return true;
		}
		if (selector == null || !selector.isSelectionMode())
			return false;
		exitSelectMode();
		return true;
	}
	
	class ListItemActionListener implements  TransferCompletedListWorker.OnItemActionListener {

		@Override
		public void onItemClick(TransferCompletedListWorker.ItemHolder viewHolder, int position) {
			// In selection mode a tap toggles the row and refreshes the count header. Otherwise
			// the record is opened along with the whole list, so the viewer can page through the
			// other uploads.
			RangeSelectionManager sel = listWorker.getSelectionManager();
			if (sel.isSelectionMode()) {
				sel.setSelected(position, !sel.isSelected(position));
				// update actionbar
				headerProvider.updateCountHeader();
			} else {
				CompletionRecord item = viewHolder.record;
				openItem(item, items);
			}
			notifyDataSetChanged();
		}


		@Override
		public void onItemOptionClicked(TransferCompletedListWorker.ItemHolder viewHolder, int position) {
			notifyDataSetChanged();
			// Header rows come before the adapter rows, so the header count is added to turn the
			// adapter position into a list position.
			final int headercount = mListView.getHeaderViewsCount();
			mListView.smoothScrollToPosition(headercount + position);// keep the item whose option was tapped in view
		}

		@Override
		public void onSelectionChanged(Boolean allSelected) {
			notifyDataSetChanged();
			headerProvider.updateCountHeader();
		}

		@Override
		public void onDeleteRequested(TransferCompletedListWorker.ItemHolder viewHolder) {
			// Clearing first means the confirm dialog gets exactly this one record.
			final CompletionRecord item = viewHolder.record;
			selectedItems.clear();
			selectedItems.add(item);
			showDeleteConfirm(selectedItems);
		}
	}

	/**
	 * Each create method inflates its view once, caches it and returns the same instance later, so
	 * listeners are attached only once. createEmptyView returns the delete footer,
	 * createHeaderView the more button and createItemView the selection count header.
	 */
	class ActionBarViews  implements ViewFactory {
		final TransferUploadedFragment fragment = TransferUploadedFragment.this;
		private View moreButton;
		private RightMenuView menuView;
		private PopupWindow popupWindow;
		private View countHeader;
		private View footerView;
		

		@Override
		public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
			if (footerView == null) {
				footerView = inflater.inflate(R.layout.footer_transfer_tab, null);
				// Only the delete action is used for finished uploads; start and pause are hidden.
				footerView.findViewById(R.id.transport_start_layout).setVisibility(View.GONE);
				footerView.findViewById(R.id.transport_pause_layout).setVisibility(View.GONE);
				footerView.findViewById(R.id.transport_delete_layout).setOnClickListener(new UploadedDeleteSelectedClickListener(this));
			}
			return footerView;
		}
		
		@Override
		public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
			if (moreButton == null) {
				moreButton = inflater.inflate(R.layout.simple_imgv, null);
				moreButton.setOnClickListener(new UploadedShowMoreMenuClickListener(this));
			}
			return moreButton;
		}
		@Override
		public View createItemView(LayoutInflater inflater, ViewGroup parent) {
			if (countHeader == null) {
				countHeader = inflater.inflate(R.layout.header_show_count, null);
				countHeader.findViewById(R.id.cancle_tv).setOnClickListener(new ExitSelectClickListener(this));
				TextView selectTv = (TextView) countHeader.findViewById(R.id.select_tv);
				selectTv.setOnClickListener(new UploadedSelectAllClickListener(this));
			}
			return countHeader;
		}
		
		public void updateCountHeader() {
			if (countHeader != null) {
				TextView title_tv = ((TextView) countHeader.findViewById(R.id.title_tv));
				// The title shows the worker's selected count, and the select-all label flips once
				// everything is selected. This assumes selector was already set by
				// notifyDataSetChanged.
				title_tv.setText(String.format("已选择%d个",listWorker.getSelectedItems().size()));
				TextView selectTv = (TextView) countHeader.findViewById(R.id.select_tv);
				if (selector.isAllSelected())
					selectTv.setText(R.string.unselect_all);
				else selectTv.setText(R.string.select_all);
			}
		}

		private void updateMoreButton() {
			// Fetches the cached button, creating it if needed. An empty list disables it and
			// shows the pressed image, while a null list leaves it enabled.
			ImageView moreButton = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
			if (items != null && items.isEmpty()) {
				moreButton.setEnabled(false);
				moreButton.setImageResource(R.drawable.header_more_pressed);
			} else {
				moreButton.setEnabled(true);
				moreButton.setImageResource(R.drawable.header_more_selector);
			}
		}

		
		final void showMoreMenu() {
			// The menu is built once and reused; any popup still showing is dismissed before a new
			// one is made.
			if (menuView == null)
				buildMoreMenu();
			dismissMoreMenu();
			popupWindow = new PopupWindow(menuView.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
			// Dims the activity window to AppGlobals.thumbnailScale while the popup is up.
			wl.alpha = AppGlobals.thumbnailScale;
			getActivity().getWindow().setAttributes(wl);
			  
			popupWindow.setOnDismissListener(new UploadedDismissListener(this));
			// Shifts left by the menu width, back by the corner edge, then right by half the
			// button width. For example, a width of 150, an edge of 20 and a 48 px button give
			// -150 + 20 + 24 = -106.
			final int x = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width) 
					+ getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
					+ moreButton.getWidth() / 2;
			// A negative y offset moves the popup up by right_top_menu_yoff.
			final int y = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
			popupWindow.showAsDropDown(moreButton, x, y);
		}
		private void buildMoreMenu() {
			menuView = new RightMenuView(mContext)
					   .addItem(R.drawable.transfer_removeall_normal, "清空列表", new UploadedSelectItemsClickListener(this))
					    .addItem(R.drawable.menu_select_normal, "选择", new UploadedEditClickListener(this));
		}
		final void dismissMoreMenu() {
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;			
				}
		}
	}
	
	/**
	 * The first call builds the worker over items and spaceToken, wraps it in the adapter, takes
	 * its selection manager and attaches both to mListView. Later calls pass the list again and
	 * notify. mListView must already be injected.
	 */
	final void notifyDataSetChanged() {
		if (adapter == null) {
			ListItemActionListener listActionListener = new ListItemActionListener();
			listWorker = new TransferCompletedListWorker(mContext,  items, spaceToken, 1, listActionListener);
			adapter = new BaseAdapterWrapper(listWorker);
			selector = listWorker.getSelectionManager();
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(listWorker);
		} else {
			listWorker.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
	/**
	 * The items parameter shadows the field. The list given here is what the confirm listener
	 * receives.
	 */
	final void showDeleteConfirm(final List<CompletionRecord> items) {
		menuDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
		menuDialog.addHeader("确认删除？", null);
		menuDialog.addItem("确定",new UploadedConfirmClickListener(this,items));

		menuDialog.show();
	}

	
	final void deleteSelectedItems() {
		// The task runs on the activity's serial executor and is registered through addRequest, so
		// mContext must be a BaseActivity.
		final DeleteUploadedTask task = new DeleteUploadedTask(this,(BaseActivity) mContext);
		((BaseActivity)mContext).addRequest(task.executeOnExecutor(((BaseActivity)mContext).getSerialExecutor()));
	}
	
	
	/**
	 * Clears the selection, turns row clicks back on and tells observers NORMAL. Posting this
	 * right away reloads the list now, and because run reposts itself, polling resumes. It does
	 * nothing before the adapter exists.
	 */
	final void exitSelectMode() {
		if (selector != null) {
			selector.selectAll(false);
			selector.setSelectedState(false);
			listWorker.setClickEnabled(true);
			notifyDataSetChanged();
			dispatchModeChange(ModeObserver.Mode.NORMAL);
			handler.post(this);
		}
	}
	final void enterSelectMode() {
		if (selector != null) {
			selector.setSelectedState(true);
			listWorker.setClickEnabled(false);
			notifyDataSetChanged();
			dispatchModeChange(ModeObserver.Mode.EDIT);
			// Leaves room at the bottom of the list for the operation bar shown in EDIT mode.
			mListView.setOutlineBottomMargin((int) mContext.getResources().getDimension(R.dimen.transfer_operate_bottom));
			handler.removeCallbacks(this);//don't allow auto refresh when enter select mode
		}
		}

	private void dispatchModeChange(final ModeObserver.Mode mode) {
		// mObservers comes from the base class; when it is null, nobody is notified.
		if (mObservers == null)
			return;
			for (ModeObserver o : mObservers)
				o.onModeChanged(mode);
	}

	

	private void openItem(final CompletionRecord record, final List<CompletionRecord> allrecords) {
		// A detached or finishing activity gets a toast instead, since the code below needs the
		// activity to start the viewer.
		if (getActivity()==null || getActivity().isFinishing() == true) {
			CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了" );
			return;
		}

		File f = null;
		// A null localFilePath makes the File constructor throw, which leaves f null and leads to
		// the not-found toast.
		try {
			f  = new File(record.localFilePath);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (f == null || f.exists() == false) {
			Toast.makeText(mContext, "抱歉，文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		File filetmp = f;
		
		// The bean mirrors the file on disk (name, path, modified time, size and type from the
		// name) and keeps the server file id.
		com.cn21.ecloud.analysis.bean.File f1 = new com.cn21.ecloud.analysis.bean.File();
		f1._name = filetmp.getName();
		f1.locationname = filetmp.getAbsolutePath();
		f1._createDate = DateUtils.formatTimestamp(filetmp.lastModified(), "yyyy-MM-dd HH:mm:ss");
		f1._size = filetmp.length();
		f1._type = FileUtil.getFileType(f1._name);
		f1._id = record.serverFileId;
		
		switch (f1._type) {
		case 1: {
			// A record without a positive server id is opened locally instead of in the viewer.
			if (f1._id <= 0) {
			FileUtil.openFile(mContext, record.localFilePath);
			return;
			}
			ApplicationEx application = (ApplicationEx) getActivity().getApplication();
			//过滤图片
			List<com.cn21.ecloud.analysis.bean.File> hashMapList = toFileList(allrecords);
			List<com.cn21.ecloud.analysis.bean.File> imageFileList = CommonUtils.filterFilesByType(hashMapList, 1);
				// The list travels through application extras under the viewer class name, and the
				// intent carries that key. If starting the activity throws, the extra is removed.
				application.putExtra(DisplayMyPic.class.getName(), imageFileList);
				Intent intent = new Intent();
				intent.putExtra("activeImageIndex", imageFileList.indexOf(f1));

				intent.putExtra("imageListKey", DisplayMyPic.class.getName());
				intent.putExtra("isBottomMenuDisable",true);
				intent.putExtra("platformSpaceToken", spaceToken);
				intent.setClass(mContext, DisplayMyPic.class);
				try {
					startActivity(intent);
				} catch (Exception e) {
					application.removeExtra(DisplayMyPic.class.getName());
				}
				return;
			} 
		case 4: {
					if (f1._id <= 0) {
					FileUtil.openFile(mContext, record.localFilePath);
					return;
				}
				final String subEntry = "cn.wps.moffice_eng";
				// Checks whether the package named above is installed and routes through
				// openWithWps or FileUtil.openFile.
				boolean isInstalled = CommonUtils.isAppInstalled(mContext, subEntry);
					if (isInstalled) openWithWps(record.localFilePath);
					else FileUtil.openFile(mContext, record.localFilePath);
			return;
			} 
		default:
				FileUtil.openFile(mContext, record.localFilePath);
		}
		
	}
	
	private void openWithWps(final String filePath) {
        if (CommonUtils.isAppInstalled(mContext, "cn.wps.moffice_eng")) {
        	FileUtil.openFile(mContext, filePath);
           
        } else FileUtil.openFile(mContext, filePath);

    }
	/**
	 * Skips records with a null path, a missing local file or a server id of 0 or less. For
	 * example, three records, one deleted locally and one with id 0, yield a one-entry list.
	 */
	private List<com.cn21.ecloud.analysis.bean.File> toFileList(final List<CompletionRecord> allrecords) {
		List<com.cn21.ecloud.analysis.bean.File> hashMapList = new ArrayList<com.cn21.ecloud.analysis.bean.File>();
		for(CompletionRecord r: allrecords) {
			File f = null;
			try {
				f = new File(r.localFilePath);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (f == null || f.exists() == false)
				continue;
			com.cn21.ecloud.analysis.bean.File f1 = new com.cn21.ecloud.analysis.bean.File();
			f1._name = f.getName();
			f1.locationname = f.getAbsolutePath();
			f1._createDate = DateUtils.formatTimestamp(f.lastModified(), "yyyy-MM-dd HH:mm:ss");
			f1._size = f.length();
			f1._type = FileUtil.getFileType(f1._name);
			f1._id = r.serverFileId;
			if (f1._id <= 0)
				continue;
			hashMapList.add(f1);
		}
		return hashMapList;
	}
	
	/**
	 * Inflates the empty view only when none is set, and only with an activity attached. It is
	 * added to the list's parent so the ListView can toggle its visibility.
	 */
	private void showEmptyView() {
	    if (getActivity() != null && mListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_txt);
            emptyTv.setText("里面是空的哦  \r\n快点上传文件吧~");
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout) emptyView).setGravity(Gravity.CENTER);

            ViewGroup parentView = (ViewGroup) mListView.getParent();
            if (parentView != null)
                parentView.addView(emptyView);
            mListView.setEmptyView(emptyView);
	        
	    }
	}
}
