/*
 * Starts the family daily sign-in when the sign date saved by SignInTask differs from today's
 * date. The task runs on the activity's music executor and is registered with addRequest.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;

public class SignChecker
{
    BaseActivity activity;

    public SignChecker(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void checkSign()
    {
        String savedDate = AppPreferences.getFamilySignDate(activity);
        String today = DateUtils.getTodayDate();
        // SignInTask saves the date only for status 0 or 1, so a failed call or any other status
        // leaves the next check free to run again the same day.
        if (!savedDate.equals(today))
        {
            startSignTask();
        }
    }

    private void startSignTask()
    {
        activity.addRequest(new SignInTask(this, activity).executeOn(activity.getMusicExecutor(), new Void[0]));
    }
}
