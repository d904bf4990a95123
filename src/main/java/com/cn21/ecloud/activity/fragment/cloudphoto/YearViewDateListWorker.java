/*
 * Builds the rows of a year-by-year photo overview list: for each year string in dates it emits a
 * header row followed by three rows of four month cells, months 1 to 12. createItems makes the
 * rows and the two TypeDelegates from createTypeDelegates draw them, keyed by ItemType ordinal.
 * Covers for each year come from setDateImages; a month cell shows the smallUrl of a cover shot in
 * that month, and clicking a cell that has one sends the "yyyy-MM" key to the DateClickListener.
 * getDateAt and getPositionOf map list positions to years and back.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.common.task.Cancelable;
import com.cn21.base.log.Logger2;
import com.cn21.cache.PriorityCache;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.thumbnail.ThumbNailCanceller;
import com.cn21.ecloud.common.thumbnail.ThumbNailLoaderAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年视图的Worker
 */
public class YearViewDateListWorker extends MultiTypeListAdapter {
    //图片宽度
    public static final int ITEM_WIDTH = AppGlobals.screenWidth/4;
    /**
     * Cells are square and a quarter of the screen width, so the four cells of a row span the
     * screen; a 1080-pixel-wide screen gives 270 by 270.
     */
    public static final int ITEM_HEIGHT = AppGlobals.screenWidth/4;

    //时间顺序
    private List<String> dates;
    /**
     * Must be a BaseActivity, since ImagesLineAdapter casts it to reach the work executor and
     * request manager.
     */
    private Context mContext;
    /**
     * Maps each year to the list position of its header row, filled while createItems runs;
     * getPositionOf reads it.
     */
    private Map<String,Integer> dateToPosition = new HashMap<>();
    //用来存放日期下包含的图片
    private HashMap<String, List<CoverFile>> dateImages = new HashMap<>();
    //点击事件的监听器
    private DateClickListener dateClickListener;
    //图片的缓存器
    private PriorityCache<Long,Bitmap> bitmapCache;

    /**
     * Until setDateImages is called, dateImages is the empty map, so each image row built by
     * createItems has no covers and no cell gets a thumbnail.
     */
    public YearViewDateListWorker(Context mContext
            , List<String> dates
            , DateClickListener dateClickListener){
        this.mContext = mContext;
        this.dates = dates;
        this.dateClickListener = dateClickListener;
        loadItems();
        loadTypeDelegates();
        bitmapCache = new PriorityCache<>(50,20);
    }

    /**
     * The map must be keyed by the same year strings as dates, since createItems looks each year
     * up with dateImages.get; a year with no entry gives rows with no covers.
     */
    public void setDateImages(HashMap<String, List<CoverFile>> dateImages){
        this.dateImages = dateImages;
        loadItems();
    }

