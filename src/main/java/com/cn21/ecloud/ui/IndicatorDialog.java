/*
 * Shows a small centered status dialog with an icon and text that closes itself after a delay. The
 * showResult and showWarning calls set text color and icon for success, failure or warning and are
 * meant to be called before show or showWithDelay. Both show methods skip a finishing activity,
 * size the window to 3/5 of the screen width, and post a task that cancels the dialog.
 */
package com.cn21.ecloud.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

public class IndicatorDialog extends Dialog{
	
	private TextView text;
	private ImageView icon;
	private Context mContext;
	
	public IndicatorDialog(Context context) {
		super(context, R.style.indicator_dialog);
		mContext = context;
		initViews();
	}
	
	/**
	 * Same as the one-argument constructor but with a caller-chosen theme instead of
	 * indicator_dialog.
	 */
	public IndicatorDialog(Context context,int theme){
		super(context,theme);
		mContext = context;
		initViews();
	}
	
	private void initViews(){
		View dailog = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
		icon = (ImageView)dailog.findViewById(R.id.pop_icon);
		text = (TextView)dailog.findViewById(R.id.pop_text);
		setContentView(dailog);
	}
	
	/**
	 * A null descInfo leaves the previous text in place and only changes color and icon.
	 */
	public void showResult(boolean success, String descInfo) {
		if (descInfo != null) text.setText(descInfo);
		if (success) {
			text.setTextColor(mContext.getResources().getColor(R.color.share_tab_textColor_unselected));
			icon.setImageResource(R.drawable.dialog_sucess_icon);
		} else {
			// Failure text is drawn in a fixed orange-red color rather than a resource color.
			text.setTextColor(Color.parseColor("#ff794a"));
			icon.setImageResource(R.drawable.dialog_fail_icon);
		}
	}

	/**
	 * Warning shares the success text color but uses the warning icon.
	 */
	public void showWarning(String descInfo) {
		if (descInfo != null) text.setText(descInfo);
		text.setTextColor(mContext.getResources().getColor(R.color.share_tab_textColor_unselected));
		icon.setImageResource(R.drawable.warning_diaolog_icon);
	}
	
	public void showWithDelay(long delayMills){
		// Returning early means no dialog and no delayed cancel when the activity is finishing.
		if((mContext instanceof Activity) && ((Activity)mContext).isFinishing()){
			return ;
		}
		super.show();
		Window win = getWindow();
	    ViewGroup.LayoutParams params = win.getAttributes();
	    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
	    // 3/5 of the display width, e.g. 1080 * 3 / 5 = 648 px.
	    params.width = dm.widthPixels * 3 / 5;
	    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    win.setGravity(Gravity.CENTER);
	    
	    long delay = delayMills;
	    // Zero means the default of 1300 ms; any other value, including negative, is passed to
	    // postDelayed as is.
	    if (delayMills == 0) {
	    	delay = 1300l;
	    }
	    // The new Handler uses the calling thread's looper, so this must run on a thread that has
	    // one.
	    new Handler().postDelayed(new IndicatorHideTask(IndicatorDialog.this), delay);

	}
	
	@Override
	public void show() {
		if((mContext instanceof Activity) && ((Activity)mContext).isFinishing()){
			return ;
		}
		super.show();
		Window win = getWindow();
	    ViewGroup.LayoutParams params = win.getAttributes();
	    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
	    params.width = dm.widthPixels * 3 / 5;
	    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    win.setGravity(Gravity.CENTER);
	    // Always closes after 1300 ms; use showWithDelay for another timeout.
	    new Handler().postDelayed(new IndicatorAutoHideTask(IndicatorDialog.this),1300l);
	}
	

}
