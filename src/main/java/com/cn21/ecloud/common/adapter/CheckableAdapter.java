/*
 * Decorates another ItemAdapter so each row gets a selection tick at its right edge. createView
 * wraps the delegate's view in a FrameLayout, with the delegate's view as child 0 and an ImageView
 * as child 1. bindView depends on that order: it binds child 0 through the delegate and sets the
 * tick from the shared SelectionManager.
 */
package com.cn21.ecloud.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * wrap the origin adapter
 */
public class CheckableAdapter extends DelegatingAdapter {

    public CheckableAdapter(ItemAdapter delegate, SelectionManager selectionManager) {
        super(delegate, selectionManager);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        View item = delegate.createView(position, parent);
        FrameLayout container = new FrameLayout(item.getContext());
        container.addView(item);
        View checkBox = createCheckBox(item.getContext());
        if(checkBox != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Right-aligned and vertically centred, 15dp in from the right edge, and drawn over
            // the row because it is added after it.
            params.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
            params.setMargins(0,0, CommonUtils.dpToPx(item.getContext(), 15.0F), 0);
            checkBox.setLayoutParams(params);
            container.addView(checkBox);
        }
        return container;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent) {
        // Views passed here must come from createView above, since child 1 is cast to ImageView
        // and any other layout breaks that cast.
        ViewGroup container = (ViewGroup) view;
        if(container.getChildCount() > 0){
            View inContainer = container.getChildAt(0);
            delegate.bindView(position, inContainer, container);
        }
        if(container.getChildCount() > 1){
            ImageView imageView = (ImageView) container.getChildAt(1);

            // The tick shows only in selection mode on selectable positions, using the pressed
            // drawable when selected and the normal one otherwise. In every other case it is GONE,
            // which also clears a stale tick on a recycled row.
            if (selectionManager.isSelectionMode() && selectionManager.isSelectable(position)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(selectionManager.isSelected(position) ?
                        R.drawable.transfer_select_press : R.drawable.transfer_select_normal);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private View createCheckBox(Context ctx){
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(R.drawable.transfer_select_normal);
        return imageView;
    }
}
