/*
 * Declares three hooks that build a list's header, empty-state and item views from a layout
 * inflater and parent group.
 */
package com.cn21.ecloud.common.viewfactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
	public View createHeaderView(LayoutInflater inflater, ViewGroup parent);
	
	public View createEmptyView(LayoutInflater inflater, ViewGroup parent);
	
	public View createItemView(LayoutInflater inflater, ViewGroup parent);
	
}
