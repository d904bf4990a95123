/*
 * Pages through a list of images in a ViewPager, with one inflated page per file, each tagged with
 * a PageHolder that carries its views and load state. A page first loads a preview address through
 * Glide. When the chosen address is empty, a background task fetches the download address and
 * DownloadUrlCallback then loads the original. ImageLoadListener and DownloadUrlCallback report
 * back through showNormal and showError, which switch a page between its progress, retry text and
 * server error views. setNetworkState redraws those views on every attached page, and
 * setPrimaryItem tracks the page being shown so taps can retry it and the action views can follow
 * its rights.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.common.task.AbstractAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.image.PreviewUrlBuilder;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.photoView.PhotoView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * Passed to the background fetch and used to build tagged preview addresses.
	 */
	SpaceInfo spaceInfo;

	/**
	 * Strong reference used for Glide, toasts and task execution, alongside the weak reference
	 * read in instantiateItem and getContext.
	 */
	BaseActivity activity;

	/**
	 * 显示的图片列表
	 */
	private List<File> files = null;

	/**
	 * Notified on every tap on a photo, after any retry of the current page.
	 */
	OnExitListener exitListener = null;

	private WeakReference<BaseActivity> activityRef = null;
	/**
	 * Pages currently attached: added in instantiateItem, removed in destroyItem, and walked by
	 * refreshAllPages.
	 */
	private List<View> pageViews = new ArrayList<View>(4);

	/**
	 * 当前页
	 */
	View currentView;

	/**
	 * 当前页位置
	 */
	int currentPosition;

	/**
	 * 当前显示的图片
	 */
	File currentFile;

	/**
	 * Set through setActionViews; while it is null, updateActionButtons does nothing.
	 */
	View saveButton;

	View downloadButton;

	View deleteButton;

	/**
	 * 网络状态
	 */
	private boolean isOffline = false;

	/**
	 * Per-page state stored as the page view's tag; the listeners keep it so they can update the
	 * page after asynchronous loads.
	 */
	static class PageHolder {
		public RelativeLayout errorLayout;
		public PhotoView photoView;
		public ProgressBar progressBar;
		public TextView progressText;

		LoadState loadState = LoadState.NORMAL;
		/**
		 * The kind of request the page last started; reloadImage repeats it and ImageLoadListener
		 * checks it.
		 */
		LoadMode loadMode = LoadMode.THUMB;

		/**
		 * 是否因服务器响应错误导致
		 */
		boolean isResponseError = false;

		/**
		 * 是否已加载过原图
		 */
		boolean isOriginalLoaded = false;

		/**
		 * View是否active
		 */
		public boolean isActive;

		/**
		 * True only while the bar exists and is visible, which loadImage uses to mark a load as in
		 * progress until showNormal or showError hides the bar.
		 */
		boolean isProgressVisible() {
			return (progressBar != null && progressBar.getVisibility() == View.VISIBLE) ? true : false;
		}
	}

	static enum LoadMode {
		ORIGINAL(0), THUMB(1);

		final int code;

		private LoadMode(int code) {
			this.code = code;
		}
	}

	/**
	 * 图片加载状态
	 */
	private static enum LoadState {
		NORMAL(1), FAILED(0);

		final int code;

		private LoadState(int code) {
			this.code = code;
		}
	}


	public PhotoPagerAdapter(BaseActivity activity, List<File> files, int pos, SpaceInfo spaceInfo) {
		super();
		activityRef = new WeakReference<BaseActivity>(activity);

		// 当前图片
		this.files = files;
		this.activity = activity;

		this.spaceInfo = spaceInfo;
	}

	/**
	 * Null once the activity has been garbage collected, or if no reference was set.
	 */
	final Context getContext() {
		if (this.activityRef == null) {
			return null;
		}
		return this.activityRef.get();
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentView = (View) object;
		currentPosition = position;
		// files must cover every position the pager reports, which getCount ensures for a non-null
		// list.
		currentFile = files.get(this.currentPosition);
		// The buttons reflect the file of the page currently shown.
		updateActionButtons(currentFile);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View v = (View) object;
		// Clearing isActive makes later callbacks for this page ignore it.
		PageHolder ph = (PageHolder) v.getTag();
		ph.isActive = false;

		((ViewPager) container).removeView((View) object);

		pageViews.remove(v);

		System.gc();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final File file = files.get(position);

		// When the activity has been collected, null is returned and nothing is added to the
		// container.
		BaseActivity activity = activityRef.get();
		if (activity == null) {
			return null;
		}

		LayoutInflater inflater = activity.getLayoutInflater();
		ViewGroup pageView = (ViewGroup) inflater.inflate(R.layout.photoview_item, null);

		PageHolder ph = new PageHolder();

		ph.photoView = (PhotoView) pageView.findViewById(R.id.photo_view);
		ph.photoView.setScaleType(ScaleType.CENTER_INSIDE);

		ph.photoView.setOnViewTapListener(new PhotoTapListener(this));

		ph.progressBar = (ProgressBar) pageView.findViewById(R.id.progress_bar);
		ph.progressText = (TextView) pageView.findViewById(R.id.progress_text);

		ph.errorLayout = (RelativeLayout) pageView.findViewById(R.id.error_header_layout);
		// Tapping the server error area opens feedback rather than retrying the load.
		ph.errorLayout.setOnClickListener(new ErrorRetryClickListener(this));

		TextView errorTV = (TextView) pageView.findViewById(R.id.error_tip_tv);
		errorTV.setText("服务器开小差了，加载失败，点击屏幕重试，意见反馈>");

		{
			View clickView = pageView.findViewById(R.id.error_tip_closed_btn);
			// The close control of the error bar is hidden, so the bar stays until the page state
			// changes.
			clickView.setVisibility(View.GONE);
		}

		ph.isActive = true;
		pageView.setTag(ph);

		// Example: with 5 files, positions 0 and 4 get a hidden photo view and no load, while
		// positions 1 to 3 load their preview.
		boolean isPreview = (position == 0 || position == files.size() - 1);
		if (isPreview) {
			ph.photoView.setVisibility(View.GONE);
		} else {
			ph.photoView.setVisibility(View.VISIBLE);
			loadImage(pageView, position, file, false);
		}

		// 添加到容器
		container.addView(pageView);
		pageViews.add(pageView);

		return pageView;
	}

	/**
	 * Prefers the source from getThumbUrl and falls back to a tagged preview address; a null file
	 * gives null.
	 */
	private String getPreviewUrl(File file) {
		String url = null;
		if (file == null) {
			url = null;
		} else {
			url = getThumbUrl(file);
			if (TextUtils.isEmpty(url)) {
				url = PreviewUrlBuilder.buildTaggedImageUrl(file._id, spaceInfo.getSpaceType(),
						"preview");
			}
		}
		return url;
	}

	/**
	 * 获取缩略图
	 */
	private String getThumbUrl(File file) {
		// 获取图片缓存目录
		String thumbPath = StorageManager2.getInstance().getCacheDir(file._type);
		// A cached copy named after the file in the cache directory for its type wins. Otherwise
		// the first non-empty value of locationname, sixHundredMax, _largeUrl and _mediumUrl is
		// used, or null if all are empty.
		thumbPath += file._name;
		if (!FileUtil.isFileExists(thumbPath)) {
			if (!TextUtils.isEmpty(file.locationname)) {
				thumbPath = file.locationname;
			} else if (!TextUtils.isEmpty(file.sixHundredMax)) {
				thumbPath = file.sixHundredMax;
			} else if (!TextUtils.isEmpty(file._largeUrl)) {
				thumbPath = file._largeUrl;
			} else if (!TextUtils.isEmpty(file._mediumUrl)) {
				thumbPath = file._mediumUrl;
			} else {
				thumbPath = null;
			}
		}

		Logger2.d("ImagePageAdapter", "get thumb url : " + thumbPath);
		return thumbPath;
	}

	/**
	 * 加载原图
	 */
	public void loadImage(final View view, int position, final File file) {
		loadImage(view, position, file, true);
	}

	/**
	 * 显示图片
	 */
	final void loadImage(final View view, final int position, final File file, final boolean isOriginal) {
		// Views without an active PageHolder are left alone, so callbacks that arrive after
		// destroyItem do nothing.
		if (view == null || file == null)
			return;

		PageHolder ph = (PageHolder) view.getTag();
		if (ph == null || ph.isActive == false)
			return;

		// 如果已经加载原图，则提示
		if (isOriginal && ph.isOriginalLoaded) {
			CommonUtils.showToast(this.activity, "已加载过原图");
			return;
		}

		// The progress bar is shown before any request, so reloadImage treats the page as busy
		// until showNormal or showError hides the bar.
		hideView(ph.errorLayout);
		hideTextView(ph.progressText);
		showProgressBar(ph.progressBar);

		String displayUrl = null;

		if (isOriginal) {
			ph.loadMode = LoadMode.ORIGINAL;
			// downloadUrl is empty until DownloadUrlCallback stores one, so the first original
			// request falls through to the fetch below.
			displayUrl = file.downloadUrl;
		} else {
			ph.loadMode = LoadMode.THUMB;
			displayUrl = getPreviewUrl(file);
		}

		// 有图片地址，则直接显示
		if (!TextUtils.isEmpty(displayUrl)) {
			// 图片加载
			Glide.with(activity)
				.load(displayUrl)
				.placeholder(R.drawable.album_bg)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.listener(new ImageLoadListener(this, ph))
				.into(ph.photoView);

			return;
		}

		// Reached in either mode whenever the chosen address is empty; DownloadUrlCallback then
		// calls loadImage again with isOriginal set to true.
		AsyncCallback<String> callback = new DownloadUrlCallback(this, file, view, position, ph);

		// 获取大图信息
		fetchOriginalUrl(file._id, callback);
	}

	/**
	 * Marks the page as failed and hides its progress bar. An ECloudResponseException while online
	 * shows the server error area; any other failure, or any failure while offline, shows the
	 * tap-to-retry text instead.
	 */
	void showError(PageHolder holder, Exception e) {
		if (holder == null || holder.isActive == false)
			return;

		holder.loadState = LoadState.FAILED;
		if (e != null && e instanceof ECloudResponseException) {
			holder.isResponseError = true;
		} else {
			holder.isResponseError = false;
		}
		hideProgressBar(holder.progressBar);
		// 显示服务器错误提示
		if (holder.isResponseError && !isOffline) {
			showView(holder.errorLayout);
			// 隐藏刷新提示
			hideTextView(holder.progressText);
		} else {
			// 显示刷新提示
			setErrorText(holder.progressText);
			// 隐藏服务器错误提示
			hideView(holder.errorLayout);
		}
	}

	void showNormal(PageHolder holder) {
		if (holder == null || holder.isActive == false)
			return;

		holder.loadState = LoadState.NORMAL;
		hideProgressBar(holder.progressBar);
		// 隐藏服务器错误提示
		hideView(holder.errorLayout);
		// 隐藏刷新提示
		hideTextView(holder.progressText);
	}


	/**
	 * 加载失败后重新加载图片
	 */
	final void reloadImage(View view, int position, File file) {
		if (view == null || file == null)
			return;

		PageHolder ph = (PageHolder) view.getTag();
		if (ph == null || ph.isActive == false)
			return;

		//显示加载中，或者加载成功的情况下不要再去触发click事件
		if (ph.loadState == LoadState.FAILED && !ph.isProgressVisible()) {
			hideTextView(ph.progressText);
			// Repeats the mode that failed, so a failed original load retries the original.
			loadImage(view, position, file, ph.loadMode == LoadMode.ORIGINAL);
		}
	}

	/**
	 * 刷新所有页
	 */
	private void refreshAllPages() {
		if (pageViews == null)
			return;

		// Failed pages that are not loading get the same choice of view as in showError; every
		// other page has both error views hidden.
		Iterator<View> it = pageViews.iterator();
		while (it.hasNext()) {
			View page = it.next();
			PageHolder ph = (PageHolder) page.getTag();
			// 显示服务器错误提示
			if (ph != null && !ph.isProgressVisible() && ph.loadState == LoadState.FAILED && ph.isResponseError && !isOffline) {
				showView(ph.errorLayout);
				// 隐藏刷新提示
				hideTextView(ph.progressText);
			} else if (ph != null && (!ph.isProgressVisible()) && ph.loadState == LoadState.FAILED) {
				// 显示刷新提示
				setErrorText(ph.progressText);
				// 隐藏服务器错误提示
				hideView(ph.errorLayout);
			} else {
				hideView(ph.errorLayout);
				hideTextView(ph.progressText);
			}
		}
	}

	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	private void showProgressBar(View progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar(View progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示刷新提示
	 */
	private void setErrorText(TextView textView) {
		if (textView != null) {
			// The text size is reset to 12 sp each time the retry text is shown.
			textView.setText("网络开小差了，点击重试");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			if (textView.getVisibility() != View.VISIBLE) {
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideTextView(TextView textView) {
		if (textView != null && textView.getVisibility() == View.VISIBLE) {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求SDK获取原图下载地址
	 */
	private void fetchOriginalUrl(long fileId, AsyncCallback<String> callback) {
		// The task runs on the activity's work executor and is registered with the activity
		// through addRequest.
		AbstractAsyncTask<Void, Void, String> task = new FetchOriginalUrlTask(this, activity, fileId, callback)
				.executeOnExecutor(activity.getWorkExecutor());
		activity.addRequest(task);
	}



	/**
	 * 退出监听器
	 */
	public void setExitListener(OnExitListener exitListener) {
		this.exitListener = exitListener;
	}

	/**
	 * 当前显示的View
	 */
	public View getCurrentView() {
		return currentView;
	}

	public void setNetworkState(int state) {
		// Unknown states are logged and leave isOffline unchanged, but the pages are still
		// refreshed.
		if (state == EVENT_REFRESH_SHOW_REFRESH_ICON) {
			isOffline = true;
		} else if (state == EVENT_REFRESH_HIDE_REFRESH_ICON) {
			isOffline = false;
		} else {
			Logger2.w(getClass().getSimpleName(), "未知类型，可能影响用户反馈入口显示与隐藏");
		}
		// 网络状态改变，刷新所有页
		refreshAllPages();
	}

	/**
	 * Values accepted by setNetworkState: 1 marks the adapter offline and 2 marks it online.
	 */
	static final int EVENT_REFRESH_SHOW_REFRESH_ICON = 1;
	static final int EVENT_REFRESH_HIDE_REFRESH_ICON = 2;

	public void setActionViews(View saveBTN, View downloadBTN, View deleteBTN) {
		this.saveButton = saveBTN;
		this.downloadButton = downloadBTN;
		this.deleteButton = deleteBTN;
	}

	/**
	 * Returns early when no action views are set or the file has no rights data, leaving the views
	 * as they were. Otherwise each view is shown only if its right is granted.
	 */
	private void updateActionButtons(File file) {
		if (saveButton == null) {
			return;
		}

		if (file.opRights == null) {
			return;
		}

		if (file.getSaveR() == false) {
			saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setVisibility(View.VISIBLE);
		}

		if (file.getDownloadR() == false) {
			downloadButton.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
		}
		if (file.getDelR() == false) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	public static interface OnExitListener {
		void onExit();
	}
}
