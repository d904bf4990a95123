/*
 * Adapts an ItemAdapter to Android's BaseAdapter so it can back a ListView, including the
 * pinned-section list, by forwarding counts, items, ids, view types and pinned checks unchanged.
 * The wrapped adapter builds a view only when the list offers none to recycle, and binds data on
 * every getView call.
 */
package com.cn21.ecloud.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn21.ecloud.ui.widget.PinnedSectionListView;

/**
 * wrap ItemAdapter to be BaseAdapter
 */
public class BaseAdapterWrapper extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    protected ItemAdapter adapter = null;

    public BaseAdapterWrapper(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip createView, so bindView must reset every visual state it sets, or a
        // previous row's state shows through.
        if (convertView == null) {
            convertView = adapter.createView(position, parent);
        }
        adapter.bindView(position, convertView, parent);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return adapter.isItemViewTypePinned(position);
    }
}
