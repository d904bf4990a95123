/*
 * ListView that, on each ACTION_DOWN, picks a selector drawable from the touched row's place in
 * the list, so the pressed highlight matches first, last, single or middle rows; the interception
 * result from ListView is returned unchanged.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cn21.corp.cloud.R;

public class CornerListView extends ListView {
	
	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
    }
	
	public CornerListView(Context context, AttributeSet attrs) {
       super(context, attrs);
    }
	
	public CornerListView(Context context) {
	       super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        int positoin;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                positoin = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A touch outside any row leaves the selector as it was.
                if (positoin == INVALID_POSITION) {
                    return result;
                }
                // Example without headers: a one-row list gets allround, and in a three-row list
                // row 0 gets first, row 2 end and row 1 normal. With headers, row 0 switches to
                // end only when it is also the last row.
                if (positoin == 0) {
                    // 设置item的背景
                    if(this.getHeaderViewsCount()>0){
                        if(positoin==this.getAdapter().getCount()-1){
                            this.setSelector(R.drawable.corner_listview_end);
                        }
                        return result;
                    }
                    if(positoin==this.getAdapter().getCount()-1){
                        this.setSelector(R.drawable.corner_listview_allround);
                        return result;
                    }
                    this.setSelector(R.drawable.corner_listview_first);
                    
                } else if(positoin == this.getAdapter().getCount()-1){
                    this.setSelector(R.drawable.corner_listview_end);
                }else {
                    this.setSelector(R.drawable.corner_listview_normal);
                }
             }
         }
        return result;
    }
}
