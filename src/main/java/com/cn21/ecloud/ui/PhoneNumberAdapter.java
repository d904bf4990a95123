/*
 * Lists phone number strings in an AdapterView, one row per entry. Rows are recycled through a
 * tagged holder, so the number TextView is looked up only once per inflated row.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

import java.util.List;

public class PhoneNumberAdapter extends BaseAdapter {

	
	List<String> phoneNumbers;
	Context mContext;

	public PhoneNumberAdapter(List<String> phoneNumbers, Context mContext) {
		super();
		this.phoneNumbers = phoneNumbers;
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		// The list is kept by reference, so it must not be null, and the caller must call
		// notifyDataSetChanged after changing it.
		return phoneNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay attached to an entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.phone_number_record, null);
			holder.numberText = (TextView) convertView.findViewById(R.id.phone_number_txt);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set in the inflate branch.
			holder = (ViewHolder) convertView.getTag();
		}

		String phoneNumber = phoneNumbers.get(position);
		
		holder.numberText.setText(phoneNumber);

		return convertView;
	}

	class ViewHolder {
		TextView numberText;
	}
}
