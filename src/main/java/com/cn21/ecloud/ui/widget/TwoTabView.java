/*
 * A two-tab bar that inflates two_tabview and finds its two containers and titles by id. It then
 * adds the inflated view as a full-width child. Both containers share one TwoTabClickListener
 * built with this view. The first tab starts selected with white text and selectedTab starts at
 * FIRST_TAB. Callers set titles, the second title's colour and an OnTwoTabClickListener, and can
 * reach the containers through the getters.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

public class TwoTabView extends LinearLayout {
	
	public enum TwoTabPosition {FIRST_TAB, SECOND_TAB}
	
	public interface OnTwoTabClickListener {
		void onTabClick(View v, TwoTabPosition position);
	}

	LinearLayout firstTab;
	LinearLayout secondTab;
	
	private Context context = null;
	TextView f_text;
	TextView s_text;

	/**
	 * The starting value matches initView, which marks only the first container as selected.
	 */
	TwoTabPosition selectedTab = TwoTabPosition.FIRST_TAB;
	
	OnTwoTabClickListener tabClickListener;

	/**
	 * Created in a field initializer, so it exists before the constructor's initView call attaches
	 * it.
	 */
	private OnClickListener clickListener = new TwoTabClickListener(this);

	public TwoTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TwoTabView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public void setOnTabViewClickListener(OnTwoTabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}
	
	public void setTexts(String firstText, String secondText) {	
		f_text.setText(firstText);
		s_text.setText(secondText);
	}
	
	public void setFirstText(String firstText) {	
		f_text.setText(firstText);
	}
	public void setSecondText(String secondText) { 
		s_text.setText(secondText);
	}
	
	/**
	 * Takes a resolved colour int, not a resource id, because it is passed straight to
	 * setTextColor.
	 */
	public void setSecondTextColor(int secondTextColor) { 
		s_text.setTextColor(secondTextColor);
	}

	/**
	 * Returns the same container that carries the shared click listener and the selected state.
	 */
	public View getFirstTab(){
		return firstTab;
	}

	public View getSecondTab(){
		return secondTab;
	}
	
	private void initView() {
		// Inflated with no parent, so the layout params given to addView below are the ones that
		// apply.
		View v = View.inflate(context, R.layout.two_tabview, null);
		firstTab= (LinearLayout) v.findViewById(R.id.first_tab_llyt);
		secondTab = (LinearLayout) v.findViewById(R.id.second_tab_llyt);
		f_text = (TextView) v.findViewById(R.id.first_tab_title);
		s_text = (TextView) v.findViewById(R.id.second_tab_title);
		
		firstTab.setSelected(true);
		// Only the first title gets an explicit colour here, and the second keeps whatever
		// two_tabview gives it.
		f_text.setTextColor(Color.parseColor("#ffffff"));
		firstTab.setOnClickListener(clickListener);
		secondTab.setSelected(false);
		secondTab.setOnClickListener(clickListener);
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
