/*
 * Turns a flat list of cloud pictures into a sectioned photo grid for a ListView: groupByDate
 * splits them by the day in the first eight characters of each _rev, newest day first, and
 * createItems emits per day one date header row and then rows of up to four thumbnails. Each
 * item's type ordinal picks DateItemFactory or ImagesLineFactory to build and bind its view. A
 * flat picture index counted across all days links the selection manager's ranges, header group
 * ids, row start indexes, getFileAt and touch hit-testing. Thumbnails load through Glide over a
 * placeholder color that alternates by row.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.common.task.Cancelable;
import com.cn21.cache.PriorityCache;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.CloudEndPicBean;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.adapter.GroupSelectable;
import com.cn21.ecloud.common.adapter.GroupedSelectionManager;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.dragselect.IndexResolver;
import com.cn21.ecloud.common.thumbnail.ThumbNailCanceller;
import com.cn21.ecloud.common.thumbnail.ThumbNailLoaderAgent;
import com.cn21.ecloud.image.PreviewUrlBuilder;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryPicListWorker extends MultiTypeListAdapter{

    /**
     * Must be a BaseActivity by the time ImagesLineFactory is created, since its constructor casts
     * it to reach the work executor and request manager.
     */
    private Context mContext;
    /**
     * Day groups in display order, newest first; set from groupByDate in the constructor and
     * updateData, and never null after that because groupByDate always returns a list.
     */
    private List<CloudEndPicBean> picGroups;
    /**
     * Same pattern as the labels groupByDate writes, so bindView can compare today's and
     * yesterday's formatted strings to a label with equals.
     */
    private SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");

    private PicActionListener listener;
    /**
     * Tracks selection by flat picture index; each day is registered with its first flat index,
     * which also serves as the group id checked by isGroupAllSelected.
     */
    private GroupedSelectionManager selection;
    private PriorityCache<Long, Bitmap> bitmapCache;

    /**
     * Holder for a date header row, attached to the row view as its tag in
     * DateItemFactory.createView.
     */
    public class DateViewHolder {

        @InjectView(R.id.pic_frag_content_Ll)
        LinearLayout picFragContentLl;
        @InjectView(R.id.pic_frag_date_show_txt)
        TextView dateShowTxt;
        @InjectView(R.id.pic_frag_date_selall_iv)
        ImageView selAllIv;

        public DateViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for one picture row with four cell slots; slot i uses the showImg, backUpImg and
     * layout fields with suffix i+1.
     */
    public class ImgsViewHolder {

        @InjectView(R.id.loc_show_img1)
        public ImageView showImg1;
        @InjectView(R.id.loc_show_img2)
        public ImageView showImg2;
        @InjectView(R.id.loc_show_img3)
        public ImageView showImg3;
        @InjectView(R.id.loc_show_img4)
        public ImageView showImg4;
        @InjectView(R.id.backupedImageView1)
        ImageView backUpImg1;
        @InjectView(R.id.backupedImageView2)
        ImageView backUpImg2;
        @InjectView(R.id.backupedImageView3)
        ImageView backUpImg3;
        @InjectView(R.id.backupedImageView4)
        ImageView backUpImg4;
        @InjectView(R.id.rl_loc_imgs1)
        RelativeLayout rlLocImgs1;
        @InjectView(R.id.rl_loc_imgs2)
        RelativeLayout rlLocImgs2;
        @InjectView(R.id.rl_loc_imgs3)
        RelativeLayout rlLocImgs3;
        @InjectView(R.id.rl_loc_imgs4)
        RelativeLayout rlLocImgs4;

        /**
         * The ImagesLine last bound to this row; findTouchedIndex reads it to map a hit on slot i
         * to a flat picture index.
         */
        public ImagesLine group;
        List<WeakReference<Cancelable>> loadRequests = new ArrayList<WeakReference<Cancelable>>();

                                          public ImgsViewHolder(View view) {
                                                          ButterKnife.inject(this, view);
        }

                                          /**
                                           * Returns the slot's thumbnail for index 0 to 3 and null
                                           * for anything else, so callers keep the index below
                                           * four.
                                           */
                                          ImageView getShowImg(int index) {
                                                          switch (index) {
                                                          case 0: return showImg1;
                                                          case 1: return showImg2;
                                                          case 2: return showImg3;
                                                          case 3: return showImg4;
                                                      default: return null;
            }
        }

        /**
         * Same index mapping for the mark image shown over a cell in selection mode.
         */
        ImageView getBackUpImg(int index){
            switch (index){
                case 0 : return backUpImg1;
                case 1 : return backUpImg2;
                case 2 : return backUpImg3;
                case 3 : return backUpImg4;
                default : return null;
            }
        }

        RelativeLayout getLocImgsLayout(int index){
            switch (index){
                case 0 : return  rlLocImgs1;
                case 1 : return  rlLocImgs2;
                case 2 : return  rlLocImgs3;
                case 3 : return  rlLocImgs4;
                default : return null;
            }
        }
    }


    /**
     * Receives the freshly built item list each time createItems rebuilds the rows from non-null
     * groups.
     */
    public interface DataChangeListener {
        void onDataChanged(List<ListItem> dataList);
    }

    /**
     * onImageClick gets a picture and its flat index; onGroupSelected gets a day's group id, the
     * flat index of its first picture.
     */
    public interface PicActionListener{
        void onImageClick(FolderOrFile anchorFile,
                          int itemIndex);
        void onGroupSelected(int groupId);
    }

    private List<DataChangeListener> listeners = new ArrayList<DataChangeListener>();

    /**
     * picGroups and selection are assigned before loadItems because createItems reads both, and
     * mContext is set before loadTypeDelegates because ImagesLineFactory casts it; the listeners
     * list is a field initializer, so it exists before this body runs.
     */
    public CategoryPicListWorker(Context context, List<FolderOrFile> picList, PicActionListener listener){
        mContext = context;
        picGroups = groupByDate(picList);
        this.listener = listener;

        this.selection = new GroupedSelectionManager(-1, -1, null);
        loadItems();//执行父类的方法
        loadTypeDelegates();
        bitmapCache = new PriorityCache<>(50, 20);
        updateSelectionRanges();
    }

    /**
     * Regroups the new list and registers each day's range with the selection before loadItems
     * rebuilds the rows.
     */
    public void updateData(List<FolderOrFile> picList){

        picGroups = groupByDate(picList);
        updateSelectionRanges();
        loadItems();
    }

    public GroupSelectable getSelection() {
        return selection;
    }

    /**
     * Maps each selected flat index back to its picture through getFileAt and drops indexes that
     * no longer fall inside the current groups.
     */
    public List<FolderOrFile> getSelectedFiles(){
        List<FolderOrFile> selectFiles = new ArrayList<>();
        for(Integer position:selection.getSelectedPositions()){

            FolderOrFile file = getFileAt(position);

            if(file!=null){
                selectFiles.add(file);
            }
        }
        return selectFiles;
    }

    /**
     * Walks the groups adding up their sizes to find the one containing index. Example: with days
     * of 6 and 3 pictures, index 7 skips the first day (0 to 5) and returns item 1 of the second;
     * index 9 or a negative index returns null.
     */
    private FolderOrFile getFileAt(int index){

        FolderOrFile file = null;
        int groupIndex = 0;
        for(CloudEndPicBean group:picGroups){
            if(index>=groupIndex&&index<groupIndex+group.fileList.size()){
                file = group.fileList.get(index-groupIndex);
                break;
            }
            groupIndex+=group.fileList.size();
        }
        return file;
    }

    /**
     * addGroup gets the day's first flat index twice and its last flat index, start plus size
     * minus one; days of 6 and 3 pictures add (0,0,5) and (6,6,8). No day is empty, so the last
     * index is never below the first.
     */
    private void updateSelectionRanges() {
        int start = 0;
        for (CloudEndPicBean group : picGroups) {
            selection.addGroup(start, start, start + group.fileList.size() - 1);
            start = start + group.fileList.size();
        }
    }

    /**
     * x and y are screen coordinates, matched against each filled slot's on-screen bounds; returns
     * the row's start index plus the slot number, or -1 when no line is bound or no thumbnail
     * contains the point. Only the first four pictures of a line can be hit.
     */
    final int findTouchedIndex(ImgsViewHolder holder, float x, float y) {


        int idx = -1;
        ImagesLine group = holder.group;
        for (int i = 0; group != null && i < group.files.size(); i++) {
            ImageView[] views = { holder.showImg1, holder.showImg2, holder.showImg3, holder.showImg4 };
            if (i >= views.length) {
                break;
            }

            ImageView imageView = views[i];

            int[] imageLocInScreen = new int[2];
            imageView.getLocationOnScreen(imageLocInScreen);
            int left = imageLocInScreen[0], top = imageLocInScreen[1];
            int width = imageView.getWidth(), height = imageView.getHeight();
            RectF imageRect = new RectF(left, top, left + width, top + height);
            if (imageRect.contains(x, y)) {
                //点击到该图片
                idx = group.startIndex + i;
                break;
            }
        }

        return idx;
    }

    public IndexResolver createIndexResolver(ListView listView) {
        return new ImageListHitTester(this, listView);
    }

    /*---以下是相继关于 MultiTypeListAdapter 中方法的重写，以覆盖通常的结构--*/

    public enum ItemType{
        /**
         * The ordinals of these constants are the view-type keys in both createItems and
         * createTypeDelegates, so the two stay matched if the order changes.
         */
        DATE_ITEM,
        IMAGES_LINE
    }

    //列表中的项可以分为日期项与 组合图片项，所以每一项都加这两个方法

    private static final int thumbWidth = (AppGlobals.screenWidth - 48) / 4;
    /**
     * Same formula as thumbWidth, so cells are square; both are fixed once from
     * AppGlobals.screenWidth when the class loads, e.g. a 1080-pixel screen gives (1080 - 48) / 4
     * = 258 pixels per side.
     */
    private static final int thumbHeight = (AppGlobals.screenWidth - 48) / 4;

    /**
     * startIndex counts pictures across all days and currentGroup counts picture rows across the
     * whole list. Example: days of 6 and 3 pictures give header(0), row 0 with indexes 0 to 3, row
     * 1 with 4 and 5, header(6), row 2 with 6 to 8, and a selection range of 0 to 8.
     */
    @Override
    public List<ListItem> createItems() {

        List<ListItem> items = new ArrayList<>();
        if(picGroups!=null) {
            int startIndex = 0;
            int currentGroup = 0;
            for (CloudEndPicBean pictureGroup : picGroups) {
                DateGroup dateGroup = new DateGroup(pictureGroup.picOpTime, startIndex);
                ListItem dateItem = new ListItem();
                dateItem.type = ItemType.DATE_ITEM.ordinal();
                dateItem.obj = dateGroup;
                items.add(dateItem);

                // linePics is reused for every row of the day; ImagesLine copies it, so clearing
                // it afterwards leaves built rows intact.
                List<FolderOrFile> linePics = new ArrayList<>(4);
                for (FolderOrFile pic : pictureGroup.fileList) {
                    linePics.add(pic);
                    if (linePics.size() == 4) {//这一行够了
                        ImagesLine currLine = new ImagesLine(linePics, startIndex, currentGroup);
                        ListItem picItem = new ListItem();
                        picItem.type = ItemType.IMAGES_LINE.ordinal();
                        picItem.obj = currLine;
                        items.add(picItem);

                        startIndex += linePics.size();
                        linePics.clear();
                        currentGroup++;
                    }
                }
                //按行组织图片-----end
                //对应不够一行的图片
                if (linePics.size() > 0) {
                    // The last partial row of a day is flushed here so the next day's pictures
                    // start a new row.
                    ImagesLine currLine = new ImagesLine(linePics, startIndex, currentGroup);
                    ListItem picItem = new ListItem();
                    picItem.type = ItemType.IMAGES_LINE.ordinal();
                    picItem.obj = currLine;
                    items.add(picItem);

                    startIndex += linePics.size();
                    linePics.clear();
                    currentGroup++;
                }//剩下的图片按一行来进行相应

            }
            // No days means no items and a range of -1 to -1; otherwise the range covers every
            // flat index from 0 to the last picture.
            if (items.isEmpty()) {
                selection.resetRange(-1, -1, null);
            } else {
                selection.resetRange(0, (startIndex > 0 ? startIndex - 1 : startIndex), null);
            }
            notifyListeners(items);
        }

        return items;
    }


    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer,TypeDelegate> delegateMap = new HashMap<>();
        delegateMap.put(ItemType.DATE_ITEM.ordinal(),new DateItemFactory());
        delegateMap.put(ItemType.IMAGES_LINE.ordinal(),new ImagesLineFactory(listener));
        return delegateMap;

    }

    //按 _rev 的前 8 位日期分组，日期从新到旧排列
    private List<CloudEndPicBean> groupByDate(List<FolderOrFile> picList) {
        List<CloudEndPicBean> groups = new ArrayList<>();
        SimpleDateFormat revFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (picList != null && picList.size() > 0) {
            Map<Date, ArrayList<FolderOrFile>> dateMap = new HashMap<>();
            for (int i = 0; i < picList.size(); i++) {
                FolderOrFile file = picList.get(i);
                // A file whose _rev is shorter than eight characters, missing, or not a yyyyMMdd
                // date throws inside the try and is logged and skipped; files of the same day keep
                // their input order.
                try {
                    Date date = revFormat.parse(file.nfile._rev.substring(0, 8));
                    if (!dateMap.containsKey(date) || dateMap.get(date) == null) {
                        dateMap.put(date, new ArrayList<FolderOrFile>());
                    }
                    dateMap.get(date).add(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // TreeMap sorts the days ascending and each is inserted at the front, so days A < B <
            // C come out as C, B, A. A day enters the map only with a file, so no group is empty.
            for (Map.Entry<Date, ArrayList<FolderOrFile>> entry : new TreeMap<>(dateMap).entrySet()) {
                ArrayList<FolderOrFile> files = entry.getValue();
                String dateStr = showFormat.format(entry.getKey());
                CloudEndPicBean group = new CloudEndPicBean();
                group.picOpTime = dateStr;
                group.fileList = files;
                groups.add(0, group);
            }
        }
        return groups;
    }

    private void notifyListeners(List<ListItem> items) {
        if (listeners != null) {
            for (DataChangeListener changeListener : listeners) {
                changeListener.onDataChanged(items);
            }
        }
    }


    //---------对应内部类的结构------
                          //日期分组
                          private class DateGroup {
                                            /**
                                             * Day label in yyyy-MM-dd form, as written by
                                             * groupByDate.
                                             */
                                            public String lastOpTime;
                                            public int groupId;//组内第一张图片的位置，作为组的Id

        public DateGroup(String lastOpTime, int groupId) {
            this.lastOpTime = lastOpTime;
                                                            this.groupId = groupId;
                                                        }
                                                    }

    //图片行,记录一行中的几张照片
    public static class ImagesLine {

        /**
         * Filled by the constructor from the caller's list; holds at most four pictures, since
         * createItems flushes a row at four.
         */
        public List<FolderOrFile> files = new ArrayList<>();
        public int startIndex;//记录该行中照片的第一张在第几个位置
        public int groupIndex;//记录为第几行

        public ImagesLine(List<FolderOrFile> files, int startIndex,int groupIndex){
            this.files.addAll(files);
            this.startIndex = startIndex;
            this.groupIndex = groupIndex;
        }
    }

  //----------- TypeDelegate实现 --------

    class DateItemFactory implements TypeDelegate{

        //第一步，创建View的方式
        @Override
        public View createView(int position, ViewGroup parent) {

            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.pic_frag_date_show,null,false);
            DateViewHolder dateViewHolder = new DateViewHolder(view);
            view.setTag(dateViewHolder);
            return  view;
        }

        //第二步，绑定数据
        @Override
        public void bindView(View view, Object data, ViewGroup parent, int position) {

            DateGroup dateGroup = (DateGroup) data;
            DateViewHolder holder = (DateViewHolder) view.getTag();

            // Today and yesterday are recomputed on every bind in dateFormat's pattern, so a label
            // equal to either shows the today or yesterday text instead of the date.
            Date date = new Date();
            String todayStr = dateFormat.format(date);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date yesterDay = calendar.getTime();
            String yesterDayStr = dateFormat.format(yesterDay);

            if(dateGroup.lastOpTime.equals(todayStr)){
                holder.dateShowTxt.setText("今天");
            }else if(dateGroup.lastOpTime.equals(yesterDayStr)){
                holder.dateShowTxt.setText("昨天");
            }else{
                holder.dateShowTxt.setText(dateGroup.lastOpTime);
            }

            // The select-all mark is hidden first so a recycled header never keeps it outside
            // selection mode; in selection mode it shows pressed only when every picture of the
            // day is selected.
            holder.selAllIv.setVisibility(View.GONE);
            if (selection.isSelectionMode()) {
                holder.selAllIv.setVisibility(View.VISIBLE);
                boolean isGroupAllSelected = selection.isGroupAllSelected(dateGroup.groupId);
                holder.selAllIv.setImageResource(isGroupAllSelected?R.drawable.icon_album_select_pressed
                        : R.drawable.icon_album_select_normal);
            }
        }

        //第三步处理点击事件

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object data) {

            DateGroup dateGroup = (DateGroup) data;

            if(listener!=null){
                listener.onGroupSelected(dateGroup.groupId);
            }
        }
    }

    class ImagesLineFactory implements TypeDelegate{

        ThumbNailCanceller imageLoader;

        PicActionListener listener;

        public ImagesLineFactory(PicActionListener listener) {
            this.listener = listener;
            // Throws ClassCastException if mContext is not a BaseActivity.
            this.imageLoader = new ThumbNailLoaderAgent(((BaseActivity)mContext).getWorkExecutor(), ((BaseActivity) mContext).getRequestManager());
        }

        //第一步，创建View的方式
        @Override
        public View createView(int position, ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.loc_imgs_show,null,false);

            ImgsViewHolder holder = new ImgsViewHolder(view);

            // All four cell layouts get the fixed square size up front, and unused cells are later
            // made INVISIBLE rather than removed, so short rows keep the same grid spacing.
            for (int i = 0; i < 4; i++) {

                ViewGroup.LayoutParams layoutParams = holder.getLocImgsLayout(i).getLayoutParams();
                layoutParams.width = thumbWidth;
                layoutParams.height = thumbHeight;
                holder.getLocImgsLayout(i).setLayoutParams(layoutParams);
            }
            view.setTag(holder);
            return view;
        }

        //第二步绑定数据
        @Override
        public void bindView(View view, Object data, ViewGroup parent, int position) {


            ImagesLine line = (ImagesLine) data;
            ImgsViewHolder holder = (ImgsViewHolder) view.getTag();
            holder.group = line;
            // All four slots are hidden before binding so a recycled row that showed four pictures
            // keeps no stale cells when the new line has fewer.
            for (int i = 0; i < 4; i++) {
                holder.getShowImg(i).setVisibility(View.INVISIBLE);
                holder.getBackUpImg(i).setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < line.files.size(); i++) {

                FolderOrFile file = line.files.get(i);
                // -- selection begin
                int pos = line.startIndex + i;

                ImageView imageView = holder.getShowImg(i);
                imageView.setVisibility(View.VISIBLE);
                if (file != null) {
                    // Thumbnails load only for files with an nfile whose _id is non-zero.
                    if (file.nfile != null && file.nfile._id != 0) {
                        //加载缩略图
                        String picUrl = PreviewUrlBuilder.buildImageUrl(file.nfile._id, 0);
                        CategoryPicListWorker.ImagesLineFactory.this.loadThumbnail(imageView, picUrl, file.nfile._id, line.groupIndex, i);
                    }
                }

                // In selection mode the mark shows the selected state and a selected thumbnail
                // dims to AppGlobals.previewScale; alpha goes back to 1 otherwise so a recycled
                // view loses the dimming.
                if (selection.isSelectionMode()) {
                    holder.getBackUpImg(i).setVisibility(View.VISIBLE);
                    holder.getBackUpImg(i).setImageResource(selection.isSelected(pos) ? R.drawable.icon_album_select_pressed
                            : R.drawable.icon_album_select_normal);
                    imageView.setAlpha(selection.isSelected(pos) ? com.cn21.ecloud.base.AppGlobals.previewScale : 1f);
                }else{
                    imageView.setAlpha(1f);
                }

                // Clicks open the picture only outside selection mode; in selection mode the
                // thumbnail is made non-clickable.
                if (!selection.isSelectionMode()) {
                    imageView.setOnClickListener(new CategoryItemClickListener(this,file,pos));
                } else {
                    imageView.setClickable(false);
                }
            }
        }

        /**
         * Row clicks do nothing; picture rows take clicks per thumbnail, set in bindView.
         */
        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object data) {
        }

        /**
         * The ImageView's tag holds the id it is showing or loading, and a matching tag skips the
         * request so rebinding the same picture does not restart it. Otherwise the placeholder is
         * set at once, the tag updated, and Glide loads the url into a ThumbnailTarget sized
         * thumbWidth by thumbWidth, caching the source on disk and showing album_error_photo on
         * failure.
         */
        private void loadThumbnail(ImageView imageView, final String url, final long id,int groupIndex,int imgIndex) {

            boolean isTagMatch = imageView.getTag() instanceof Long && ((Long) imageView.getTag()).longValue() == id;
            if (isTagMatch) {
                return;
            }

            Drawable placeHolder = getPlaceholder(groupIndex,imgIndex);
            imageView.setImageDrawable(placeHolder);
            imageView.setTag(Long.valueOf(id));

            ThumbnailTarget target = new ThumbnailTarget(this,thumbWidth,thumbWidth,imageView,id);
            Glide.with(mContext).load(url).crossFade().error(R.drawable.album_error_photo).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeHolder).into(target);
        }


        //占位图
        private Drawable getPlaceholder(int groupIndex, int imgIndex) {
            // groupIndex is the row number across the whole list, so even and odd rows use the two
            // orders in this table; imgIndex must be 0 to 3. Example: row 3, slot 0 gives parity
            // 1, bucket 2 and day_view_bg_2; row 4, slot 0 gives bucket 3 and day_view_bg_3.
            int[][] placeholderIndexs = {{3,2,1,4},{2,3,4,1}};//两行交替使用的占位颜色序号
            int i = groupIndex % 2;//使用格子行数标记所用的占位图
            int bucket = placeholderIndexs[i][imgIndex];
            Resources res = mContext.getResources();
            int[] placeholders = {R.color.day_view_bg_1, R.color.day_view_bg_2,R.color.day_view_bg_3,R.color.day_view_bg_4};
            // Table values run 1 to 4, hence the minus one to index the color array.
            return res.getDrawable(placeholders[bucket - 1]);
        }


    }


}
