/*
 * Routes clicks on the family main screen. Back finishes it, the header's right control opens
 * family settings, and the cloud space entry loads family data. The gateway entry shows a one-time
 * introduction dialog; later taps go straight to the gateway list.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.AppPreferences;

class FamilyMainClickListener implements View.OnClickListener {
  final FamilyMainActivity familyMainActivity;

  FamilyMainClickListener(FamilyMainActivity familyMainActivity) {
    this.familyMainActivity = familyMainActivity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.head_left:
        familyMainActivity.finish();
        break;
      case R.id.head_right_tv_layout:
        Intent intent = new Intent(familyMainActivity, FamilySettingActivity.class);
        familyMainActivity.startActivity(intent);
        break;
      case R.id.cloud_space_llyt:
        familyMainActivity.loadFamilyData();
        break;
      case R.id.ym_gateway_llyt:
        // The entered flag is saved right after the dialog is shown, so the next tap opens the
        // gateway list even if the dialog was dismissed without its button.
        boolean entered=AppPreferences.hasEnteredMe(familyMainActivity);
        if(!entered){
          FamilyMainActivity.FirstEnterDialog gatewayDialog=familyMainActivity.new FirstEnterDialog(familyMainActivity);
          gatewayDialog.show();
          AppPreferences.setEnteredMe(familyMainActivity,true);
        }else{
          Intent intent2=new Intent(familyMainActivity, GatewayListActivity.class);
          familyMainActivity.startActivity(intent2);

        }
        break;
      default:
        break;
    }
  }
}
