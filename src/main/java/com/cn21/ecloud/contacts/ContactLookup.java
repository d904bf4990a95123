/*
 * Looks up the display name stored in the device contacts for a phone number, returning null when
 * contacts permission is missing, the query yields no cursor, or no matching row has a name.
 */
package com.cn21.ecloud.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cn21.ecloud.utils.PermissionUtils;

/**
 * 查找联系人的名字
 */
public class ContactLookup {

	
	public static String findContactName(Context context, String phoneNumber) {
		String contactName = null;
		// Without READ_CONTACTS no query is made and null is returned.
		if (PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
			ContentResolver contentResolver = context.getContentResolver();
			//查询联系人和电话号码
	        String[] projection = {
	        		//联系人
	        		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
	        		//手机号码
	        		ContactsContract.CommonDataKinds.Phone.NUMBER };
	        
	        // Column data1 holds the number for phone rows, so only rows whose stored number
	        // equals the argument exactly are returned.
	        Cursor cur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
	        		"data1 = ?", new String[] { String.valueOf(phoneNumber) }, null);
	        if(cur!=null){
	        	for (int i = 0; i < cur.getCount(); i++) {
	        		cur.moveToPosition(i);
	        		String name = cur.getString(cur.getColumnIndex("display_name"));
	        		// The first row with a non-null name wins; later matches are skipped.
	        		if(name!=null){
	        			contactName = name;
	        			break;
	        		}
	        		
	        	}
	        	cur.close();
	        	
	        }
		}
		return contactName;
	}
	
}
