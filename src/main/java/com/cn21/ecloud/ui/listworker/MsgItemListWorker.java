/*
 * Turns a list of UserMessage.UserMsg objects into single-type list rows. Each row shows an icon
 * chosen by the message source, a title, the content text and a status marker driven by
 * readStatus. The constructor stores the list and builds both items and delegates, while
 * setMessages swaps the list and rebuilds only the items. MsgItemViewFactory inflates each row
 * with a ViewHolder tag and binds it. Row clicks go to OnMsgClickListener with the whole message
 * and not its position.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgItemListWorker extends MultiTypeListAdapter {

    public enum MsgItemType {
        MESSAGE_ITEM
    }

    private Context mContext;
    private OnMsgClickListener listener;

    /**
     * May be null, in which case createItems returns an empty list and the adapter shows no rows.
     */
    List<UserMessage.UserMsg> messages;

    public MsgItemListWorker(Context mContext, List<UserMessage.UserMsg> messageList,
                             OnMsgClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.messages = messageList;
        // Items are built before delegates, after messages and listener are assigned, because both
        // steps read those fields.
        this.loadItems();
        this.loadTypeDelegates();
    }

    public void setMessages(List<UserMessage.UserMsg> messageList) {
        this.messages = messageList;
        this.loadItems();
    }

    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        if (messages != null) {
            for (UserMessage.UserMsg m : this.messages) {
                ListItem item = new ListItem();
                item.type = MsgItemType.MESSAGE_ITEM.ordinal();
                item.obj = m;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> map = new HashMap<Integer, TypeDelegate>();
        // The key is the same ordinal that createItems writes into each item, so every message row
        // resolves to this factory.
        map.put(MsgItemType.MESSAGE_ITEM.ordinal(), new MsgItemViewFactory());
        return map;
    }

    class MsgItemViewFactory implements TypeDelegate {

        MsgItemViewFactory() {

        }

        @Override
        public View createView(int type, ViewGroup parentView) {
            View convertView = LayoutInflater.from(mContext)
                                             .inflate(R.layout.msg_center_item_show, null, false);
            // The ViewHolder kept as the tag lets bindView reach the child views without looking
            // them up again on every bind.
            convertView.setTag(new ViewHolder(convertView));
            return convertView;
        }

        @Override
        public void bindView(View itemView, Object itemObj, ViewGroup parentView, int position) {
            UserMessage.UserMsg message = (UserMessage.UserMsg) itemObj;
            ViewHolder holder = (ViewHolder) itemView.getTag();
            // readStatus 1 sets a white background and shows the status icon. Any other value only
            // hides the icon and does not touch the background.
            if (message.readStatus == 1) {
                holder.msgCenterItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.ivMsgCenterItemPicStatus.setVisibility(View.VISIBLE);
            } else {
                holder.ivMsgCenterItemPicStatus.setVisibility(View.GONE);
            }
            // source 2 and 4 pick dedicated icons. Every other value, including values not listed
            // here, falls back to icon_msg_center_sys.
            if (message.source == 2) {
                holder.ivMsgCenterItemPic.setImageResource(R.drawable.icon_msg_center_share);
            } else if (message.source == 4) {
                holder.ivMsgCenterItemPic.setImageResource(R.drawable.icon_msg_center_group);
            } else {
                holder.ivMsgCenterItemPic.setImageResource(R.drawable.icon_msg_center_sys);
            }
            holder.tvMsgCenterItemTitle.setText(message.title);
            // The content text is overwritten on every bind, with null content written as an empty
            // string.
            if (message.content != null) {
                holder.tvMsgCenterItemContent.setText(message.content);
            } else {
                holder.tvMsgCenterItemContent.setText("");
            }
        }

        @Override
        public void handleItemClick(int position, View itemView, ViewGroup parentView,
                                    Object itemObj) {
            // The message object itself is passed on, so the listener does not need the list
            // position to find it.
            UserMessage.UserMsg message = (UserMessage.UserMsg) itemObj;
            if (listener != null) {
                listener.onMessageClick(message);
            }
        }
    }

    class ViewHolder {

        @InjectView(R.id.iv_msg_center_item_pic)
        ImageView ivMsgCenterItemPic;
        @InjectView(R.id.iv_msg_center_item_pic_status)
        ImageView ivMsgCenterItemPicStatus;
        @InjectView(R.id.rl_msg_center_item_pic)
        RelativeLayout rlMsgCenterItemPic;
        @InjectView(R.id.tv_msg_center_item_title)
        TextView tvMsgCenterItemTitle;
        @InjectView(R.id.tv_msg_center_item_content)
        TextView tvMsgCenterItemContent;
        @InjectView(R.id.msg_center_item_layout)
        RelativeLayout msgCenterItemLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public static interface OnMsgClickListener {
        public void onMessageClick(UserMessage.UserMsg message);
    }

}
