/*
 * Base decorator that forwards each ItemAdapter call to a wrapped adapter and keeps a
 * SelectionManager for subclasses. A subclass overrides only the calls it changes, as
 * CheckableAdapter does for creating and binding views.
 */
package com.cn21.ecloud.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * wrap the origin adapter
 */
public class DelegatingAdapter implements ItemAdapter {

    protected ItemAdapter delegate;

    /**
     * Held for subclasses; CheckableAdapter reads it in bindView to decide whether and how to show
     * the tick.
     */
    protected SelectionManager selectionManager;

    public DelegatingAdapter(ItemAdapter delegate, SelectionManager selectionManager) {
        this.delegate = delegate;
        this.selectionManager = selectionManager;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        return delegate.createView(position, parent);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent) {
        delegate.bindView(position, view, parent);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    /**
     * Ids are int here and only become long in BaseAdapterWrapper.getItemId.
     */
    @Override
    public int getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    /**
     * Returns false whatever the delegate's isItemViewTypePinned says.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks reach the delegate unchanged, with the position exactly as the list reported it.
        delegate.onItemClick(parent, view, position, id);
    }
}
