package com.cn21.ecloud.activity;

import android.view.View;
import com.lock.pattern.locus.LockPatternView;

import java.util.List;

/**
 * Drives SetGesturePasswordActivity's change-password flow. Until the saved pattern is drawn, each
 * pattern is compared with savedPattern by its toString form. A match sets unlocked and switches
 * the title and subtitle to the prompts for a new pattern, and a mismatch goes to onWrongPattern.
 * Once unlocked, every detected pattern is passed to the activity's onPatternDetected. The other
 * callbacks do nothing.
 */
class GesturePatternListener implements LockPatternView.OnPatternListener {

    final SetGesturePasswordActivity activity;

    GesturePatternListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if(this.activity.unlocked) {
            this.activity.onPatternDetected(pattern);
        }
        else if(this.activity.savedPattern.equals(pattern.toString())) {
            this.activity.unlocked = true;
            this.activity.bottomText.setVisibility(View.INVISIBLE);
            this.activity.lockPatternView.clearPattern(200L);
            this.activity.subheadText.setVisibility(View.VISIBLE);
            this.activity.showToast("密码正确，请设置你要更改的密码");
            this.activity.titleText.setText("请设置手势密码");
            this.activity.subheadText.setVisibility(View.VISIBLE);
            this.activity.subheadText.setText("在手机锁屏时需输入该密码打开天翼云盘");
        }
        else {
            this.activity.onWrongPattern();
        }
    }

    @Override
    public void onPatternStart() {
    }
}
