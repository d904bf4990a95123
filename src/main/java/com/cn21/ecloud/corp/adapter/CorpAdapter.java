/*
 * Feeds a list of Corp records to an Android list view, one row per record, showing the corp name,
 * its manager name after a fixed label, and a trailing icon. Rows are recycled through a
 * ViewHolder kept in the row view's tag. When setShowCurrent(true) has been called, the row whose
 * corpId equals CorpManager's current corp id gets the current-corp image and every other row
 * keeps the arrow.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.sdk.corp.netapi.bean.Corp;

import java.util.List;

public class CorpAdapter extends BaseAdapter {

	private BaseActivity activity;
	private List<Corp> corps;
	private boolean showCurrent = false;

	private int selectedPosition = 0;
	

	public CorpAdapter(BaseActivity activity, List<Corp> corps) {
		super();
		this.activity = activity;
		this.corps = corps;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks getView for no rows in that case.
		return corps != null ? corps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return corps != null ? corps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the corp id as the row id; a position outside the list throws from List.get.
		return corps != null ? corps.get(position).corpId : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent and its holder stored as the tag; a recycled row
		// reads that same holder back instead of looking its views up again.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.corp_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Corp corp = corps.get(position); 
		holder.corpName.setText(corp.corpName);
		holder.corpManagerName.setText("超级管理员：" + corp.managerName);
		// With showCurrent off, every row shows the arrow and CorpManager is not consulted.
		if (showCurrent) {
			if (CorpManager.getInstance().getCorpId() == corp.corpId) {
				holder.currentIcon.setImageResource(R.drawable.corp_list_current);
			} else {
				holder.currentIcon.setImageResource(R.drawable.right_arrow_icon);
			}
		} else {
			holder.currentIcon.setImageResource(R.drawable.right_arrow_icon);
		}
		return convertView;
	}


	public void resetSelection() {
		this.selectedPosition = 0;
	}

	class ViewHolder {

		@InjectView(R.id.corp_name_tv)
		TextView corpName;

		@InjectView(R.id.corp_manager_tv)
		TextView corpManagerName;
	
		@InjectView(R.id.current_corp_iv)
		ImageView currentIcon;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}


	public void setShowCurrent(boolean showCurrent) {
		this.showCurrent = showCurrent;
	}

}
