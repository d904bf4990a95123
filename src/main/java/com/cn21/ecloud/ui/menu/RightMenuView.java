/*
 * Menu of at most four fixed rows, each an icon, a label and a divider, inflated from one layout
 * into a separate content view that callers place elsewhere; this View itself draws none of it.
 * Rows are shown either by addItem, which fills the first GONE row, or by setItem with an index
 * from 0 to 3, and they are hidden by removeItem; getItem counts the visible rows. getContentView
 * runs hideLastDivider, so call it after the rows are final for the dividers to match.
 */
package com.cn21.ecloud.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

public class RightMenuView extends View {

	private Context mContext;
	/**
	 * Row containers; addItem treats a row as free only while it is GONE, so an INVISIBLE row
	 * counts as taken.
	 */
	private RelativeLayout item1Layout;
	private RelativeLayout item2Layout;
	private RelativeLayout item3Layout;
	private RelativeLayout item4Layout;
	private View mContentView;
	private ImageView item1Icon;
	private ImageView item2Icon;
	private ImageView item3Icon;
	private ImageView item4Icon;
	private TextView item1Text;
	private TextView item2Text;
	private TextView item3Text;
	private TextView item4Text;
	/**
	 * Dividers under rows 1–3 are toggled together with their rows; line4 is touched only by
	 * hideLastDivider.
	 */
	private View line1;
	private View line2;
	private View line3;
	private View line4;

	public RightMenuView(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	/*
	 * 初始化控件
	 */
	private void initViews() {
		// Inflated with no parent, so the row views exist before any caller attaches the content
		// view.
		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.right_pop_window, null);

		item1Layout = (RelativeLayout) mContentView
				.findViewById(R.id.item_layout_1);
		item2Layout = (RelativeLayout) mContentView
				.findViewById(R.id.item_layout_2);
		item3Layout = (RelativeLayout) mContentView
				.findViewById(R.id.item_layout_3);
		item4Layout = (RelativeLayout) mContentView
				.findViewById(R.id.item_layout_4);

		item1Icon = (ImageView) mContentView.findViewById(R.id.item_layout_1_iv);
		item2Icon = (ImageView) mContentView.findViewById(R.id.item_layout_2_iv);
		item3Icon = (ImageView) mContentView.findViewById(R.id.item_layout_3_iv);
		item4Icon = (ImageView) mContentView.findViewById(R.id.item_layout_4_iv);

		item1Text = (TextView) mContentView.findViewById(R.id.item_layout_1_txt);
		item2Text = (TextView) mContentView.findViewById(R.id.item_layout_2_txt);
		item3Text = (TextView) mContentView.findViewById(R.id.item_layout_3_txt);
		item4Text = (TextView) mContentView.findViewById(R.id.item_layout_4_txt);
		
		line1 = mContentView.findViewById(R.id.line_1);
		line2 = mContentView.findViewById(R.id.line_2);
		line3 = mContentView.findViewById(R.id.line_3);
		line4 = mContentView.findViewById(R.id.line_4);
	}

	/*
	 * 显示添加项
	 */
	public RightMenuView addItem(int icon, String title,
			View.OnClickListener listener) {
		// Example: with rows 1 and 2 shown, the next call fills row 3. If all four rows are shown,
		// the call changes nothing but still returns this for chaining.
		if (item1Layout.getVisibility() == View.GONE) {
			item1Layout.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			// An icon of 0 or a null title keeps whatever the layout already shows for that row.
			if (icon != 0)
				item1Icon.setImageResource(icon);
			if (title != null)
				item1Text.setText(title);
			// Unlike setItem, the listener is set even when null, replacing any earlier one.
			item1Layout.setOnClickListener(listener);
		} else if (item2Layout.getVisibility() == View.GONE) {
			item2Layout.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			if (icon != 0)
				item2Icon.setImageResource(icon);
			if (title != null)
				item2Text.setText(title);
			item2Layout.setOnClickListener(listener);
		} else if (item3Layout.getVisibility() == View.GONE) {
			item3Layout.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			if (icon != 0)
				item3Icon.setImageResource(icon);
			if (title != null)
				item3Text.setText(title);
			item3Layout.setOnClickListener(listener);
		} else if (item4Layout.getVisibility() == View.GONE) {
			item4Layout.setVisibility(View.VISIBLE);
			if (icon != 0)
				item4Icon.setImageResource(icon);
			if (title != null)
				item4Text.setText(title);
			item4Layout.setOnClickListener(listener);
		}

		return this;
	}

