/*
 * Lists devices for binding, each row with a name and a button. Only the row at boundPosition
 * shows a disabled button with a bound label: it reads already bound when the device's self flag
 * is 1, and bound by someone else otherwise. Every other row shows an enabled bind button.
 * boundPosition is set by setBoundPosition, and getView also takes it over when it draws a device
 * whose bind flag is 1. Each button gets a BindItemClickListener built from this adapter and the
 * row's position.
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

public class GatewayBindAdapter extends BaseAdapter {
    /**
     * Bind-click callback passed in through the constructor and kept package-visible.
     */
    OnBindClickListener listener;
    private BaseActivity activity;

    private DeviceList devices;

    /**
     * -1 matches no row, so every button reads bind until a bound device is drawn or a position is
     * set.
     */
    private int boundPosition = -1;

    public GatewayBindAdapter(BaseActivity activity, DeviceList list,
            OnBindClickListener listener) {
        this.activity = activity;
        this.devices = list;
        this.listener = listener;
    }

    public void setBoundPosition(int position) {
        this.boundPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return devices != null ? devices.deviceList.get(position) : null;
    }

    @Override
    public int getCount() {
        return devices != null ? devices.deviceList.size() : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        DeviceInfo deviceInfo = devices.deviceList.get(position);
        if (deviceInfo.bind == 1) {
            // Drawing a row whose bind flag is 1 makes it the bound position and overrides
            // setBoundPosition. Example: after setBoundPosition(2), drawing row 5 with bind 1
            // moves boundPosition to 5, so the next time row 2 is drawn it shows an enabled bind
            // button.
            boundPosition = position;
        }

        if (view == null) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.bind_yueme_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //设备名
        if (deviceInfo.deviceName != null) {
            holder.mBindNameTv.setText(deviceInfo.deviceName);
        } else {
            // The text is cleared so a recycled row does not keep the previous device's name.
            holder.mBindNameTv.setText("");
        }

        //按钮，只有boundPosition对应的一项显示为已绑定，其余显示为绑定
        if (boundPosition == position) {
            if (deviceInfo.self == 1) {
                holder.mBindBtn.setText("已绑定");
            } else {
                holder.mBindBtn.setText("已被他人绑定");
            }
            // The bound row's button is disabled, so it cannot start another bind.
            holder.mBindBtn.setEnabled(false);
        } else {
            holder.mBindBtn.setText("绑定");
            holder.mBindBtn.setEnabled(true);
        }

        // A new listener is set on every draw, so a recycled button always carries the current
        // row's position.
        holder.mBindBtn.setOnClickListener(new BindItemClickListener(this, position));

        return view;
    }

    class ViewHolder {
        @InjectView(R.id.bind_yueme_name_tv)
        TextView mBindNameTv;
        @InjectView(R.id.bind_yueme_btn)
        TextView mBindBtn;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Callback that receives bind clicks by row position.
     */
    public interface OnBindClickListener {
        void onBindClick(int position);
    }
}
