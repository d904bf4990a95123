/*
 * Shows pending group join requests as rows with the user's icon, name and join message, plus
 * approve and reject buttons. createItems turns each AuditMember into one MESSAGE_ITEM, and
 * createTypeDelegates maps that type to MsgLineItemWorker, which inflates and binds the rows.
 * Icons are cached in memory by userId; a missing one is fetched by a task on the activity's work
 * executor. Decisions go out through submitAudit on the network executor. The context is cast to
 * BaseActivity for executors and request tracking, so it must be one.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancelableAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.AuditMember;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupApplyMsgItemListWorker extends MultiTypeListAdapter {
    Context mContext;
    List<AuditMember> members;
    PriorityCache<Long, Bitmap> bitmapCache;

    /**
     * members is assigned before loadItems runs, since createItems reads that field.
     */
    public GroupApplyMsgItemListWorker(Context context, List<AuditMember> list, ItemListener itemListener) {
        mContext = context;
        bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);

        this.listener = itemListener;
        this.members = list;
        loadItems();
        loadTypeDelegates();
    }
    
    /**
     * Replaces the list and calls loadItems again; the old list is not kept.
     */
    public void setMembers(List<AuditMember> list){
        this.members = list;
        loadItems();
    }

    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        if (members != null) {
        	Iterator<AuditMember> mitor = members.iterator();
        	while(mitor.hasNext()){
        		AuditMember m = mitor.next();
        		ListItem item = new ListItem();
        		item.type = ItemType.MESSAGE_ITEM.ordinal();
        		item.obj = m;
        		items.add(item);
        	}
        }
        return items;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> delegates = new HashMap<Integer, MultiTypeListAdapter.TypeDelegate>();
        delegates.put(ItemType.MESSAGE_ITEM.ordinal(), new MsgLineItemWorker());
        return delegates;
    }

    public enum ItemType {
        /**
         * 消息条目
         */
        MESSAGE_ITEM,
    };

    public interface ItemListener {

    }
    
    private ItemListener listener;

    class MsgLineItemWorker implements TypeDelegate {
        final GroupApplyMsgItemListWorker outer = GroupApplyMsgItemListWorker.this;

        class ViewHolder {

            @InjectView(R.id.user_icon)
            ImageView userIcon;
            @InjectView(R.id.user_name)
            TextView userName;
            @InjectView(R.id.user_description)
            TextView userDescription;
            @InjectView(R.id.tv_status_ok)
            TextView tvStatusOk;
            @InjectView(R.id.tv_status_cancel)
            TextView tvStatusCancel;
            @InjectView(R.id.tv_status_final)
            TextView tvStatusFinal;
            /**
             * Whether the request in member has been answered; bindView resets it whenever the row
             * is bound to a different member.
             */
            boolean processed;
            /** The request the row shows; processed belongs to it. */
            AuditMember member;
            /**
             * The last task started for this row.
             */
            Cancelable iconTask;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }

        @Override
        public View createView(int postion, ViewGroup parent) {
            // Inflated without a parent and not attached, so the caller adds it to the list.
            View view = LayoutInflater.from(mContext).inflate(R.layout.group_apply_msg_item_show, null, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Object data, ViewGroup parent, final int position) {
            // data is the AuditMember that createItems put in the item.
            final AuditMember m = (AuditMember) data;
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.userDescription.setText(m.joinMsg);
            
            SpannableString spannableString = null;
            String nickName = m.nickName;
            // With no nickname the whole account is grey; otherwise only "(account)" is. For
            // example, "nick(acct)" is grey from index 4 to 10.
            if(TextUtils.isEmpty(nickName)){
            	String account = m.userAccount;
            	spannableString = new SpannableString(account);
            	spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, account.length()
                		, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
            	String all = nickName + "(" + m.userAccount + ")";
            	spannableString = new SpannableString(all);
            	int index_Start = nickName.length();
            	int index_End = all.length();
            	spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), index_Start, index_End
            			, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            
            Logger2.i("GroupApplyMsgItemListWorker", "spannableString = " + spannableString);
            
            // Placeholder first, so a reused row does not show the previous user's icon while
            // loading.
            holder.userIcon.setImageResource(R.drawable.setting_user_icon);
            String icon = m.icon;
            loadUserIcon(holder.userIcon, icon, m.userId, holder);
            holder.userIcon.setTag(Long.valueOf(m.userId));
            holder.userName.setText(spannableString);
            
            holder.tvStatusOk.setVisibility(View.GONE);
            holder.tvStatusCancel.setVisibility(View.GONE);
            holder.tvStatusFinal.setVisibility(View.VISIBLE);
            
            // A row that now shows another request starts unprocessed.
            if (holder.member != m) {
                holder.member = m;
                holder.processed = false;
            }
            // An answered request shows only the final status; otherwise the approve and reject
            // buttons replace it.
            if(holder.processed) {
            	holder.tvStatusOk.setVisibility(View.GONE);
                holder.tvStatusCancel.setVisibility(View.GONE);
                holder.tvStatusFinal.setVisibility(View.VISIBLE);
            }else{
            	holder.tvStatusOk.setVisibility(View.VISIBLE);
                holder.tvStatusCancel.setVisibility(View.VISIBLE);
                holder.tvStatusFinal.setVisibility(View.GONE);
            }
            
            // New listeners on each bind capture the current member and holder, so a recycled row
            // never acts on its old request.
            holder.tvStatusOk.setOnClickListener(new ApproveClickListener(this, m, holder));
            holder.tvStatusCancel.setOnClickListener(new RejectClickListener(this, m, holder));
        }
        
        /**
         * A hit draws at once. A miss starts GroupApplyThumbLoadTask with the view, URL, userId
         * and holder as parameters, stores it in holder.iconTask and registers it with the
         * activity.
         */
        private void loadUserIcon(ImageView imageView, String iconUrl, long userId, ViewHolder holder) {
            Bitmap bitmap = bitmapCache.get(userId);
            if(bitmap == null){
                CancelableAsyncTask task = (CancelableAsyncTask) (holder.iconTask = new GroupApplyThumbLoadTask(this, (BaseActivity) mContext, userId)
                        .executeOn(((BaseActivity) mContext).getWorkExecutor(), imageView, iconUrl, userId, holder));
                ((BaseActivity) mContext).addRequest(task);
            }else{
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void handleItemClick(int postion, View view, ViewGroup parent, Object data) {
            
        }
        
        /**
         * Runs ApplyMsgTask on the network executor with the member, action type and holder, and
         * registers it with the activity.
         */
        final void submitAudit(AuditMember member, long actionType, ViewHolder holder) {
            ApplyMsgTask task = new ApplyMsgTask(this, (BaseActivity) mContext, holder);
            task.executeOn(((BaseActivity) mContext).getNetworkExecutor(), member, actionType, holder);
            holder.iconTask = task;
            ((BaseActivity) mContext).addRequest(task);
        }
    }
    
}
