/*
 * Runs the daily sign-in and shows its outcome in a full-width dialog. showSignDialog starts a
 * SignTask on the activity's serial executor and registers it with the activity. When the task
 * finishes, it calls back into showSignSuccessDialog or showSignFailDialog. The success dialog
 * shows the result text, links to the prize list and a raffle button through
 * AwardRecordClickListener and RaffleClickListener. The failure dialog picks its wording from
 * whether the error is a network error.
 */
package com.cn21.ecloud.family;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserSignCheckResult;
import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.ui.widget.FullWidthDialog;
import com.cn21.ecloud.utils.NetworkUtils;

public class SignResultDialogs {

    public static void showSignDialog(final BaseActivity activity, final AsyncCallback<UserSignCheckResult> callback) {
        // The same activity is passed both as the task's base activity and as the activity used
        // for dialogs.
        activity.addRequest(new SignTask(activity, activity, callback).executeOn(activity.getSerialExecutor(), new Void[0]));
    }

    
    /**
     * Touching outside does not close this dialog, so it closes only through the close button or
     * one of the two link actions.
     */
    static void showSignSuccessDialog(BaseActivity activity, final UserSignResult result) {
        final FullWidthDialog dialog = new FullWidthDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.sign_success_dialog, null);
        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new DialogCloseListener(dialog));
        
        TextView resultTextView = (TextView)view.findViewById(R.id.sign_result_tv);
        // A result of 1 shows the success tip. Any other value shows the already-signed tip.
        if (result.result == 1) {
            resultTextView.setText(R.string.sign_result_success_tip);
        } else {
            resultTextView.setText(R.string.sign_result_already_tip);
        }

        TextView prizeTextView = (TextView)view.findViewById(R.id.sign_prize_tv);
        prizeTextView.setText(result.resultTip);


        TextView awardRecordTextview = (TextView)view.findViewById(R.id.award_record_tv);
        // setFlags replaces the paint's whole flag set with underline alone, so anti-aliasing is
        // switched back on afterwards. Swapping these two lines would drop anti-aliasing.
        awardRecordTextview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        awardRecordTextview.getPaint().setAntiAlias(true);
        // The listener is attached before the visibility check. A hidden link keeps it but cannot
        // be clicked.
        awardRecordTextview.setOnClickListener(new AwardRecordClickListener(result, activity, dialog));
        // 是否需要显示查看奖品按钮
        if (TextUtils.isEmpty(result.prizeListUrl)) {
            awardRecordTextview.setVisibility(View.GONE);
        }

        Button raffleBtn = (Button) view.findViewById(R.id.raffle_btn);
        raffleBtn.setOnClickListener(new RaffleClickListener(result, activity, dialog));

        TextView raffleTipTextView = (TextView)view.findViewById(R.id.raffle_hint_tv);
        raffleTipTextView.setText(result.activityTip);
        
        // Only a null buttonTip falls back to the default label. Any other string, including an
        // empty one, is shown as given.
        raffleBtn.setText(result.buttonTip != null ? result.buttonTip : "点击拆红包");

        // The dialog wraps the inflated view at its own content size.
        dialog.setContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
    
    static void showSignFailDialog(BaseActivity activity, Exception lastError) {
        final FullWidthDialog dialog = new FullWidthDialog(activity);
        // Unlike the success dialog, this one also closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.sign_fail_dialog, null);
        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new SignFailCloseListener(dialog));

        String titleStr = activity.getString(R.string.sign_result_failure_tip);
        String contentStr = "可能是网络君开小差了\n一会再来试试！";
        // A network error replaces both texts. Any other error, or none, keeps the generic failure
        // title and the two-line retry hint.
        if (NetworkUtils.isNetworkException(lastError)) {
            titleStr = activity.getString(R.string.network_exception);
            contentStr = "一会再来试试！";
        }
        TextView titleTv = (TextView)view.findViewById(R.id.sign_title);
        titleTv.setText(titleStr);
        
        TextView contentTv = (TextView)view.findViewById(R.id.sign_content);
        contentTv.setText(contentStr);

        dialog.setContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

}
