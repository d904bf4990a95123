/*
 * Lists TaskInfo entries as rows showing a circular icon and the entry's name, recycling rows
 * through a tagged holder. One specific id gets its own drawable; every other entry gets a shared
 * drawable cut into a circle.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.TaskInfo;
import com.cn21.ecloud.utils.BitmapUtils;

import java.util.List;

public class TaskInfoAdapter extends BaseAdapter {

	
	List<TaskInfo> taskInfos;
	Context mContext;

	public TaskInfoAdapter(List<TaskInfo> taskInfos, Context mContext) {
		super();
		this.taskInfos = taskInfos;
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		// taskInfos is kept by reference and must not be null.
		return taskInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return taskInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.common_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.circleIcon = (ImageView) convertView.findViewById(R.id.icon_circle);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskInfo taskInfo = taskInfos.get(position);
		// The square icon is hidden and the circle icon shown on every bind, because recycled rows
		// may arrive in any state.
		holder.icon.setVisibility(View.GONE);
		holder.circleIcon.setVisibility(View.VISIBLE);
		if ("hao_sheng_yin".equals(taskInfo.id)){
			holder.circleIcon.setImageResource(R.drawable.hao_sheng_yin_icon);
		} else {
			// Decodes the resource and builds the circular bitmap again on each bind, passing
			// white as the color and 8 as the last argument to BitmapUtils.toCircleBitmap.
			holder.circleIcon.setImageBitmap(BitmapUtils.toCircleBitmap(
					BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cm_share_act_normal), 
					true, Color.parseColor("#ffffff"), 8));
		}
		
		// taskInfo.paramlist must be non-null for every entry.
		holder.name.setText(taskInfo.paramlist.name);

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		ImageView circleIcon;
		TextView name;
	}
}