    @Override
    protected List<ListItem> createItems() {
        // Example: dates ["2017","2016"] gives 8 rows: the 2017 header at 0, its month rows at 1
        // to 3, the 2016 header at 4 and its month rows at 5 to 7. Each year adds exactly four
        // rows, so year i's header sits at 4 * i.
        List<ListItem> items = new ArrayList<>();
        int position = 0;
        //如果没有，则直接返回
        if(dates == null){
            return items;
        }
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            //日期栏
            ListItem item = new ListItem();
            item.type = ItemType.DATE_ITEM.ordinal();
            item.obj = new DateItem(date,position);
            items.add(item);
            // A year listed twice in dates keeps the position of its last header here.
            dateToPosition.put(date,position);
            position ++;
            //每个月份下的缩略图栏
            for (int j = 0; j < 3; j++) {
                item = new ListItem();
                item.type = ItemType.IMAGES_LINE.ordinal();
                // Each of the three rows gets its own copy of the whole year's cover list, not
                // just its four months; bindView picks the months out by lineIndex. The capacity 4
                // is only an initial size.
                List<CoverFile> images = new ArrayList<>(4);
                List<CoverFile> files = dateImages.get(date);
                if(files != null){
                    images.addAll(files);
                }
                // j becomes lineIndex: 0 covers months 1 to 4, 1 covers 5 to 8, 2 covers 9 to 12.
                item.obj = new ImagesLineItem(date,images,j);
                items.add(item);
                position ++;
            }
        }
        return items;
    }

    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        // Type ids are ItemType ordinals, the same values createItems stores in ListItem.type, so
        // both follow the enum's order.
        Map<Integer, TypeDelegate> delegates = new HashMap<>();
        delegates.put(ItemType.DATE_ITEM.ordinal(), new DateItemAdapter());
        delegates.put(ItemType.IMAGES_LINE.ordinal(), new ImagesLineAdapter(dateClickListener));
        return delegates;
    }

    /**
     * 定义了两种类型
     */
    public enum ItemType{
        DATE_ITEM,    //日期
        IMAGES_LINE  //图片
    }

    /**
     * 获取视图的日期
     * @param position 位置
     * @return String 日期
     */
    public String getDateAt(int position){
        // Header rows and month rows both carry the year string, so any position in a year's block
        // of four rows returns that year; any other object, including null, gives null.
        Object object = getItem(position);
        if(object instanceof ImagesLineItem){
            ImagesLineItem item = (ImagesLineItem) object;
            if(item != null){
                return item.date;
            }
        }else if(object instanceof DateItem){
            DateItem item = (DateItem) object;
            if(item != null){
                return item.date;
            }
        }
        return null;
    }

    /**
     * 获取日期栏所在的位置
     * @param date 日期
     * @return 位置，找不到时返回0
     */
    public int getPositionOf(String date){
        // A year with no header gives 0, the same value as the first year's header position.
        return dateToPosition.get(date) != null ? dateToPosition.get(date):0;
    }


    //日期栏的数据
    private class DateItem{
        public String date;
        /**
         * groupId holds the header row's own list position.
         */
        public int groupId;
        public DateItem(String date,int groupId){
            this.date = date;
            this.groupId = groupId;
        }
    }

    public static class ImagesLineItem{
        public String date;
        public int lineIndex;
        public List<CoverFile> images;
        public ImagesLineItem(String date, List<CoverFile> images
                ,int lineIndex){
            this.date = date;
            // The list is copied again here, so later changes to the caller's list do not reach
            // the row.
            this.images = new ArrayList<>();
            this.images.addAll(images);
            this.lineIndex = lineIndex;
        }
    }

    class DateItemAdapter implements TypeDelegate{

        @Override
        public View createView(int position, ViewGroup parent) {
            View convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.year_view_date_show,null,false);
            // The holder is stored as the view's tag; bindView reads it back with getTag, so both
            // must use the same holder type.
            DateViewHolder holder = new DateViewHolder(convertView);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, final int position) {
            DateItem dateItem = (DateItem) item;
            DateViewHolder holder = (DateViewHolder) view.getTag();
            holder.dateItem = dateItem;
            // A year "2016" is shown as "2016年".
            holder.yearTv.setText(dateItem.date + "年");
        }

        @Override
        public void handleItemClick(int position, View itemView, ViewGroup parent, Object item) {

        }
    }

    class ImagesLineAdapter implements TypeDelegate{
        DateClickListener dateClickListener;
        ThumbNailCanceller imageLoader; //对应的imageLoader

        public ImagesLineAdapter(DateClickListener dateClickListener) {
            this.dateClickListener = dateClickListener;
            // Casting mContext to BaseActivity throws ClassCastException for any other Context.
            this.imageLoader = new ThumbNailLoaderAgent(((BaseActivity)mContext).getWorkExecutor(),
                    ((BaseActivity)mContext).getRequestManager());
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.year_view_images_show,null,false);
            ImgsViewHolder holder = new ImgsViewHolder(view);
            //set layoutparam
            for (int i = 0; i < 4; i++) {
                // Each of the four cell layouts is forced to ITEM_WIDTH by ITEM_HEIGHT; these
                // LinearLayout params assume the cells' parent is a LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH,ITEM_HEIGHT);
                holder.getMonthLayout(i).setLayoutParams(params);
            }
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent, int position) {
            Logger2.v("YearViewDateListWorker","position== " + position);
            ImagesLineItem lineItem = (ImagesLineItem) item;
            ImgsViewHolder holder = (ImgsViewHolder) view.getTag();
            holder.currentLine = lineItem;
            // For each of the four cells, month m = lineIndex * 4 + i + 1, so lineIndex 2 and cell
            // 3 give month 12. The month is zero-padded into the key, so year "2016" and month 5
            // give "2016-05", which findThumbnail matches against cover shoot times.
            for (int i = 0; i < 4; ++i) {
                //月份
                int m = holder.currentLine.lineIndex * 4 + i + 1;
                applyBackgrounds(holder,holder.currentLine.lineIndex);
                //设置栏月份
                holder.getMonthText(i).setText(m + "月");
                String month = m < 10 ? "0"+ m : String.valueOf(m);
                String date = holder.currentLine.date + "-" + month;
                //设置缩略图
                String thumbnail = findThumbnail(date,holder.currentLine.images);
                // A month with no matching cover passes a null URL to Glide here.
                loadThumbnail(holder.getShowImage(i),thumbnail);
                // The listener gets the thumbnail URL and the year-month key, so a month without a
                // thumbnail does not respond to clicks.
                holder.getShowImage(i).setOnClickListener(new YearImageClickListener(this,thumbnail,date));
            }
        }

        @Override
        public void handleItemClick(int position, View itemView, ViewGroup parent, Object item) {

        }

        //按行设置各月份的背景色
        private void applyBackgrounds(ImgsViewHolder holder,int lineIndex) {
            // One pattern per lineIndex; values are 1-based indexes into backgrounds, so row 1,
            // cell 2 gives 4 and that cell uses year_view_bg_4. Rows 0 and 2 share one pattern.
            int bgPanels[][] = new int[][] {
                    {3, 2, 1, 4},
                    {2, 3, 4, 1},
                    {3, 2, 1, 4},
            };
            int backgrounds[] = new int[] {
                    R.color.year_view_bg_1, R.color.year_view_bg_2,
                    R.color.year_view_bg_3, R.color.year_view_bg_4
            };

            for (int i = 0; i < 4; ++i) {

                // createItems only produces lineIndex 0 to 2, which keeps this index inside the
                // three rows of bgPanels.
                int bg = bgPanels[lineIndex % 6][i];
                holder.getShowImage(i).setBackgroundResource(backgrounds[bg - 1]);

            }
        }

        /**
         * Scans every cover and keeps the last one whose shootTime's first seven characters equal
         * the "yyyy-MM" key, returning its smallUrl, or null when none match. Each shootTime must
         * be non-null and at least seven characters long, or substring throws.
         */
        private String findThumbnail(String date,List<CoverFile> files) {
            String thumbnail = null;
            if(files != null){
                for(CoverFile file:files){
                    if(date.equals(file.shootTime.substring(0,7))){
                        thumbnail = file.smallUrl;
                    }
                }
            }
            return thumbnail;
        }

        private void loadThumbnail(ImageView img,String thumbnail){
            // Glide fades the image in and, with DiskCacheStrategy.SOURCE, caches the downloaded
            // source data on disk rather than the resized result.
            Glide.with(mContext)
                    .load(thumbnail)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        }

    }

    /**
     * 日期的布局
     */
    public class DateViewHolder{
        @InjectView(R.id.year_txt)
        TextView yearTv;
        /**
         * Set on each bind to the header row the view currently shows.
         */
        public DateItem dateItem;

        public DateViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    /**
     * 图片布局
     */
    public class ImgsViewHolder{
        @InjectView(R.id.month_rlyt1)
        RelativeLayout monthRlyt1;
        @InjectView(R.id.month_rlyt2)
        RelativeLayout monthRlyt2;
        @InjectView(R.id.month_rlyt3)
        RelativeLayout monthRlyt3;
        @InjectView(R.id.month_rlyt4)
        RelativeLayout monthRlyt4;
        @InjectView(R.id.month_show_img1)
        public ImageView showImg1;
        @InjectView(R.id.month_show_img2)
        public ImageView showImg2;
        @InjectView(R.id.month_show_img3)
        public ImageView showImg3;
        @InjectView(R.id.month_show_img4)
        public ImageView showImg4;
        @InjectView(R.id.month_txt1)
        TextView monthTxt1;
        @InjectView(R.id.month_txt2)
        TextView monthTxt2;
        @InjectView(R.id.month_txt3)
        TextView monthTxt3;
        @InjectView(R.id.month_txt4)
        TextView monthTxt4;

        //当前的行
        public ImagesLineItem currentLine;
        List<WeakReference<Cancelable>> imageTargets = new ArrayList<>();

        public ImgsViewHolder(View view){
            ButterKnife.inject(this,view);
        }

        /**
         * Positions 0 to 3 map to the four injected cells in order; any other position returns
         * null, as it does in getMonthText and getMonthLayout.
         */
        ImageView getShowImage(int position){
            ImageView img = null;
            switch (position){
                case 0:
                    img = showImg1;
                    break;
                case 1:
                    img = showImg2;
                    break;
                case 2:
                    img = showImg3;
                    break;
                case 3:
                    img = showImg4;
                    break;
            }
            return img;
        }

        TextView getMonthText(int position){
            TextView text = null;
            switch (position){
                case 0:
                    text = monthTxt1;
                    break;
                case 1:
                    text = monthTxt2;
                    break;
                case 2:
                    text = monthTxt3;
                    break;
                case 3:
                    text = monthTxt4;
                    break;
            }
            return text;
        }

        RelativeLayout getMonthLayout(int position){
            RelativeLayout layout = null;
            switch (position){
                case 0:
                    layout = monthRlyt1;
                    break;
                case 1:
                    layout = monthRlyt2;
                    break;
                case 2:
                    layout = monthRlyt3;
                    break;
                case 3:
                    layout = monthRlyt4;
                    break;
            }
            return layout;
        }
    }

    /**
     * 想要使用的接口
     */
    public interface DateClickListener{
        /**
         * date is the "yyyy-MM" key of the clicked month, for example "2016-05", sent only for
         * months that have a thumbnail.
         */
        void onDateClick(String date);
    }

}
