/*
 * List adapter that shows a DeviceList as rows of device names. Each row is inflated from the
 * gateway item layout once, then recycled through a ViewHolder kept in the view tag. updateDevices
 * swaps the backing list, and a null list counts as zero rows.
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
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;

public class GatewayAdapter extends BaseAdapter {

    private BaseActivity activity;

    private DeviceList devices;

    public GatewayAdapter(BaseActivity activity, DeviceList list) {
        this.activity = activity;
        this.devices = list;
    }

    @Override
    public int getCount() {
        return devices != null ? devices.deviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices != null ? devices.deviceList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference is replaced and no change notification is sent here, so the list view
     * keeps its old rows until the adapter is notified elsewhere.
     */
    public void updateDevices(DeviceList list) {
        this.devices = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The device is fetched before the recycling check and without a null guard on devices;
        // getView is only asked for positions below getCount.
        DeviceInfo device = devices.deviceList.get(position);
        if (view == null) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.yueme_gateway_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.YuemeNameTv.setText(device.deviceName);

        return view;
    }

    class ViewHolder {
        @InjectView(R.id.yueme_name_tv)
        TextView YuemeNameTv;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
