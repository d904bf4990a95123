/*
 * Calls the family sign-in for FamilyManager's current family id in the background. It then stores
 * today's date when the sign-in counts as done, and shows the bonus-space dialog when one was
 * earned.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.FamilySpaceRewardsDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;

class SignInTask extends BaseAsyncTask<Void, Void, FamilySignInfo>
{
    final SignChecker owner;

    SignInTask(SignChecker owner, BaseActivity activity)
    {
        super(activity);
        this.owner = owner;
    }

    protected FamilySignInfo doInBackground(Void... params )
    {
        FamilySignInfo signInfo = null;
        try
        {
            long familyId = FamilyManager.getInstance().getFamilyId();
            ensureFamilyService();
            // Any exception leaves signInfo null, and onPostExecute then does nothing.
            signInfo = mFamilyService.exeFamilyUserSign(familyId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return signInfo;
    }

    protected void onPostExecute( FamilySignInfo result )
    {
        if (result != null)
        {
            // Status 0 or 1 marks today as done. The date is saved even when the activity is
            // finishing.
            if (result.signStatus == 0L || result.signStatus == 1L)
            {
                AppPreferences.setFamilySignDate(owner.activity, DateUtils.getTodayDate());
            }

            if (!owner.activity.isFinishing())
            {
                // Only status 0 with a positive bonusSpace shows the reward dialog; for example,
                // status 1 saves the date but shows nothing.
                if (result.signStatus == 0L)
                {
                    if (result.bonusSpace > 0L)
                    {
                        FamilySpaceRewardsDialog dialog = new FamilySpaceRewardsDialog(owner.activity, result.bonusSpace);
                        dialog.show();
                    }
                }
            }
        }
    }
}
