/*
 * Turns a list of month strings in yyyy-MM form into a flat, two-type list for a calendar photo
 * view: one header item per month, followed by one item per week row laid out Monday to Sunday.
 * createItems builds these items from dates and the per-day cover map, and createTypeDelegates
 * pairs each item type with the delegate that inflates and binds it. Row binding turns a week
 * index and start offset into day numbers, hides cells outside the month, and loads the cover
 * whose shoot time falls on that day. positionMap, filled while items are built, lets callers find
 * a month header's list position.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.thumbnail.ThumbNailCanceller;
import com.cn21.ecloud.common.thumbnail.ThumbNailLoaderAgent;
import com.cn21.ecloud.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthViewDateListWorker extends MultiTypeListAdapter
{
	/**
	 * Integer width of one day cell, a seventh of the screen; createView also uses it as each
	 * cell's height, so cells come out square.
	 */
	public static final int cellSize = AppGlobals.screenWidth / 7;
	private Context mContext;
	private List<String> dates;
	private PriorityCache<Long, Bitmap> bitmapCache;
	private int firstDayOfWeek = Calendar.MONDAY;
	private int daysPerWeek = 7;
	/**
	 * Calendar day-of-week of the current month's first day, Sunday 1 to Saturday 7; createItems
	 * overwrites it for each month before calling computeStartOffset, which reads it.
	 */
	private int weekdayOfFirstDay = 0;
	/**
	 * Maps each month string to the list position of its header item.
	 */
	private Map<String, Integer> positionMap = new HashMap<String, Integer>();
	DateClickListener listener;
	/**
	 * Keyed by month string; each row item copies the whole month's list, so later changes to this
	 * map only show after the items are rebuilt.
	 */
	private HashMap<String, List<CoverFile>> imagesByDate = new HashMap<String, List<CoverFile>>();//每天图片

	public MonthViewDateListWorker(Context context, List<String> dates, DateClickListener listener)
	{
		this.mContext = context;
		this.dates = dates;
		this.listener = listener;
		// createItems reads dates and createTypeDelegates hands listener to ImagesLineAdapter, so
		// both fields are set before items and delegates are loaded.
		loadItems();
		loadTypeDelegates();
		bitmapCache = new PriorityCache<Long, Bitmap>(50, 20);
	}

	// Position of the month's first day in a Monday-based week row, minus one
	private int computeStartOffset()
	{
		// Example: a month starting on Wednesday (4) gives 4 - 2 - 1 = 1; one starting on Sunday
		// (1) wraps to 1 + 7 = 8, giving 5; one starting on Monday gives -1.
		return (weekdayOfFirstDay < firstDayOfWeek ? (weekdayOfFirstDay + daysPerWeek) : weekdayOfFirstDay) - firstDayOfWeek - 1;
	}
	
	/**
	 * One week row of a month; covers holds every cover of that month, not just this week's, and
	 * bindView picks each day's cover by shoot time.
	 */
	public static class ImagesLineItem
	{
		public String date;
		public List<CoverFile> covers;
		public int weekIndex;
		public int startOffset;
		public int maxDay;
		
		public ImagesLineItem(String date, List<CoverFile> covers, int weekIndex, int startOffset, int maxDay)
		{
			this.date = date;
			this.covers = new ArrayList<CoverFile>();
			this.covers.addAll(covers);
			this.weekIndex = weekIndex;
			this.startOffset = startOffset;
			this.maxDay = maxDay;
		}
	}

	@Override
	protected List<ListItem> createItems()
	{
		List<ListItem> items = new ArrayList<ListItem>();
		if (dates != null) {
			// Counts the items added so far, so it equals the list position of the next item; the
			// header's position is recorded before the week rows raise it.
			int currentGroupId = 0;
			for (int i = 0; i < dates.size(); i++){
				String date = dates.get(i);	
				
				ListItem item = new ListItem();
				item.type = ItemType.DATE_ITEM.ordinal();
				item.obj = new DateItem(date, currentGroupId);
				items.add(item); 
				
				positionMap.put(date, currentGroupId);
				currentGroupId++;
				
				// Each date must parse as yyyy-MM; the calendar is then moved to the month's first
				// day to read its weekday and its number of days.
				Date d = DateUtils.parseDate(date, "yyyy-MM");
				Calendar ca = Calendar.getInstance(Locale.getDefault());
				ca.setTimeInMillis(d.getTime());
				
				ca.set(Calendar.DAY_OF_MONTH, 1); // First day of the month
				int iWeekNum = ca.getActualMaximum(Calendar.WEEK_OF_MONTH);
				int maxDayOfThisMonth = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
				weekdayOfFirstDay = ca.get(Calendar.DAY_OF_WEEK);
				int startOffset = computeStartOffset();
				// An offset of 5 means the month begins on Sunday, the last column, so one more
				// row is added.
				if (startOffset == 5) {
					iWeekNum++;
				}
				// The last row starts at day (rows - 1) * 7 - startOffset; when that passes maxDay
				// the row would be empty and is dropped. Example: 28 days starting Monday, offset
				// -1, with 5 rows gives 28 - 1 = 27 < 28, leaving 4 rows.
				if (maxDayOfThisMonth + startOffset < (iWeekNum - 1) * daysPerWeek) {
					iWeekNum--;
			        }
				 ca.set(Calendar.DAY_OF_MONTH, -startOffset);

				 for (int weekIndex = 0;weekIndex < iWeekNum;  weekIndex++) {
			            
					 item = new ListItem();
		             item.type = ItemType.IMAGES_LINE.ordinal();	            
		           	 List<CoverFile> coverList = new ArrayList<CoverFile>(7);	           	
		             // Every row of the month receives that whole month's covers, or an empty list
		             // when the month has no entry.
		             List<CoverFile> list = imagesByDate.get(date);	            
		            if(list != null)
		            {
		            		coverList.addAll(list);
		           	}
		             item.obj = new ImagesLineItem(date,  coverList, weekIndex, startOffset,maxDayOfThisMonth);
		             items.add(item);
		             currentGroupId++;
				 }		
			}
		}
		
		return items;
	}

	
	@Override
	protected Map<Integer, TypeDelegate> createTypeDelegates() {
		Map<Integer, TypeDelegate> delegates = new HashMap<Integer, TypeDelegate>();
		delegates.put(ItemType.DATE_ITEM.ordinal(), new DateItemAdapter());
		delegates.put(ItemType.IMAGES_LINE.ordinal(), new ImagesLineAdapter(listener));
		return delegates;
	}

	public String getDateAt(int position)
	{
		Object item = getItem(position);
		if (item instanceof ImagesLineItem) {
			ImagesLineItem imagesLine = (ImagesLineItem) item;
			if (imagesLine != null) {
				return imagesLine.date;
			}
		} else if (item instanceof DateItem) {
			DateItem dateItem = (DateItem) item;
			if (dateItem != null) {
				return dateItem.date;
			}
		}
		return null;
	}

	public int getGroupPosition(String date)
	{
		// Unknown months fall back to position 0.
		return positionMap.get(date) != null ? positionMap.get(date).intValue() : 0;
	}
	
	class DateItemAdapter implements TypeDelegate
	{
		final MonthViewDateListWorker worker = MonthViewDateListWorker.this;

		@Override
		public View createView(int type, ViewGroup parent)
		{
			View view = LayoutInflater.from(mContext).inflate(R.layout.month_view_date_show, null, false);
			view.setTag(new DateViewHolder(view));
			return view;
		}

		@Override
		public void bindView(View view, Object obj, ViewGroup parent, final int position)
		{
			final DateItem dateItem = (DateItem)obj;
			DateViewHolder holder = (DateViewHolder)view.getTag();
			holder.dateItem = dateItem;
			
			Date d = DateUtils.parseDate(dateItem.date, "yyyy-MM");
			Calendar ca = Calendar.getInstance(Locale.getDefault());
			ca.setTimeInMillis(d.getTime());
			int month=ca.get(Calendar.MONTH)+1;
			// Calendar months are zero-based, hence the + 1; the month is padded to two digits, so
			// March shows as 03.
			String monthStr = month < 10 ? "0" +String.valueOf(month) : String.valueOf(month);
			String yearStr =String.valueOf(ca.get(Calendar.YEAR));
			// The header shows year and month with their unit characters; the year view shows the
			// year alone and gets a click listener carrying that year.
			holder.dateShowTxt.setText(yearStr+"年"+monthStr+"月");
			holder.yearTv.setText(yearStr+"年");
			holder.yearTv.setOnClickListener(new MonthDateClickListener(this,yearStr));
		}

		@Override
		public void handleItemClick(int type, View view, ViewGroup parent, Object obj)
		{
		}
		
	}
	
	class ImagesLineAdapter implements TypeDelegate
	{
		ThumbNailCanceller imageLoader;
		DateClickListener listener;
		
		public ImagesLineAdapter(DateClickListener listener){
			this.listener = listener;	
			// mContext must be a BaseActivity; any other Context fails this cast when the
			// delegates are created.
			imageLoader = new ThumbNailLoaderAgent(((BaseActivity)mContext).getWorkExecutor(), 
						((BaseActivity)mContext).getRequestManager());		
		}
		
		@Override
		public View createView(int type, ViewGroup parent)
		{
			View view = LayoutInflater.from(mContext).inflate(R.layout.month_view_images_show, null, false);
			ImgsViewHolder holder = new ImgsViewHolder(view);
			
			for(int i = 0;i<7;i++)
			{
				RelativeLayout dayLayout = holder.getDayLayout(i);
				ViewGroup.LayoutParams para=dayLayout.getLayoutParams();
				para.height = cellSize;
			}
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Object obj, ViewGroup parent, final int position)
		{
			Logger2.v("MonthViewDateListWorker", "position== " + position);
			ImagesLineItem imagesLine =(ImagesLineItem)obj;
			ImgsViewHolder imgHolder = (ImgsViewHolder)view.getTag();
			imgHolder.weekLine = imagesLine;
			for (int i = 0; i < 7; i++) {
				imgHolder.getDayLayout(i).setVisibility(View.VISIBLE);//每天
				// day is the day of month in column i; in week 0, column startOffset + 1 holds day
				// 1. Example: offset 1 gives -1 and 0 in the first two columns of week 0, then day
				// 1 in the Wednesday column.
				int day = (imgHolder.weekLine.weekIndex * daysPerWeek) + i - imgHolder.weekLine.startOffset;
				
				// Cells before day 1 in the first row and past maxDay in any row are hidden, yet
				// they still get text, an image lookup and a listener for their out-of-range day
				// number.
				if ((imgHolder.weekLine.weekIndex == 0 && i <= imgHolder.weekLine.startOffset)
				   || ((day>imgHolder.weekLine.maxDay))){
					imgHolder.getDayLayout(i).setVisibility(View.INVISIBLE);
		        }
				setDayBackground(imgHolder, imgHolder.weekLine.weekIndex);
				
				imgHolder.getDayText(i).setText(String.valueOf(day));
				// The day is zero-padded and joined to the month, giving yyyy-MM-dd; day 7 becomes
				// 07.
				String dayStr = day<10 ? "0"+day : String.valueOf(day);
				String fullDateStr = imgHolder.weekLine.date +"-"+dayStr;				
				String smallUrl = findSmallUrl(fullDateStr, imgHolder.weekLine.covers);
				loadImage(imgHolder.getShowImg(i), smallUrl);
				imgHolder.getShowImg(i).setOnClickListener(new MonthImageClickListener(this,smallUrl,fullDateStr));
			}
			
		}

		@Override
		public void handleItemClick(int type, View view, ViewGroup parent, Object obj)
		{
		}
			
		/**
		 * Compares the first ten characters of each shoot time with fullDate and keeps the last
		 * match, or null if none matches; each shootTime must be at least ten characters long.
		 */
		private String findSmallUrl(String fullDate,List<CoverFile> coverFileList)
		{
			String smallUrl = null;
			if(coverFileList != null){
				for(CoverFile mediaItem: coverFileList){	
					if(fullDate.equals(mediaItem.shootTime.substring(0, 10))){
						smallUrl = mediaItem.smallUrl;
					}
				}
				}
			return smallUrl;
		}
		
		/**
		 * Glide caches the source image on disk and cross-fades it into the view.
		 */
		private void loadImage(ImageView imageView,String imgUrl){
         Glide.with(mContext)
         .load(imgUrl)
         .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
         .into(imageView);
		}
		
		/**
		 * Colours the seven image backgrounds of a row from a pattern that repeats every six rows,
		 * where values 1 to 4 pick res[0] to res[3]. Example: weekIndex 7 uses pattern row 1, so
		 * column 0 gets value 1 and month_view_bg_1.
		 */
		private void setDayBackground(ImgsViewHolder holder,int weekIndex){
			int[][] bgPattern = {
					{4, 2, 1, 2, 1, 3, 2},
		            {1, 3, 4, 1, 2, 4, 1},
					{2, 1, 2, 3, 1, 2, 4},
					{1, 4, 3, 1, 2, 1, 3},
					{4, 1, 2, 1, 3, 1, 2},
					{3, 2, 1, 2, 1, 3, 2},};
			int[] res = {R.color.month_view_bg_1,R.color.month_view_bg_2, R.color.month_view_bg_3, R.color.month_view_bg_4};
			 for (int j = 0; j < 7; j++)
		      {
				 int x = bgPattern[weekIndex%6][j];
		        holder.getShowImg(j).setBackgroundResource(res[x-1]);
		      }
		}
		
	}
	
	/**
	 * Replaces the per-day cover map and rebuilds the items, because rows copy their covers only
	 * when they are created.
	 */
	public void setImagesByDate(HashMap<String, List<CoverFile>> imagesByDate){
		this.imagesByDate = imagesByDate;
		loadItems();
	}
	
	private class DateItem
	{
		public String date;
		public int groupId;
		
		public DateItem(String date, int groupId)
		{
			super();
			this.date = date;
			this.groupId = groupId;
		}
	}

	public class DateViewHolder
	{
		public DateItem dateItem;
		@InjectView(R.id.month_of_year_txt) TextView dateShowTxt;
		@InjectView(R.id.year_txt) TextView yearTv;

		public DateViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}
	
	public class ImgsViewHolder
	{
		@InjectView(R.id.day_rlyt1) RelativeLayout dayRlyt1;
        @InjectView(R.id.day_rlyt2) RelativeLayout dayRlyt2;
        @InjectView(R.id.day_rlyt3) RelativeLayout dayRlyt3;
        @InjectView(R.id.day_rlyt4) RelativeLayout dayRlyt4;
        @InjectView(R.id.day_rlyt5) RelativeLayout dayRlyt5;
        @InjectView(R.id.day_rlyt6) RelativeLayout dayRlyt6;
        @InjectView(R.id.day_rlyt7) RelativeLayout dayRlyt7;
        
        @InjectView(R.id.day_show_img1) public ImageView showImg1;
        @InjectView(R.id.day_show_img2) public ImageView showImg2;
        @InjectView(R.id.day_show_img3) public ImageView showImg3;
        @InjectView(R.id.day_show_img4) public ImageView showImg4;
        @InjectView(R.id.day_show_img5) public ImageView showImg5;
        @InjectView(R.id.day_show_img6) public ImageView showImg6;
        @InjectView(R.id.day_show_img7) public ImageView showImg7;

        @InjectView(R.id.day_txt1) TextView dayTxt1;
    	@InjectView(R.id.day_txt2) TextView dayTxt2;
    	@InjectView(R.id.day_txt3) TextView dayTxt3;
    	@InjectView(R.id.day_txt4) TextView dayTxt4;
    	@InjectView(R.id.day_txt5) TextView dayTxt5;
    	@InjectView(R.id.day_txt6) TextView dayTxt6;
    	@InjectView(R.id.day_txt7) TextView dayTxt7;

		public ImagesLineItem weekLine;
		List<WeakReference<Cancelable>> targets = new ArrayList<WeakReference<Cancelable>>();
		
		public ImgsViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
		
		/**
		 * Maps columns 0 to 6 onto the numbered image views; any other index returns null, and
		 * getDayText and getDayLayout follow the same mapping.
		 */
		ImageView getShowImg(int position){
			ImageView view = null;
			switch(position){
			case 0:
				view = showImg1;
				break;
			case 1:
				view = showImg2;
				break;
			case 2:
				view = showImg3;
				break;
			case 3:
				view = showImg4;
				break;
			case 4:
				view = showImg5;
				break;
			case 5:
				view = showImg6;
				break;
			case 6:
				view = showImg7;
				break;
			}
			return view;
		}
		
		TextView getDayText(int position){
			TextView view = null;
			switch(position){
			case 0:
				view = dayTxt1;
				break;
			case 1:
				view = dayTxt2;
				break;
			case 2:
				view = dayTxt3;
				break;
			case 3:
				view = dayTxt4;
				break;
			case 4:
				view = dayTxt5;
				break;
			case 5:
				view = dayTxt6;
				break;
			case 6:
				view = dayTxt7;
				break;
			}
			return view;
		}
		
		RelativeLayout getDayLayout(int position){
			RelativeLayout layout = null;
			switch(position){
			case 0:
				layout = dayRlyt1;
				break;
			case 1:
				layout = dayRlyt2;
				break;
			case 2:
				layout =dayRlyt3;
				break;
			case 3:
				layout = dayRlyt4;
				break;
			case 4:
				layout = dayRlyt5;
				break;
			case 5:
				layout =dayRlyt6;
				break;
			case 6:
				layout = dayRlyt7;
				break;
			}
			return layout;
		}
	}

	/**
	 * Receives a date string for a date click and for an images click.
	 */
	public interface DateClickListener{
		public void onDateClick(String date);
		public void onImagesClick(String date);
	}

	/**
	 * Each constant's ordinal is the value stored in ListItem.type and used as the delegate key.
	 */
	public enum ItemType
	{
		DATE_ITEM,
		IMAGES_LINE
	}
}
