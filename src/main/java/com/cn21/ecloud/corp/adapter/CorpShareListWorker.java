/*
 * Turns a CorpShareList into rows for a multi-type list adapter. Every CorpShare becomes a row of
 * the single FOLDER type, and ShareItemAdapter draws and handles that type. The constructor
 * assigns the list, context and click listener, then calls loadItems and loadTypeDelegates;
 * createItems and createTypeDelegates read those fields. updateShareList swaps the list and calls
 * only loadItems, so the delegate keeps the listener given at construction. Each row view keeps
 * its TextViews in a ViewHolder stored as the view tag, and a tap hands the row's CorpShare to
 * ShareClickListener.
 */
package com.cn21.ecloud.corp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpShareListWorker extends MultiTypeListAdapter {

    /**
     * Source of the rows. A null value yields an empty item list.
     */
    private CorpShareList shareList;

    private Context mContext;

    private ShareClickListener listener;

    public enum ShareType {
        FOLDER
    }

    public CorpShareListWorker(Context context, CorpShareList shareList, ShareClickListener listener) {
        this.shareList = shareList;
        this.mContext = context;
        this.listener = listener;
        loadItems();
        loadTypeDelegates();
    }

    @Override
    protected List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<>();
        if (shareList != null) {
            for (CorpShare corpShare : shareList.corpShareList) {
                ListItem folder = new ListItem();
                // The type is the FOLDER ordinal. It must match the key used in
                // createTypeDelegates, or the row would find no delegate.
                folder.type = ShareType.FOLDER.ordinal();
                folder.obj = corpShare;
                items.add(folder);
            }
        }
        return items;
    }

    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> typeDelegates = new HashMap<>();
        // Uses the same ordinal key as createItems, so every row built there is rendered and
        // clicked through this delegate.
        typeDelegates.put(ShareType.FOLDER.ordinal(), new ShareItemAdapter(listener));
        return typeDelegates;
    }

    /**
     * Replaces the source list and reloads only the items. The delegate map and its listener stay
     * as they were.
     */
    public void updateShareList(CorpShareList list) {
        this.shareList = list;
        loadItems();
    }

    public interface ShareClickListener {
        public void onShareClick(CorpShare share);
    }

    /**
     * Delegate for FOLDER rows. Each row's view is built once with a ViewHolder tag, bound per
     * item, and its taps are forwarded to the listener.
     */
    class ShareItemAdapter implements TypeDelegate {

        private ShareClickListener listener;

        public ShareItemAdapter(ShareClickListener listener) {
            this.listener = listener;
        }

        @Override
        public View createView(int viewType, ViewGroup parent) {
            // The layout is inflated without a parent, and the ViewHolder set as the tag lets
            // bindView reuse the looked-up TextViews instead of finding them again.
            View view = LayoutInflater.from(mContext).inflate(R.layout.corp_share_list_item, null);
            view.setTag(new ViewHolder(view));
            return view;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, int position) {
            CorpShare share = (CorpShare) item;
            // Depends on the tag set in createView. A view built any other way would fail this
            // cast.
            ViewHolder holder = (ViewHolder) view.getTag();
            // A null share leaves the row untouched. A null creatorName leaves the creator text
            // empty, and so does a null or unparsable createTime for the time text.
            if (share != null) {
                holder.name.setText(share.coshareName);
                // Cleared before the conditional set so a reused row view does not keep the
                // previous share's creator text.
                holder.creator.setText("");
                if (share.creatorName != null) {
                    holder.creator.setText("创建者：" + share.creatorName);
                }
                holder.time.setText("");
                if (share.createTime != null) {
                    // Converts a "yyyy-MM-dd HH:mm:ss" string to "MM-dd HH:mm", dropping the year
                    // and seconds. On ParseException the trace is printed and the time text is
                    // left empty.
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("MM-dd HH:mm");
                    try {
                        Date date = inputSdf.parse(share.createTime);
                        String dateStr = outputSdf.format(date);
                        holder.time.setText(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            // The item is cast to CorpShare, which is what createItems stored in each row's obj.
            if (listener != null) {
                listener.onShareClick((CorpShare) item);
            }
        }
    }

    /**
     * Holds a row's three TextViews. ButterKnife.inject fills them through the generated injector.
     */
    class ViewHolder {

        @InjectView(R.id.folder_name_tv)
        TextView name;

        @InjectView(R.id.creator_tv)
        TextView creator;

        @InjectView(R.id.time_tv)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
