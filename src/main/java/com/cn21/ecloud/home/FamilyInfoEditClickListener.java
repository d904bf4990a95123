/*
 * Handles the two header buttons of the family info edit screen. Back closes it. Save checks the
 * trimmed text and, by the activity's editType, either renames the family (2) or updates the
 * remark name (1); any other editType does nothing.
 */
package com.cn21.ecloud.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;

class FamilyInfoEditClickListener implements View.OnClickListener {
  final FamilyInfoEditActivity familyInfoActivity;

  FamilyInfoEditClickListener(FamilyInfoEditActivity familyInfoActivity) {
    this.familyInfoActivity = familyInfoActivity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_left_rlyt:
        familyInfoActivity.onBackPressed();
        break;
      case R.id.head_right_tv_layout:
        // The text is trimmed first, so input of only spaces counts as empty and is rejected with
        // a toast.
        String content = familyInfoActivity.contentET.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
          Toast.makeText(familyInfoActivity, "名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (content.equals(familyInfoActivity.editHint)) {
          familyInfoActivity.onBackPressed();
        } else if (familyInfoActivity.editType == 2) {
          familyInfoActivity.renameFamily(content);
        } else if (familyInfoActivity.editType == 1){
          familyInfoActivity.updateRemarkName(content);
        }
        break;
      default:
        break;
    }
  }
}
