/*
 * Lists DLNA devices, one row per DeviceEntry, showing the icon and the entry's toString text; row
 * views are reused through a small holder kept in the view tag.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.upnp.DeviceEntry;

import java.util.List;

public class DlnaDeviceAdapter extends BaseAdapter {

	/**
	 * Held by reference and must not be null, since getCount calls size on it directly; caller
	 * changes show after notifyDataSetChanged.
	 */
	List<DeviceEntry> items;
	
	Context mContext;
	
	
	public DlnaDeviceAdapter(List<DeviceEntry> items,Context mContext) {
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
		// The row position doubles as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DlnaItemHolder holder = null;
		if(convertView == null){
			holder = new DlnaItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dlna_list_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon_tv);
			holder.name = (TextView)convertView.findViewById(R.id.device_name);
			convertView.setTag(holder);
		}else{
			holder = (DlnaItemHolder)convertView.getTag();
		}
		// The icon is made visible on every bind, so a recycled row always shows it.
		holder.icon.setVisibility(View.VISIBLE);
		// The device label comes from DeviceEntry.toString, so that method decides what the user
		// sees.
		holder.name.setText(items.get(position).toString());
		return convertView;
	}
	
	class DlnaItemHolder{
		ImageView icon;
		TextView name;
	}
}
