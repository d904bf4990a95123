/*
 * Binds a list of found group spaces to rows showing icon, name, creator and member count. The
 * list is replaced only through setGroups, and the count, item and id lookups treat a null list as
 * empty. Icons come from the presenter: a bitmap it already holds is shown at once. Otherwise the
 * row's image is cleared and a thumbnail load is requested, and the activity later applies the
 * result by position.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class GroupSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GroupSpaceV2> groups;
    private Context mContext;
    private GroupSearchPresenter presenter;
    /**
     * Row view references are kept in each row's tag, so recycled rows skip findViewById; the
     * activity reads the same tag to set icons.
     */
    public static class GroupSearchItemHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView creatorText;
        public TextView memberCountText;
    }

    public GroupSearchAdapter(Context context, GroupSearchPresenter presenter) {
        this.mContext = context;
        this.presenter = presenter;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the group space id, not the row position.
        return groups == null ? 0 : groups.get(position).groupSpaceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSpaceV2 item = (GroupSpaceV2) getItem(position);
        GroupSearchItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_group, parent, false);
            holder = new GroupSearchItemHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.image_group);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_group_name);
            holder.creatorText = (TextView) convertView.findViewById(R.id.text_group_creator);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.text_group_member_count);

            convertView.setTag(holder);
        }

        // Read back from the tag on both paths, so new and recycled rows are bound the same way.
        holder = (GroupSearchItemHolder) convertView.getTag();

        holder.nameText.setText(item.groupName);
        // A non-empty nickname is shown as it is; only when it is empty is the account masked
        // instead.
        if (!TextUtils.isEmpty(item.creator.nickname)) {
            holder.creatorText.setText(item.creator.nickname);
        } else {
            String striped = CommonUtils.stripEmailDomain(item.creator.userAccount);
            // This keeps characters 0 to 2 and from 7 onward. For example, 12345678901 becomes
            // 123****8901. A stripped account shorter than 7 characters keeps at most its first 3.
            String secured = striped.length() >= 7
                    ? striped.substring(0, 3) + "****" + striped.substring(7)
                    : striped.substring(0, Math.min(3, striped.length())) + "****";
            holder.creatorText.setText(secured);
        }
        holder.memberCountText.setText(String.valueOf(item.memberCount));
        long groupSpaceId = item.groupSpaceId;
        Bitmap bitmap = presenter.getBitmap(groupSpaceId);
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            // Clearing first keeps a recycled row from showing the previous group's icon while
            // this one loads.
            holder.icon.setImageDrawable(null);
            // The request carries the position so that the activity can find the row when the icon
            // arrives.
            presenter.loadThumbnail(position, groupSpaceId, item.groupIconUrl);
        }
        return convertView;
    }

    public void setGroups(List<GroupSpaceV2> groups) {
        // Only the reference is stored; the caller must call notifyDataSetChanged afterwards, as
        // showGroupSpaces does.
        this.groups = groups;
    }
}
