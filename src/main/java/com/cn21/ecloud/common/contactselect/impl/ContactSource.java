/*
 * Holds the contact list for the picker and filters it by the current search key. When local
 * contacts are not read, loadContacts stores an empty list. Otherwise it keeps local contacts by
 * phone format: digits only when isPhoneNumber is set, and containing '@' when it is not. An
 * optional callback is told once, as soon as 10 matches are in. getFilteredContacts returns the
 * stored list, a search result, or in phone-entry mode a made-up contact for a typed digit string.
 * A static shared instance serves the local phone mode until clearInstance empties it.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.content.Context;

import com.cn21.ecloud.activity.contactselect.ContactSearcher;
import com.cn21.ecloud.activity.contactselect.ContactSnippet;
import com.cn21.ecloud.activity.contactselect.ContentContactSource;

import java.util.ArrayList;
import java.util.List;

public class ContactSource {
	
	private static ContactSource instance = null;
	
	private List<ContactSnippet> contacts;
	private boolean loaded = false;
	private boolean isPhoneNumber;
	private boolean isReadLocal;
	
	private String searchKey = "";
	
	public ContactSource(boolean isPhoneNumber, boolean isReadLocal) {
		this.isPhoneNumber = isPhoneNumber;
		this.isReadLocal = isReadLocal;
	}
	
	/**
	 * Creates the shared instance on first use, with both flags set to true whatever mode the
	 * caller is in.
	 */
	public static ContactSource getInstance(){
		if(instance == null){
			instance = new ContactSource(true, true);
		}
		
		return instance;
	}
	
	public static void clearInstance(){
		if(instance != null){
			instance.clear();
			instance = null;
		}
	}
	
	public void loadContacts(Context context, ContactLoadCallback callback) {
		if (!isReadLocal) {
			this.contacts = new ArrayList<>();
		} else {
			ContentContactSource contactSource = new ContentContactSource(context);
			List<ContactSnippet> contacts = contactSource.loadContacts();
			
			List<ContactSnippet> resultContacts = new ArrayList<ContactSnippet>(contacts != null ? contacts.size() : 0);
			boolean partialNotified = false;
			if(contacts != null){
				for (ContactSnippet item : contacts) {
					if(isPhoneNumber){
						if(item.getPhone() != null && item.getPhone().matches("[0-9]+")){
							resultContacts.add(item);
						}
					}else{
						if(item.getPhone() != null && item.getPhone().contains("@")){
							resultContacts.add(item);
						}
					}
					
					// When a callback is set, after the 10th kept contact this.contacts becomes a
					// copy of those 10. Readers then see a partial list that later additions in
					// the loop do not change. The assignment after the loop publishes the full
					// list and marks the source loaded.
					if (!partialNotified && resultContacts.size() == 10) {
						partialNotified = true;
						// 加载回调
						if (callback != null) {
							this.contacts = new ArrayList<>(resultContacts.size());
							this.contacts.addAll(resultContacts);
							callback.onPartialLoaded();
						}
					}
				}
			}
			this.contacts = resultContacts;
			this.loaded = true;
		}
	}
	
	public void loadContacts(Context context) {
		loadContacts(context, null);
	}
	
	/**
	 * With an empty key this returns the stored list itself, not a copy. Example: with
	 * isPhoneNumber true, isReadLocal false and key "12345" finding nothing, the result is one
	 * contact with an empty name and phone "12345".
	 */
	public List<ContactSnippet> getFilteredContacts() {
		if (this.contacts == null) {
			return new ArrayList<>();
		} else if (searchKey == null || searchKey.length() == 0) {
			return contacts;
		} else {
			
			List<ContactSnippet> result = new ContactSearcher().searchContacts(searchKey, this.contacts);
			
			// 数字号码也可新增
			if(result.isEmpty() && isPhoneNumber && !isReadLocal){
				if(searchKey.matches("[0-9]+")){
					ContactSnippet contactSnippet = new ContactSnippet();
					contactSnippet.setName("");
					contactSnippet.setPhone(searchKey);
					result.add(contactSnippet);
				}
			}
			
			return result;
		}
	}
	
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Empties the list in place. Any list a caller got from getFilteredContacts with an empty key
	 * is emptied too.
	 */
	private void clear() {
		if (contacts != null) {
			contacts.clear();
		}
		loaded = false;
	}
	
	public interface ContactLoadCallback {
		void onPartialLoaded();
	}
}
