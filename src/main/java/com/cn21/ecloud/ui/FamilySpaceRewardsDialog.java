/*
 * Shows a non-cancellable-by-outside-touch tip saying how many MB were added to a family space,
 * then closes itself after three seconds. The constructor inflates the layout and fills the text;
 * show sizes the window and schedules a RewardsDismissTask before displaying.
 */
package com.cn21.ecloud.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

public class FamilySpaceRewardsDialog extends Dialog{
	private Context mContext;
	private TextView rewardsText;
	private long spaceSize;
    
    public FamilySpaceRewardsDialog(Context context,long spaceSize) {
        super(context,R.style.indicator_dialog);
        // A tap outside does not close the tip; it closes after its timeout or through back or
        // code.
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.spaceSize = spaceSize;
        initViews();
    }
    
    private void initViews(){
        final View view = LayoutInflater.from(mContext).inflate(R.layout.family_space_rewards_tip, null);
        rewardsText = (TextView)view.findViewById(R.id.space_rewards_tv);
        // The tip names spaceSize in MB, so the caller must pass megabytes.
        String tip = "已为该家庭空间扩容"+spaceSize+"MB空间。\n家庭成员每天都可为家庭空间扩容一次哦！";
        // When spaceSize is 0 the text view keeps whatever text the layout gives it.
        if(spaceSize!=0){
        	rewardsText.setText(tip);
        }
        setContentView(view);
    }
    
    @Override
    public void show() {
        // Showing a dialog over a finishing activity can fail, so show does nothing then and no
        // close is scheduled.
        if((mContext instanceof Activity) && ((Activity)mContext).isFinishing()){
            return ;
        }
        Window win = getWindow();
        ViewGroup.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // 5/7 of the display width with integer math, e.g. 1080 * 5 / 7 = 771 px.
        params.width = dm.widthPixels*5/7;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.CENTER);
        // The Handler is bound to the calling thread's looper, so show must be called on a thread
        // with one, normally the main thread.
        new Handler().postDelayed(new RewardsDismissTask(FamilySpaceRewardsDialog.this),3000);
        super.show();
    }
    
   
}
