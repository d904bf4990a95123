/*
 * List adapter that shows one row per family, displaying the family's remark name. Each row is
 * inflated from the family item layout once, then reused through a ViewHolder stored in the view
 * tag. The holder gets its TextView through ButterKnife injection.
 */
package com.cn21.ecloud.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.sdk.family.netapi.bean.Family;

import java.util.List;

public class FamilyAdapter extends BaseAdapter {

    private BaseActivity activity;

    private List<Family> families;

    /**
     * Starts at the first row and is put back there by resetSelection.
     */
    private int selectedPosition = 0;

    public FamilyAdapter(BaseActivity activity, List<Family> listData) {
        this.activity = activity;
        this.families = listData;
    }

    public void resetSelection() {
        selectedPosition = 0;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return families != null ? families.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return families != null ? families.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.family_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reads the list without the null check used in getCount; it is only reached for positions
        // below that count.
        Family family = families.get(position);
        holder.name.setText(family.remarkName);

        return view;
    }

    class ViewHolder {
        @InjectView(R.id.family_name_tv)
        TextView name;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
