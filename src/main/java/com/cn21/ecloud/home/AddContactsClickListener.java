/*
 * Clicking the bound view opens the contact picker through openContactPicker, always passing false
 * and 0.
 */
package com.cn21.ecloud.home;

import android.view.View;

final class AddContactsClickListener implements View.OnClickListener {

	final AddContactsActivity activity;
	AddContactsClickListener(AddContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openContactPicker(false, 0);
	}
}
