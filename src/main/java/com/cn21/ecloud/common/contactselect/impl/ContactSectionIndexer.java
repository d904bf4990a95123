/*
 * Wraps the contact list worker as an adapter and maps an index letter to a list position. The
 * contacts are scanned in order, counting letter groups on the way. getSections returns null and
 * getSectionForPosition returns 0 for every position.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.utils.TextSegmentUtils;

import java.util.List;

public class ContactSectionIndexer extends BaseAdapterWrapper implements SectionIndexer {
    
    ContactListWorker worker;
    
    public ContactSectionIndexer(ContactListWorker worker){
        super(worker);
        
        this.worker = worker;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A new group is counted only when a nonempty first letter differs from the one before it,
        // so the list must already be grouped by letter. Names with an empty search key start no
        // group.
        List<ContactListWorker.ContactItem> list = worker.getContacts();
        int sectionCount = 0;
        char lastFirstChar = 0;
        char firstChar = 0;
        int result = -1;
        for(int i = 0; i < list.size(); i++){
            String searchKey = TextSegmentUtils.getSearchKey(list.get(i).contact.getName());
            if(!TextUtils.isEmpty(searchKey)){
                firstChar = searchKey.toUpperCase().charAt(0);
            }
            else {
                firstChar = 0;
            }
            
            if(firstChar != 0 && firstChar != lastFirstChar){
                sectionCount++;
                lastFirstChar = firstChar;
            }
            
            // section is compared with a char, so callers pass the letter's code. With keys A, B,
            // B, section 'B' matches at i=1 when sectionCount=2, giving 1+2-1=2. The result is -1
            // if nothing matches.
            if(firstChar == section){
                result = i + sectionCount - 1;
                break;
            }
        }
        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

}
