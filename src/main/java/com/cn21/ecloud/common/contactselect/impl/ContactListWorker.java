/*
 * Turns a list of contact snippets into a list of letter headers and selectable contact rows. The
 * constructor and updateContacts wrap each snippet in a ContactItem. The createItems and
 * createTypeDelegates overrides give the base adapter the row list and one worker per ItemType to
 * inflate and bind it. Selection is kept in two places: the isSelected flag on each ContactItem
 * and the selectedContacts list. Callers set the flag and then call updateSelection to keep both
 * in step. Row clicks are only passed on to the supplied listener.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.contactselect.ContactSnippet;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.TextSegmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListWorker extends MultiTypeListAdapter {
	public static class ContactItem {
		public ContactSnippet contact;
		public boolean isSelected;
	}

	public interface OnItemClickListener {
		public void onItemClicked(ContactItem item);
	}

	public enum ItemType {
		CONTACT, CHARACTER
	}

	private Context mContext;
	/**
	 * Rebuilt from scratch on every updateContacts, so ContactItem objects do not stay the same
	 * across updates.
	 */
	private List<ContactItem> contacts;
	/**
	 * Survives updateContacts. Its entries are matched to new items by reference equality of their
	 * ContactSnippet, not by id.
	 */
	private List<ContactItem> selectedContacts;
	private OnItemClickListener listener;

	/**
	 * Every item starts unselected and selectedContacts starts empty.
	 */
	public ContactListWorker(Context context, List<ContactSnippet> contacts,
							 OnItemClickListener listener) {
		mContext = context;
		this.listener = listener;

		selectedContacts = new ArrayList<ContactItem>();
		this.contacts = new ArrayList<>();
		for (ContactSnippet snippet : contacts) {
			ContactItem item = new ContactItem();
			item.contact = snippet;
			item.isSelected = false;
			this.contacts.add(item);
		}
		
		loadItems();
		loadTypeDelegates();
	}

	/**
	 * Rewraps the snippets and restores checkmarks. A new item is marked selected when some entry
	 * of selectedContacts wraps the very same ContactSnippet instance (==). A snippet that is
	 * equal but a distinct object comes back unselected. selectedContacts itself is left unchanged
	 * and still holds the earlier ContactItem wrappers.
	 */
	public void updateContacts(List<ContactSnippet> contacts) {
		this.contacts = new ArrayList<>();
		for (ContactSnippet snippet : contacts) {
			ContactItem item = new ContactItem();
			item.contact = snippet;
			item.isSelected = false;
			
			for (ContactItem selectedItem : selectedContacts) {
				if (selectedItem.contact == item.contact) {
					item.isSelected = true;
					break;
				}
			}
			
			this.contacts.add(item);
		}
		loadItems();
	}

	public List<ContactItem> getSelectedContacts() {
		return selectedContacts;
	}

	/**
	 * Brings selectedContacts in line with the flag the caller already set on item. If the item is
	 * unselected, the first entry wrapping the same snippet instance is removed, so this works
	 * even when item is a newer wrapper. If it is selected, item is appended without checking for
	 * an existing entry. The break is needed because continuing the for-each loop after remove
	 * would throw ConcurrentModificationException.
	 */
	public void updateSelection(ContactItem item) {
		if (!item.isSelected) {
			for (ContactItem selectedItem : selectedContacts) {
				if (selectedItem.contact == item.contact) {
					selectedContacts.remove(selectedItem);
					break;
				}
			}
		} else {
			selectedContacts.add(item);
		}
	}
	
	/**
	 * Marks and records only the first contact whose id equals id. If nothing matches, nothing
	 * changes.
	 */
	public void selectContactById(long id) {
		for (ContactItem item : contacts) {
			if (item.contact.getId() == id) {
				item.isSelected = true;
				updateSelection(item);
				break;
			}
		}
	}
	
	public List<ContactItem> getContacts() {
		return contacts;
	}

	@Override
	public List<ListItem> createItems() {
		List<ListItem> items = new ArrayList<ListItem>();

		if (contacts != null) {
			char lastChar = 0;
			// Headers follow input order. A header is added each time the upper-cased first
			// character of the search key changes. For example, keys "adam", "alan", "bob" give A,
			// adam, alan, B, bob. A letter that comes back after another letter gets a second
			// header.
			for (ContactItem item : contacts) {
				String key = TextSegmentUtils.getSearchKey(item.contact.getName());
				// An empty key leaves ch at 0. Such a contact adds no header and does not reset
				// lastChar, so it falls under the previous letter.
				char ch = 0;
				if (!TextUtils.isEmpty(key)) {
					ch = key.toUpperCase().charAt(0);
				}
				
				if (ch != lastChar && ch != 0) {
					ListItem listItem = new ListItem();
					listItem.type = ItemType.CHARACTER.ordinal();
					listItem.obj = new Character(ch);
					items.add(listItem);
					
					lastChar = ch;
				}
				
				ListItem listItem = new ListItem();
				listItem.type = ItemType.CONTACT.ordinal();
				listItem.obj = item;
				items.add(listItem);
			}
		}
		return items;
	}

	@Override
	public Map<Integer, TypeDelegate> createTypeDelegates() {
		// Keys are ItemType ordinals, matching the type values set in createItems.
		Map<Integer, TypeDelegate> map = new HashMap<Integer, TypeDelegate>();
		map.put(ItemType.CHARACTER.ordinal(), new CharacterItemWorker());
		ContactItemWorker contactItem = new ContactItemWorker(this.listener);
		map.put(ItemType.CONTACT.ordinal(), contactItem);
		return map;
	}

	/**
	 * Shows header rows from the Character stored in the item. Clicking a header does nothing.
	 */
	class CharacterItemWorker implements TypeDelegate {

		@Override
		public View createView(int type, ViewGroup parent) {
			return View.inflate(mContext, R.layout.contacts_phone_character,
					null);
		}

		@Override
		public void bindView(View view, Object data, ViewGroup parent,
				int position) {
			Character character = (Character) data;
			TextView name = (TextView) view.findViewById(R.id.tv_character);
			name.setText(character.charValue() + "");
		}

		@Override
		public void handleItemClick(int position, View view, ViewGroup parent,
				Object data) {
		}

	}

	class ContactItemWorker implements TypeDelegate {

		OnItemClickListener listener;

		public ContactItemWorker(OnItemClickListener listener) {
			this.listener = listener;
		}

		class ViewHolder {
			@InjectView(R.id.icon)
			ImageView icon;

			@InjectView(R.id.group_title)
			TextView group_title;

			@InjectView(R.id.mname)
			TextView mname;

			@InjectView(R.id.msisdn)
			TextView msisdn;

			@InjectView(R.id.check)
			CheckBox checkbox;
			
			@InjectView(R.id.group_title_line)
			View group_title_line;

			public ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}

		}

		@Override
		public View createView(int type, ViewGroup parent) {
			// Each row keeps its ViewHolder as its tag so bindView can reuse the injected views
			// without looking them up again.
			View v = View
					.inflate(mContext, R.layout.contacts_phone_item, null);
			ViewHolder holder = new ViewHolder(v);
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(View view, Object data, ViewGroup parent,
				int position) {
			ContactItem item = (ContactItem) data;
			ViewHolder holder = (ViewHolder) view.getTag();
			// Both group-title views are always hidden on contact rows. Letter headers come from
			// CHARACTER items instead.
			holder.group_title.setVisibility(View.GONE);
			holder.group_title_line.setVisibility(View.GONE);
			

			// Decodes group_icon and rounds it again on every bind, so every contact shows the
			// same image.
			holder.icon.setImageBitmap(BitmapUtils.toRoundedBitmap(
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.group_icon), true, Color
							.parseColor("#FFFFFF"), 8));

			// An empty name shows the contact_define string instead. getName() must not return
			// null here.
			if (item.contact.getName().length() != 0) {
				holder.mname.setText(item.contact.getName());
			} else {
				holder.mname.setText(mContext.getResources().getString(
						R.string.contact_define));
			}
			holder.msisdn.setText(item.contact.getPhone());
			// The checkbox only mirrors item.isSelected. Changes come through the click listener,
			// not from the CheckBox itself.
			holder.checkbox.setChecked(item.isSelected);
			
		}

		@Override
		public void handleItemClick(int position, View view, ViewGroup parent,
				Object data) {
			// Only passes the item on. Flipping isSelected and calling updateSelection are left to
			// the listener.
			ContactItem item = (ContactItem) data;
			if (listener != null) {
				listener.onItemClicked(item);
			}
		}

	}

}
