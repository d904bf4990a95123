/*
 * Describes list content that BaseAdapterWrapper turns into a BaseAdapter: counts, items, view
 * types, separate view creation and binding, pinned types and item clicks.
 */
package com.cn21.ecloud.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public interface ItemAdapter extends AdapterView.OnItemClickListener {

    boolean isItemViewTypePinned(int viewType);

    View createView(int position, ViewGroup parent);

    int getItemId(int position);

    int getCount();

    Object getItem(int position);

    void bindView(int position, View item, ViewGroup parent);

    int getViewTypeCount();

    int getItemViewType(int position);

}
