/*
 * Directory browser for choosing the default download location. It starts at the storage root and
 * lists each folder through a DownloadPathLoadTask, which hands the result to onFilesLoaded.
 * onFilesLoaded rebuilds the list, pre-selects the saved download path and scrolls to it. In
 * PathItemListener, onFileSelected moves into a folder and onFileAction selects one entry and
 * enables confirm. The back key returns to pendingPath while it is set, and the path label shows
 * locations under the root with the phone label in front.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.filemanage.ui.listworker.FileListAdapter;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetDownloadPathActivity extends BaseActivity {

	private HeaderBar titleBar;
	/** 显示下载路径组件 */
	private TextView pathText;
	/** 确认按钮 */
	private TextView confirmButton;
	/** 下载路径列表 */
	private XListView mListView;
	/** 手机Label */
	private final String phoneLabel = "手机";
	/**
	 * Shared list that the adapter reads from; onFilesLoaded clears it and refills it instead of
	 * swapping in a new list.
	 */
	ArrayList<File> fileList = new ArrayList<File>();
	private FileListAdapter fileListWorker;
	private BaseAdapterWrapper listAdapter;
	SelectionManager selectionManager;
	String rootPath;// 文件根路径
	/**
	 * While non-empty, the back key reloads this directory instead of closing the screen.
	 */
	String pendingPath = null;// 按返回键时切换到的目录

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_download_path_layout);

		initViews();
		// rootPath must be set before showPath runs, because showPath strips it from the start of
		// the label; for the root itself the label is just the phone label.
		rootPath = StorageManager2.getInstance().getRootPath();
		showPath(rootPath);
		loadFolderFiles(rootPath);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		titleBar.h_title.setText("选择默认下载位置");
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.h_right.setVisibility(View.GONE);

		pathText = (TextView) findViewById(R.id.path_tv);
		confirmButton = (TextView) findViewById(R.id.sure_btn);
		confirmButton.setOnClickListener(mOnClickListener);

		mListView = (XListView) findViewById(R.id.listview);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setFooterViewEnable(false);
		mListView.setFooterDividersEnabled(false);
		disableConfirm();
	}

	/**
	 * 标题栏和确认按钮的点击事件
	 */
	private View.OnClickListener mOnClickListener = new SetDownloadPathClickListener(this);

	/**
	 * 加载目录文件
	 * @param path 路径
	 */
	private void loadFolderFiles(String path) {
		DownloadPathLoadTask task = new DownloadPathLoadTask(this,this);
		task.executeOn(getNetworkExecutor(), path);
		// The task is started first and then registered with addRequest.
		addRequest(task);
	}
	
	/**
	 * 文件目录加载完成回调
	 * @param fileList 文件目录列表
	 */
	final void onFilesLoaded(ArrayList<File> fileList) {
		this.fileList.clear();
		
		// A null or empty result leaves the list empty, which brings up the empty view.
		if (fileList != null && fileList.size() > 0)
			this.fileList.addAll(fileList);
		
		if(this.fileList.isEmpty() && mListView != null)
			showEmptyView();
		
		this.notifyDataSetChanged();
		scrollToCurrentPath();
		// Confirm is turned off after every load, so entering a folder clears any earlier choice
		// until an item is picked again.
		disableConfirm();
	}
	
	private void notifyDataSetChanged() {
		// The first call builds the adapter, turns on selection mode and pre-selects the saved
		// path before attaching it to the list. Later calls only swap the files and refresh.
		if (listAdapter == null) {
			fileListWorker = new FileListAdapter(this, fileList,
					new PathItemListener());
			
			listAdapter = new BaseAdapterWrapper(fileListWorker);
			selectionManager=fileListWorker.getSelection();
			selectionManager.setSelectedState(true);
			selectCurrentPath();
			mListView.setAdapter(listAdapter);
			mListView.setOnItemClickListener(fileListWorker);
		} else {
			fileListWorker.setFiles(fileList);
			selectCurrentPath();
			listAdapter.notifyDataSetChanged();
		}
		
		// After a refresh, the label follows the first selected entry, so a pre-selected saved
		// path shows as the current location.
		List<Integer> selectedPositions = selectionManager.getSelectedPositions();
		if(selectedPositions != null && selectedPositions.size() > 0)
		    showPath(fileList.get(selectedPositions.get(0)).getAbsolutePath());
	}
	
	/**
	 * 选中当前下载路径
	 */
	private void selectCurrentPath(){
		// Runs only when nothing is selected yet, so a user's pick is not overwritten. Every entry
		// whose path equals the saved preference is marked.
		if (selectionManager != null && selectionManager.getSelectedPositions().size() <= 0) {
			String downloadPath = AppPreferences.getDownloadPath(this);
			if (!TextUtils.isEmpty(downloadPath)) {
				for (int i = 0; i < fileList.size(); i++) {
					if (downloadPath.equals(fileList.get(i).getPath()))
						selectionManager.setSelected(i, true);
				}
			}
		}
		
	}
	
	/**
	 * 列表滚动到当前下载路径
	 */
	private void scrollToCurrentPath(){
		for(int i=0; i< fileList.size(); i++){
			if(fileList.get(i).getPath().equals(AppPreferences.getDownloadPath(this))){
				// List positions include header views. With one header and a match at index 3, the
				// list scrolls to position 4.
				int skip = mListView.getHeaderViewsCount() + i;
				mListView.setSelection(skip);
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while pendingPath is set, so the user steps back through
		// folders instead of leaving.
		if(keyCode==KeyEvent.KEYCODE_BACK&&!TextUtils.isEmpty(pendingPath)){
			changeDirectory(pendingPath);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showEmptyView()
	{
		if(isFinishing())
			return;
		
		// The empty view is inflated and attached to the list's parent only once; later empty
		// folders reuse it.
		if(mListView.getEmptyView() == null)
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.empty_view, null);
			TextView textView = (TextView)v.findViewById(R.id.empty_txt);
			textView.setText("里面是空的哦");
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			((LinearLayout)v).setGravity(Gravity.CENTER);
			ViewGroup parent = (ViewGroup) mListView.getParent();
			if(parent != null)
			 parent.addView(v);
			mListView.setEmptyView(v);
		}
	}

	class PathItemListener implements FileListAdapter.FileItemListener {

		@Override
		public void onFileSelected(File f, int position) {
			// Clears the selection before loading the next folder, so positions picked in this
			// folder do not carry into the new list.
			selectionManager.selectAll(false);
			showPath(f.getAbsolutePath());
			loadFolderFiles(f.getPath());
		}

		@Override
		public void onFileAction(File f, int position) {
			// Ignores entries that cannot be selected or are already selected. Otherwise it keeps
			// a single selection, refreshes so the label updates, and enables confirm.
			if (selectionManager.isSelectable(position)
					&& !selectionManager.isSelected(position)) {
				selectionManager.selectSingle(position);
				notifyDataSetChanged();
				enableConfirm();
			}
		}

	}

	/**
	 * 切换到指定目录
	 * @param path 文件路径
	 */
	final void changeDirectory(String path) {
		// An empty or null path is ignored, and the selection and label stay as they are.
		if (!TextUtils.isEmpty(path)) {
			selectionManager.selectAll(false);
			showPath(pendingPath);
			loadFolderFiles(path);
		}
	}

	/**
	 * 显示路径
	 * @param absolutePath 绝对路径
	 */
	private void showPath(String absolutePath) {
		// With root /storage/emulated/0, the path /storage/emulated/0/Download is shown as the
		// phone label followed by /Download. Paths not containing the root are shown in full.
		if (absolutePath.contains(rootPath)) {
			String showPath = phoneLabel
					+ absolutePath.substring(rootPath.length(),
							absolutePath.length());
			pathText.setText(showPath);
		} else
			pathText.setText(absolutePath);

	}

	/**
	 * 允许点击确认按钮
	 */
	private void enableConfirm() {
		// The selected state drives the button's look, and clickable controls whether taps reach
		// the listener.
		confirmButton.setSelected(true);
		confirmButton.setClickable(true);
	}
	
	/**
	 * 不允许点击确认按钮
	 */
	private void disableConfirm(){
		confirmButton.setSelected(false);
		confirmButton.setClickable(false);
	}
}
