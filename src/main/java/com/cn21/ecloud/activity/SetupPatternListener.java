package com.cn21.ecloud.activity;

import com.lock.pattern.locus.LockPatternView;

import java.util.List;

/**
 * Listens while a new gesture password is set: every finished pattern goes to the activity, which
 * asks for it a second time and saves it when both match.
 */
class SetupPatternListener implements LockPatternView.OnPatternListener {
    final SetGesturePasswordActivity activity;

    SetupPatternListener(SetGesturePasswordActivity activity) {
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
        this.activity.onPatternDetected(pattern);
    }

    @Override
    public void onPatternStart() {
    }
}
