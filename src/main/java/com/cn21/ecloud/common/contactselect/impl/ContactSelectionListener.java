/*
 * Handles taps on contact rows. A selected contact is deselected. An unselected one is selected
 * only while the selection is below the activity's maximum; otherwise a toast states the limit.
 * After every tap the adapter and the selected-contact strip are redrawn, scrolling to the end
 * only when a contact was added.
 */
package com.cn21.ecloud.common.contactselect.impl;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

class ContactSelectionListener implements ContactListWorker.OnItemClickListener {
    final ContactSelectActivity activity;

    ContactSelectionListener(final ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(final ContactListWorker.ContactItem item) {
        boolean scrollToLast = false;
        if (item.isSelected) {
            item.isSelected = !item.isSelected;
            this.activity.contactListWorker.updateSelection(item);
            final String keystr = this.activity.mSearchEdit.getText().toString();
            // After a selection change, any search text is cleared.
            if (keystr.length() != 0) {
                this.activity.mSearchEdit.setText("");
            }
        } else if (this.activity.maxSelectCount > 0 && this.activity.contactListWorker.getSelectedContacts().size() < this.activity.maxSelectCount) {
            item.isSelected = !item.isSelected;
            this.activity.contactListWorker.updateSelection(item);
            final String keystr = this.activity.mSearchEdit.getText().toString();
            if (keystr.length() != 0) {
                this.activity.mSearchEdit.setText("");
            }
            scrollToLast = true;
        } else {
            // The prompt is formatted with the current limit.
            final String prompt = String.format("\u6700\u591a\u9009\u62e9%d\u4e2a\u8054\u7cfb\u4eba", this.activity.maxSelectCount);
            CommonUtils.showToast(ApplicationEx.application, prompt);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshSelectedViews(scrollToLast);
    }

}
