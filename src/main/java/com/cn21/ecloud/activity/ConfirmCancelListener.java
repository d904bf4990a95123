/*
 * Click handler for a confirm dialog's cancel button; it dismisses the dialog and leaves the held
 * contact list untouched.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmCancelListener implements View.OnClickListener
{
    final ContactsForGroupList list;
    final ConfirmDialog dialog;

    ConfirmCancelListener( ContactsForGroupList list, ConfirmDialog dialog ) 
    {
     this.list = list;
     this.dialog = dialog;
    }
    
    @Override
    
    public void onClick( View view ) 
    {
      dialog.dismiss();
    }
  }
