/*
 * Lists DLNA devices as text rows separated by divider lines, leaving out the divider under the
 * last row; each row shows the DeviceEntry's toString text and reuses views through a holder
 * stored in the tag.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.upnp.DeviceEntry;

import java.util.List;

public class DlnaDeviceV2Adapter extends BaseAdapter {

	/**
	 * Kept by reference and read directly by getCount, so it must not be null.
	 */
	List<DeviceEntry> items;
	
	Context mContext;
	
	
	public DlnaDeviceV2Adapter(List<DeviceEntry> items,Context mContext) {
		super();
		this.items = items;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DlnaItemV2Holder holder = null;
		if(convertView == null) {
			holder = new DlnaItemV2Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dlna_list_item_v2, null);
			holder.name = (TextView)convertView.findViewById(R.id.name_tv);
			holder.divider = convertView.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		} else {
			holder = (DlnaItemV2Holder)convertView.getTag();
		}
		holder.name.setText(items.get(position).toString());
		// With 3 devices only position 2 hides its divider; the explicit VISIBLE branch is needed
		// because a recycled last row may have had its divider hidden.
		if(position == (items.size()-1)){
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class DlnaItemV2Holder{
		TextView name;
		View divider;
	}
}
