/*
 * Fetches the group's full member list in the background and shows it in the fragment. The result
 * is copied into the static GroupSettingFragment.allGroupMembers list, the header shows the count
 * over maxMemberCount, and at most 11 members go to the grid before it is refreshed. A null
 * result, from any failed request, becomes a network-error toast.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.GroupMemberListV2;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadGroupMembersTask extends BaseAsyncTask {

    final GroupSettingFragment fragment;

    LoadGroupMembersTask(GroupSettingFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return queryMembers(objects);
    }


    @Override
    protected void onPostExecute(Object o) {
        showMembers((GroupMemberListV2)o);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    protected GroupMemberListV2 queryMembers(Object... params) {
        // params[0] must be the group space id as a Long; this cast is outside the try, so a wrong
        // argument throws.
        long groupSpaceId = (Long)params[0];
        GroupMemberListV2 result = null;
        try {
            ensureEcloudService();
            result = ecloudService.getGroupMemberDetails(groupSpaceId);
        } catch (Exception e) {
            // Errors are swallowed and leave result null, which showMembers treats as failure.
            e.printStackTrace();
        }
        return result;
    }

    protected void showMembers(GroupMemberListV2 list) {
        super.onPostExecute(list);
        if(!fragment.activity.isFinishing()) {
            if(list != null) {
                // The shared static list is replaced, not appended to, so repeated loads don't
                // duplicate members.
                GroupSettingFragment.allGroupMembers.clear();
                GroupSettingFragment.allGroupMembers.addAll(list.groupMember);
                fragment.groupMemberItemText.setText("(" + GroupSettingFragment.allGroupMembers.size() + "/" + fragment.groupSpaceInfo.maxMemberCount + ")");
                // Example: 15 members show (15/max) in the header but only the first 11 in the
                // grid; 11 or fewer are shown as is.
                if(GroupSettingFragment.allGroupMembers.size() <= 11) {
                    fragment.setMembers(GroupSettingFragment.allGroupMembers);
                } else {
                    List<GroupMemberV2> shownMembers = new ArrayList<GroupMemberV2>();
                    for(int i = 0; i < 11; i++)
                        shownMembers.add(GroupSettingFragment.allGroupMembers.get(i));
                    fragment.setMembers(shownMembers);
                }
                fragment.refreshMemberGrid();
            } else {
                Toast.makeText(fragment.activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
