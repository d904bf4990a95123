package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Dispatches clicks on PrivateZoneCheckActivity. Back finishes, the get-code button records a
 * tracking event and calls sendSafeCode, confirm submits the entered code, and the cannot-get-code
 * link calls openRemoveMobileWeb.
 */
class PrivateZoneCheckClickListener implements View.OnClickListener {

    final PrivateZoneCheckActivity activity;

    PrivateZoneCheckClickListener(PrivateZoneCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.head_left_rlyt:
                this.activity.finish();
                break;
            case R.id.safetyzoom_pwdget:
                CommonUtils.trackCustomEvent("private_zone_code", null);
                this.activity.sendSafeCode();
                break;
            case R.id.confirm_btn:
            {
                // savedSecret is overwritten with the trimmed input even when that input is empty,
                // so an empty entry clears any earlier value.
                this.activity.savedSecret = this.activity.safetyPwdInput.getText().toString().trim();
                if (!TextUtils.isEmpty(this.activity.savedSecret))
                {
                    // A non-empty code is submitted as is; its length is not checked here.
                    this.activity.submitSafeCode(this.activity.savedSecret);
                    break;
                }
                // Reached only for empty input, for example a field holding nothing but spaces.
                Toast.makeText(this.activity, "请输入验证码！", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.unable_get_verification_code_tv:
                this.activity.openRemoveMobileWeb();
                break;
            default:
                break;
        }
    }
}
