/*
 * Click handler for a confirm dialog's OK button; it asks the contact list's presenter to submit,
 * then dismisses the dialog.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmOkListener implements View.OnClickListener
{
    final ContactsForGroupList list;
  final ConfirmDialog dialog;

    ConfirmOkListener( ContactsForGroupList list, ConfirmDialog dialog ) 
    {
     this.list = list;
     this.dialog = dialog;
    }
    
    @Override
    
    public void onClick( View view ) 
    {
      // Submit runs first, so the dialog stays on screen until submit returns.
      this.list.presenter.submit();
      dialog.dismiss();
    }
}
