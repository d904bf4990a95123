/*
 * Shows albums in a two-column grid by treating each adapter position as a row that holds two
 * albums, a left one at index row*2 and a right one at row*2+1. getView reuses a row view and its
 * holder, then bindRow picks placeholder colors for the row and fills each half through bindLeft
 * and bindRight. Each half registers a CoverLayoutListener that makes the cell square, loads the
 * cover through Glide at half the screen width, and in selection mode marks the album whose id
 * equals selectedAlbumId. Clicks go through the left and right click listener classes, which read
 * the shared listener field and report the tapped album.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.AppGlobals;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
	
	/**
	 * Each pair holds the left and right placeholder colors for one row; coverColorsFor rotates
	 * through the three pairs by row.
	 */
	private static final int[] albumCoverColorsA = {R.color.album_cover_color1, R.color.album_cover_color2};

	private static final int[] albumCoverColorsB = {R.color.album_cover_color2, R.color.album_cover_color3};

	private static final int[] albumCoverColorsC = {R.color.album_cover_color4, R.color.album_cover_color2};
	
	/**
	 * Albums per row; getCount and the index math in bindRow depend on this being two.
	 */
	private final int columnCount = 2;
	
	private List<Album> albums;
	
	/**
	 * Package-visible because LeftAlbumClickListener and RightAlbumClickListener read it when a
	 * cell is tapped; null means taps do nothing.
	 */
	AlbumSelectListener listener;
	
	private boolean selectionMode;
	
	/**
	 * Starts at -1, so no cell is marked as selected unless an album has that id.
	 */
	private long selectedAlbumId = -1;
	
	/**
	 * Translucent white laid over the selected cover; unselected cells get a fully transparent
	 * mask instead.
	 */
	private final int selectedMaskColor = Color.parseColor("#66ffffff");
	
	private Context mContext;

	public AlbumGridAdapter(Context context, boolean selectionMode) {
		this.mContext = context;
		this.selectionMode = selectionMode;
	}
	
	public void setOnAlbumSelectListener(AlbumSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The list is kept by reference, and notifyDataSetChanged makes the grid call getCount and
	 * getView again.
	 */
	public void setAlbums(List<Album> as) {
		albums = as;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Number of rows, rounding up for an odd album count: 5 albums give 5/2 = 2 plus 1 = 3
		// rows, and a null list gives 0.
		return albums == null ? 0 : albums.size() / columnCount + (albums.size() % columnCount > 0 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if(convertView == null) {
			// A new row is inflated only when there is no recycled view; the holder keeps its
			// child views so later rebinds skip findViewById.
			convertView = View.inflate(mContext, R.layout.album_cover_item, null);
			holder = new AlbumViewHolder();
			
			//左边一项
			holder.leftItem = convertView.findViewById(R.id.album_cover_left);
			holder.leftCover = (ImageView) holder.leftItem.findViewById(R.id.album_cover);
			holder.leftName = (TextView) holder.leftItem.findViewById(R.id.album_name);
			holder.leftCount = (TextView) holder.leftItem.findViewById(R.id.album_pic_count);
			holder.leftCheckBox = (ImageView) holder.leftItem.findViewById(R.id.pick_check_box);
			holder.leftMask = holder.leftItem.findViewById(R.id.album_selected_mask);

			//右边一项
			holder.rightItem = convertView.findViewById(R.id.album_cover_right);
			holder.rightCover = (ImageView) holder.rightItem.findViewById(R.id.album_cover);
			holder.rightName = (TextView) holder.rightItem.findViewById(R.id.album_name);
			holder.rightCount = (TextView) holder.rightItem.findViewById(R.id.album_pic_count);
			holder.rightCheckBox = (ImageView) holder.rightItem.findViewById(R.id.pick_check_box);
			holder.rightMask = holder.rightItem.findViewById(R.id.album_selected_mask);
			
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		//显示封面
		bindRow(holder, position);
		
		return convertView;
	}

	/**
	 * Row 2, for example, binds album 4 on the left and album 5 on the right.
	 */
	private void bindRow(AlbumViewHolder holder, final int position) {
		
		int[] colors = coverColorsFor(position);
		final int leftColor = colors[0];
		final int rightColor = colors[1];
		
		int leftPos = position * 2;
		bindLeft(holder, leftColor, leftPos);
		
		int rightPos = position * 2 + 1;
		bindRight(holder, rightColor, rightPos);
	}
	
	private void bindLeft(AlbumViewHolder holder, int leftColor, final int leftPos) {
		// The listener removes itself after one layout pass, so adding one on every bind sets the
		// height once per rebind.
		addSquareLayoutListener(holder.leftItem);
		// A row always has a left album, since getCount never counts a row past the last album.
		final Album leftAlbum = albums.get(leftPos);
		
		holder.leftItem.setOnClickListener(new LeftAlbumClickListener(this, leftAlbum));
		
		// The name is reset to empty when missing, so a recycled row does not keep the previous
		// album's name.
		if(!TextUtils.isEmpty(leftAlbum.name)) {
			holder.leftName.setText(leftAlbum.name);
		} else {
			holder.leftName.setText("");
		}
		holder.leftCount.setText("-" + leftAlbum.count + "-");
		// Half the screen width after subtracting the divider, e.g. (1080 - 10) / 2 = 535, so
		// Glide decodes a 535x535 square that fits the squared cell.
		int coverWidth = (AppGlobals.screenWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.album_list_divider_height)) / 2;
    	Glide.with(mContext)
			.load(leftAlbum.largeUrl)
			.override(coverWidth, coverWidth)
			.placeholder(mContext.getResources().getDrawable(leftColor))
			.centerCrop()
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.crossFade()
			.into(holder.leftCover);
    	
    	// Both branches set check box, mask and color explicitly, because a recycled row may carry
    	// the state of another album.
    	if(selectionMode) {
    		holder.leftCheckBox.setVisibility(View.VISIBLE);
    		holder.leftMask.setVisibility(View.VISIBLE);

    		if(selectedAlbumId == leftAlbum.albumId) {
    			holder.leftCheckBox.setImageResource(R.drawable.album_selected_icon);
    			holder.leftMask.setBackgroundColor(selectedMaskColor);
    		} else {
    			holder.leftCheckBox.setImageResource(R.drawable.album_unselected_icon);
    			holder.leftMask.setBackgroundColor(0x00000000);
    		}
    	} else {
    		//非选择模式隐藏勾 勾遮罩
    		holder.leftCheckBox.setVisibility(View.GONE);
    		holder.leftMask.setVisibility(View.GONE);
    	}
	}
	
	private void bindRight(AlbumViewHolder holder, int rightColor, final int rightPos) {
		addSquareLayoutListener(holder.rightItem);
		
		// On the last row of an odd album count there is no right album.
		if(rightPos < albums.size()) {
			holder.rightItem.setVisibility(View.VISIBLE);
			final Album rightAlbum = albums.get(rightPos);
			holder.rightItem.setOnClickListener(new RightAlbumClickListener(this, rightAlbum));
			if(!TextUtils.isEmpty(rightAlbum.name)) {
				holder.rightName.setText(rightAlbum.name);
			} else {
				holder.rightName.setText("");
			}
			holder.rightCount.setText("-" + rightAlbum.count + "-");
			
			int coverWidth = (AppGlobals.screenWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.album_list_divider_height)) / 2;
	    	Glide.with(mContext)
				.load(rightAlbum.largeUrl)
				.override(coverWidth, coverWidth)
				.placeholder(mContext.getResources().getDrawable(rightColor))
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.crossFade()
				.into(holder.rightCover);
	    	
	    	if(selectionMode) {
	    		holder.rightCheckBox.setVisibility(View.VISIBLE);
	    		holder.rightMask.setVisibility(View.VISIBLE);
	    		
	    		if(selectedAlbumId == rightAlbum.albumId) {
	    			holder.rightCheckBox.setImageResource(R.drawable.album_selected_icon);
	    			holder.rightMask.setBackgroundColor(selectedMaskColor);
	    		} else {
	    			holder.rightCheckBox.setImageResource(R.drawable.album_unselected_icon);
	    			holder.rightMask.setBackgroundColor(0x00000000);
	    		}
	    	} else {
	    		//非选择模式隐藏勾 勾遮罩
	    		holder.rightCheckBox.setVisibility(View.GONE);
	    		holder.rightMask.setVisibility(View.GONE);
	    	}
		} else {
			// INVISIBLE rather than GONE keeps the empty half's space, so the left cell stays half
			// width; the hidden cell keeps its old content and click listener.
			holder.rightItem.setVisibility(View.INVISIBLE);
		}
	}

	private void addSquareLayoutListener(final View view) {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new CoverLayoutListener(this, view));
	}
	
	/**
	 * Row 0 gets pair A, row 1 pair B, row 2 pair C, and row 3 pair A again; row 4, for example,
	 * uses album_cover_color2 on the left and album_cover_color3 on the right.
	 */
	private int[] coverColorsFor(int position) {
		int[] colorArr = albumCoverColorsA;
		
		int colorType = position % 3;
		
		switch (colorType) {
		case 0:
			colorArr = albumCoverColorsA;
			break;
		case 1:
			colorArr = albumCoverColorsB;
			break;
		case 2:
			colorArr = albumCoverColorsC;
			break;
		}
		
		return colorArr;
	}
	
	/**
	 * Does not refresh the grid itself; the new mark shows once rows are bound again, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setSelectedAlbumId(long selectedAlbumId) {
		this.selectedAlbumId = selectedAlbumId;
	}
	
	/**
	 * Receives the album whose cell was tapped, in both selection and normal mode.
	 */
	public interface AlbumSelectListener {
		void onAlbumSelected(Album album);
	}
	
	private class AlbumViewHolder {
		
		private View leftItem;
		
		private ImageView leftCover;
		
		private TextView leftName;

		private TextView leftCount;
		
		private ImageView leftCheckBox;
		
		private View leftMask;
		
		private View rightItem;
		
		private ImageView rightCover;
		
		private TextView rightName;
		
		private TextView rightCount;
		
		private ImageView rightCheckBox;
		
		private View rightMask;
	}
}
