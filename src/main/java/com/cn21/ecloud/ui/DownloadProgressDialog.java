/*
 * Shows a download progress dialog. The constructor inflates the progress layout and wires its
 * cancel view to cancel the dialog. Callers then push a percentage or free text, may reveal an OK
 * view with their own listener, and choose the window width when showing it. The width is applied
 * after super.show(), either as five sevenths of the screen width or from a dp value. Touches
 * outside the dialog never dismiss it.
 */
package com.cn21.ecloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

public class DownloadProgressDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView progressText;
	private ImageView iconView;
	private TextView cancelButton;
	private TextView okButton;
	private Context mContext;
	/**
	 * Mirrors the flag last passed to setCancelable; it starts as true.
	 */
	private boolean mCancelable = true;

	public DownloadProgressDialog(Context context) {
		super(context, R.style.indicator_dialog);
		setCanceledOnTouchOutside(false);
		mContext = context;
		initView();
	}

	@Override
	public void setCancelable(boolean b) {
		super.setCancelable(b);
		mCancelable = b;
		// cancelButton stays null until initView has run, so the visibility can only be updated
		// after that.
		if (cancelButton != null) {
			cancelButton.setVisibility(mCancelable ? View.VISIBLE : View.GONE);
		}
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View pView = inflater.inflate(R.layout.progress_dialog, null);
		progressBar = (ProgressBar) pView.findViewById(R.id.progress_bar);
		progressText = (TextView) pView.findViewById(R.id.progress_text);
		iconView = (ImageView) pView.findViewById(R.id.dialog_download_icon);
		cancelButton = (TextView) pView.findViewById(R.id.cancle);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		okButton = (TextView) pView.findViewById(R.id.ok);

		setContentView(pView);
	}

	public void setIconResource(int resourceId) {
		iconView.setBackgroundResource(resourceId);
	}

	/**
	 * Example: 42 sets the bar to 42 out of 100 and the text to the download label followed by
	 * 42%.
	 */
	public void setProgress(int percent) {
		progressBar.setProgress(percent);
		progressBar.setMax(100);
		progressText.setText("正在下载：  " + percent + "%");
	}

	/**
	 * 设置进度显示
	 */
	public void setProgressText(String text) {
		// A null text leaves the current label unchanged.
		if (text != null) {
			progressText.setText(text);
		}
	}
	
	/**
	 * 设置确认按钮文案以及点击事件监听器
	 */
	public void setOkButton(String okBtnStr, android.view.View.OnClickListener listener) {
		// Makes the OK view visible together with its new text and listener.
		if (null != okButton) {
			okButton.setText(okBtnStr);
			okButton.setOnClickListener(listener);
			okButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();

		// Sizing happens after super.show(), by changing the object returned by getAttributes.
		Window window = getWindow();
		ViewGroup.LayoutParams lp = window.getAttributes();
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		// Example: a screen 1080 pixels wide gives 1080 * 5 / 7 = 771 pixels, because integer
		// division drops the fraction.
		lp.width = width * 5 / 7;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * 设置宽度
	 */
	public void showWithWidthDp(float widthDp) {
		// Same sizing as show(), but with a fixed width converted from dp instead of a fraction of
		// the screen.
		super.show();

		Window window = getWindow();
		ViewGroup.LayoutParams lp = window.getAttributes();
		// The dp value goes through CommonUtils.dpToPx and the result is used as the width in
		// pixels.
		int width = CommonUtils.dpToPx(mContext, widthDp);
		lp.width = width;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
	}
}