	/*
	 * 设置某个条目为特定值
	 */
	public void setItem(int position, int icon, String title,
			View.OnClickListener listener) {
		// Shows the row at a zero-based position, overwriting only a non-zero icon, a non-null
		// title and a non-null listener; positions outside 0–3 do nothing.
		if (position == 0) {
			item1Layout.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			if (icon != 0)
				item1Icon.setImageResource(icon);
			if (title != null)
				item1Text.setText(title);
			if (listener != null)
				item1Layout.setOnClickListener(listener);
		} else if (position == 1) {
			item2Layout.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			if (icon != 0)
				item2Icon.setImageResource(icon);
			if (title != null)
				item2Text.setText(title);
			if (listener != null)
				item2Layout.setOnClickListener(listener);
		} else if (position == 2) {
			item3Layout.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			if (icon != 0)
				item3Icon.setImageResource(icon);
			if (title != null)
				item3Text.setText(title);
			if (listener != null)
				item3Layout.setOnClickListener(listener);
		} else if (position == 3) {
			item4Layout.setVisibility(View.VISIBLE);
			if (icon != 0)
				item4Icon.setImageResource(icon);
			if (title != null)
				item4Text.setText(title);
			if (listener != null)
				item4Layout.setOnClickListener(listener);
		}
	}

	/*
	 * 从当前视图移除 position为指定值的条目
	 */
	public void removeItem(int position) {
		// Hides the row at a zero-based position and frees it for the next addItem; e.g. with rows
		// 0–2 shown, removeItem(1) followed by addItem refills row 1. Other positions are ignored.
		if (position == 0) {
			item1Layout.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		} else if (position == 1) {
			item2Layout.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		} else if (position == 2) {
			item3Layout.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		} else if (position == 3) {
			item4Layout.setVisibility(View.GONE);
		}
	}

	/*
	 * 返回填充View，确保不为空
	 */
	public View getContentView() {
		// mContentView is set in the constructor, so every call returns that same view.
		if (mContentView == null) {
			mContentView = LayoutInflater.from(mContext).inflate(
					R.layout.right_pop_window, null);
		}
		hideLastDivider();
		return mContentView;
	}

	/*
	 * 返回被添加的条目数目
	 */
	public int getItem() {
		// Counts only VISIBLE rows; e.g. rows 1 and 4 shown with rows 2–3 GONE gives 2.
		int result = 0;
		if (item1Layout.getVisibility() == View.VISIBLE) {
			result += 1;
		}
		if (item2Layout.getVisibility() == View.VISIBLE) {
			result += 1;
		}
		if (item3Layout.getVisibility() == View.VISIBLE) {
			result += 1;
		}
		if (item4Layout.getVisibility() == View.VISIBLE) {
			result += 1;
		}
		return result;
	}
	
	/*
	 * 隐藏PopWindow中最后条目下的分割线
	 */
	private void hideLastDivider() {
		// Each of the first three dividers first follows its row's visibility, then only the
		// lowest visible row loses its divider.
		line1.setVisibility(item1Layout.getVisibility());
		line2.setVisibility(item2Layout.getVisibility());
		line3.setVisibility(item3Layout.getVisibility());
		// Example: rows 1 and 3 visible and rows 2 and 4 GONE; line1 stays visible, line2 follows
		// its row to GONE, and line3 is hidden as the lowest divider.
		if(item4Layout.getVisibility() == View.VISIBLE) {
			line4.setVisibility(View.GONE);
		} else if(item3Layout.getVisibility() == View.VISIBLE) {
			line3.setVisibility(View.GONE);
		} else if(item2Layout.getVisibility() == View.VISIBLE) {
			line2.setVisibility(View.GONE);
		} else if(item1Layout.getVisibility() == View.VISIBLE) {
			line1.setVisibility(View.GONE);
		}
	}
}
