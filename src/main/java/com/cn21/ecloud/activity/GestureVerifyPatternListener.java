package com.cn21.ecloud.activity;

import android.content.Intent;

import com.lock.pattern.locus.LockPatternView;

import java.util.List;

/**
 * Verifies a drawn gesture against the saved one for SetGesturePasswordActivity. The pattern's
 * toString form must equal savedPattern exactly. On a match the screen returns RESULT_OK with
 * isPass true and the "which" extra echoed as "result"; any other pattern is passed to
 * onWrongPattern. The other callbacks are ignored.
 */
class GestureVerifyPatternListener implements LockPatternView.OnPatternListener {

    final SetGesturePasswordActivity activity;

    GestureVerifyPatternListener(SetGesturePasswordActivity activity) {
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
        if(this.activity.savedPattern.equals(pattern.toString())) {
            Intent intent = new Intent();
            intent.putExtra("result", this.activity.getIntent().getStringExtra("which"));
            intent.putExtra("isPass", true);
            this.activity.activity.setResult(-1, intent);
            this.activity.activity.finish();
        }
        else {
            this.activity.onWrongPattern();
        }
    }

    @Override
    public void onPatternStart() {
    }
}
