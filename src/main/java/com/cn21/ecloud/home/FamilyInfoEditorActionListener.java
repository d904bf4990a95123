/*
 * Returns true only for Enter key events, marking them consumed. Calls with a null KeyEvent, which
 * IME actions can produce, and all other keys return false so default handling applies.
 */
package com.cn21.ecloud.home;

import android.view.KeyEvent;
import android.widget.TextView;

class FamilyInfoEditorActionListener implements TextView.OnEditorActionListener {
  final FamilyInfoEditActivity familyInfoActivity;

  FamilyInfoEditorActionListener(FamilyInfoEditActivity familyInfoActivity) {
    this.familyInfoActivity = familyInfoActivity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    if (keyEvent == null) {
      return false;
    }

    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      return true;
    }
    return false;
  }
}
