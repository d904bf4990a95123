/*
 * Shows family members in a list. Each row has a name, a role icon, an avatar loaded by Glide and
 * a delete icon. getView fills a reused ViewHolder from the member at the position, then sets
 * visibility from the public manageMode flag, the member's role and the current user's role.
 * Members with userId -1 and -2 are entries for adding and deleting family members: their avatar
 * becomes the add or delete selector, and their layout is hidden in manage mode.
 */
package com.cn21.ecloud.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.ImageTransform;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;

public class FamilyMemberAdapter extends BaseAdapter {
    private BaseActivity activity;

    private FamilyMemberList members;

    /**
     * getView reads this on every call, so changing it only affects rows drawn afterwards.
     */
    public boolean manageMode = false;
    /**
     * Role of the signed-in user. In manage mode it is compared with each member's role, so a
     * role-2 user gets no delete icon on other role-2 members.
     */
    private long currentUserRole;

    public FamilyMemberAdapter(BaseActivity activity, FamilyMemberList members, long userRole) {
        this.members = new FamilyMemberList();
        this.activity = activity;
        this.members = members;
        this.currentUserRole = userRole;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null member list reports zero rows, so getView is never asked for a position.
        return members != null ? members.memberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members != null ? members.memberList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        FamilyMember member = members.memberList.get(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.group_member_item_v2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The remark name wins over the account; when both are null, the name text is not set
        // here.
        String name = member.remarkName != null ? member.remarkName : member.account;
        //名称
        if (name != null) {
            holder.memberNameTv.setText(name);
        }
        //角色
        int roleResId = 0;
        // Role 1 gets the lord drawable and role 2 the admin drawable; any other role leaves
        // roleResId at 0, and no bitmap is set.
        if (member.userRole == 1) {
            roleResId = R.drawable.group_right_lord;
        } else if (member.userRole == 2) {
            // 管理者
            roleResId = R.drawable.group_right_admin;
        }
        if (roleResId != 0) {
            Bitmap bp = BitmapFactory.decodeResource(activity.getResources(), roleResId);
            // The resource is decoded to a bitmap and passed through BitmapUtils.transformBitmap
            // before it is shown.
            holder.role.setImageBitmap(BitmapUtils.transformBitmap(bp, false, 1, 1.0f));
        }
        //头像
        int defaultIcon = R.drawable.group_icon;
        // The two negative ids mark the delete entry (-2) and the add entry (-1); their selector
        // becomes both the immediate image and Glide's placeholder.
        if (member.userId == -2) { //删除家人的item
            defaultIcon = R.drawable.group_member_delete_selector;
            holder.memberIcon.setImageResource(R.drawable.group_member_delete_selector);
        } else if (member.userId == -1) { //添加家人的item
            defaultIcon = R.drawable.group_member_add_selector;
            holder.memberIcon.setImageResource(R.drawable.group_member_add_selector);
        }
        // Glide loads the head portrait URL with ImageTransform, a cross-fade and source-data disk
        // caching, and shows defaultIcon until the image arrives.
        Glide.with(activity).load(member.headPortraitUrl).transform(new ImageTransform(activity)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(defaultIcon).into(holder.memberIcon);
        //根据是否处于管理模式及成员角色，决定是否显示删除按钮
        if (manageMode) {
            //管理模式下，默认显示删除按钮，隐藏角色图标
            holder.role.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);

            //如果当前成员角色为1，则隐藏删除按钮
            if (member.userRole == 1) {
                // A role-1 member always keeps its role icon and never gets a delete icon,
                // whatever the current user's role.
                holder.role.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            //如果当前操作账户是管理员，而被操作的另一个账户也是管理员，则同样不显示删除按钮
            if (currentUserRole == 2 && member.userRole == 2) {
                // Example: a role-2 user viewing a role-2 member sees the role icon and no delete
                // icon, while a role-1 user viewing the same member sees the delete icon and no
                // role icon.
                holder.role.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            //如果当前操作的时添加和删除按钮，那么此处都需要改成隐藏
            if (member.userId == -2 || member.userId == -1) {
                // In manage mode the whole member layout of the add and delete entries is hidden.
                holder.member_lly.setVisibility(View.GONE);
            } else {
                holder.member_lly.setVisibility(View.VISIBLE);
            }
        } else {
            //非管理模式（普通模式），默认隐藏掉删除家人按钮
            holder.delete.setVisibility(View.GONE);
            holder.role.setVisibility(View.GONE);
            // Normal mode always shows the layout again, undoing a hide that a recycled row may
            // carry over from manage mode.
            holder.member_lly.setVisibility(View.VISIBLE);
            //非管理模式（普通模式），成员角色为1或2时显示角色图标
            if (member.userRole == 1 || member.userRole == 2) {
                holder.role.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.member_icon)
        ImageView memberIcon;
        @InjectView(R.id.member_account)
        TextView memberNameTv;
        @InjectView(R.id.member_lly)
        LinearLayout member_lly;
        @InjectView(R.id.member_role_iv)
        ImageView role;
        @InjectView(R.id.member_delete_iv)
        ImageView delete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
