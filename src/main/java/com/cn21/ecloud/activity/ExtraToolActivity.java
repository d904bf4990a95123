/*
 * Shows a list of optional tools, built here as one WPS entry, inside the common layout, with " +
 * " when the app is missing and " — " when it is installed. onCreate inflates the tool view into
 * the fragment container, sets up the header and list, and builds the adapter. onResume builds the
 * adapter again, so the hint follows installs or removals made while the screen was away. openWps
 * uses the same installed check to open either the system uninstall screen or the download
 * address.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtraToolActivity extends BaseActivity 
{
	//	是否设置上下区域
	private int topPadding=-1;
	private int bottomMargin=-1;
	private final int defaultPadding = 0;
	
	/**
	 * Dismissed in onDestroy if one was created.
	 */
	LoadingDialog dialog = null;
	
	private XListView mListView;
	/**
	 * Same object as this, used as the context for the install check.
	 */
	BaseActivity activity;
	
	//	标题栏和适配器
	private HeaderBar headerLayout;
	SimpleAdapter   adapter;

	private AdapterView.OnItemClickListener mOnItemClickListener = new ExtraToolItemClickListener(this);
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonui);
		
		activity = this;
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.fragment_container);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then attached to the container by addView.
		View view = inflater.inflate(R.layout.extra_tools, null);
		layout.addView(view);
		
		initTitleBar();   // 初始化标题栏
		initListView(view);
		
		if(bottomMargin != -1){
			mListView.setOutlineBottomMargin(bottomMargin);
		}
		
		// Because onResume also calls initAdapter, the first launch builds the adapter twice.
		initAdapter();
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		View   dividerView;
		ImageView iconView;
		TextView  titleView;
		TextView  hintView;
	}
	
	/**
	 *  
	 *	函数功能描述：适配器
	 * 	class 追溯属于它外部类的一个对象，因此在非静态方法里面可直接new这个类，而在静态方法中引用 .new 
	 */
	private class ToolAdapter extends SimpleAdapter{
		public ToolAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) 
		{
			// Each item is a map with an Integer icon resource and text under "txt" and "hint".
			final HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
			ViewHolder holder;
			// New rows are inflated and get a holder; recycled rows reuse the stored holder.
			if (view == null) {
				view = LayoutInflater.from(getBaseContext()).inflate(R.layout.extra_tools_item, null);
				
				holder = new ViewHolder();
				
				holder.dividerView = view.findViewById(R.id.above_line);
				holder.iconView = (ImageView) view.findViewById(R.id.icon);
				holder.titleView = (TextView) view.findViewById(R.id.item_txt);
				holder.hintView = (TextView) view.findViewById(R.id.add_remove_app);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			//	显示第一个项的分割线
			if (position == 0) {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			
			// The values are set here, not through the from/to mapping, so the "icon" entry must
			// be a drawable resource id.
			holder.iconView.setImageResource((Integer) item.get("icon"));
			holder.titleView.setText((String)item.get("txt"));
			holder.hintView.setText((String)item.get("hint"));
			
			return view;
		}
	}
	
	/**
	 * 函数功能描述：加载适配器
	 */
	private void initAdapter()
	{
		// Keys and view ids line up by position: icon, title text, then hint.
		String from[] = { "icon", "txt", "hint"};
		int to[] = { R.id.icon, R.id.item_txt, R.id.add_remove_app};
		adapter = new ToolAdapter(this, buildItems(), R.layout.extra_tools_item, from, to);
		mListView.setAdapter(adapter);
	}
	
	/**
	 * 函数功能描述：构建ListView 的内容Item
	 * @return
	 */
	private List<HashMap<String, Object>> buildItems() 
	{
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.wps_icon);
		map.put("txt", "WPS");
		// The hint shows the action a tap will take: " — " to remove, " + " to install.
		if (CommonUtils.isAppInstalled(this, "cn.wps.moffice_eng")) {
			map.put("hint", " — ");
		} else {
			map.put("hint", " + ");
		}
		list.add(map);

		return list;
	}
	
	/**
	 * 函数功能描述：初始化标题栏
	 */
	private void initTitleBar() 
	{
		headerLayout = new HeaderBar(this);
		headerLayout.h_title.setText("增强工具");
		headerLayout.transferLayout.setVisibility(View.GONE);
		headerLayout.h_right.setVisibility(View.GONE);
		headerLayout.h_left_rlyt.setOnClickListener(new ExtraToolCloseListener(this));
	}
	
	/**
	 * 函数功能描述：初始化列表
	 * @param contentView
	 */
	private void initListView(View contentView){
		mListView = (XListView) contentView.findViewById(R.id.listview);
		mListView.setHeaderDividersEnabled(false);
		mListView.setPullLoadEnable(false);
		mListView.setFooterViewEnable(false);
		mListView.setAdapter(null);
		mListView.setFooterDividersEnabled(false);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(mOnItemClickListener);
		if(topPadding != -1){
			mListView.setPaddingTop(topPadding);
		}
		if(bottomMargin != -1){
			mListView.setOutlineBottomMargin(bottomMargin);
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// 返回本页面时重新构建列表，使安装/卸载提示与当前状态一致
		initAdapter();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	//	安装或者卸载软件
	final void openWps()
	{
		if (CommonUtils.isAppInstalled(activity, "cn.wps.moffice_eng")) {
			uninstallApp("cn.wps.moffice_eng");
		} else {
			// The download address comes from string resources.
			openUrl(getString(R.string.wps_download_url));
		}
	}
	
	
	//	打开网址
	private void openUrl(String url)
	{
		// If no app can open the URL, the error is caught and a toast is shown.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(this, "无法下载WPS");
		}
	}
	
	//	卸载一个应用
	private void uninstallApp(String packageName)
	{
		// ACTION_DELETE with a "package:" URI asks the system to uninstall that package.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivity(uninstallIntent);
	}
}
