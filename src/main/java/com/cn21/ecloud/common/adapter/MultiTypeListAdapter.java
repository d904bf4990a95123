/*
 * Drives a list from a flat list of typed items, handing each position to the TypeDelegate
 * registered for its type, which creates, binds and handles clicks. Subclasses supply items and
 * delegates through createItems and createTypeDelegates, which run only when loadItems and
 * loadTypeDelegates are called. Until both have run, createView returns null and bindView and
 * clicks do nothing. getCount reports 0 until items are loaded.
 */
package com.cn21.ecloud.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import java.util.List;
import java.util.Map;

/**
 * an adapter which contains multiple delegates and
 * every item has its own type to decide which type delegate should handle
 */
public abstract class MultiTypeListAdapter implements ItemAdapter {
    /**
     * Handles one item type; bindView and handleItemClick receive the item's obj rather than the
     * ListItem wrapping it.
     */
    public static interface TypeDelegate {
        View createView(int position, ViewGroup parent);
        void bindView(View view, Object obj, ViewGroup parent, int position);
        void handleItemClick(int position, View view, ViewGroup parent, Object item);
    }

    public class ListItem{
        public int type;
        public Object obj;
    };

    private List<ListItem> items;

    /**
     * Keys must cover every type used in items; a type with no delegate makes the lookups below
     * return null.
     */
    private Map<Integer, TypeDelegate> typeDelegates;

    /**
     * you need to load items first.
     */
    public void loadItems(){
        this.items = createItems();
    }

    /**
     * you need to create delegates before work
     */
    public void loadTypeDelegates(){
        this.typeDelegates = createTypeDelegates();
    }

    /**
     * create items.
     */
    protected abstract List<ListItem> createItems();

    protected abstract Map<Integer, TypeDelegate> createTypeDelegates();

    @Override
    public View createView(int position, ViewGroup parent) {
        View view = null;
        if(items != null && typeDelegates != null){
            ListItem listItem = items.get(position);
            TypeDelegate delegate = typeDelegates.get(listItem.type);
            view = delegate.createView(position, parent);
        }
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent) {
        if(items != null && typeDelegates != null){
            ListItem listItem = items.get(position);
            TypeDelegate delegate = typeDelegates.get(listItem.type);
            delegate.bindView(view, listItem.obj, parent, position);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items != null && position >= 0 && position < items.size()) ? items.get(position).obj : null;
    }

    @Override
    public int getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeDelegates == null? 0: typeDelegates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw ListItem type. Android's ListView expects values from 0 to
        // getViewTypeCount() - 1, so delegate keys need to be numbered that way.
        return items == null ? 0 : items.get(position).type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // When the list has header views, its adapter is a HeaderViewListAdapter and click
        // positions include the headers; subtracting their count maps back to items. Example: 2
        // headers and a click at 5 gives item 3, while a click on a header goes negative and is
        // ignored.
        Adapter adapter = parent.getAdapter();
        if(adapter instanceof HeaderViewListAdapter){
            position -= ((HeaderViewListAdapter)adapter).getHeadersCount();
        }
        if(items != null && typeDelegates != null && position >= 0){
            ListItem listItem = items.get(position);
            TypeDelegate delegate = typeDelegates.get(listItem.type);
            delegate.handleItemClick(position, view, parent, listItem.obj);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }
}
