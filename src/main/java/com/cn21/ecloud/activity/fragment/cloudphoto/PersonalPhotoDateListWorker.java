/*
 * Turns a list of per-date photo groups into a flat list of rows for a multi-type list adapter:
 * one pinned header row per date, followed by rows of up to four photos. createItems builds the
 * rows and numbers every photo with a running index. The shared GroupedSelectionManager uses that
 * index as its selection range, with invalid photos excluded. Two delegates render the rows: the
 * header delegate shows today/yesterday labels, the month and a select-all icon, and the
 * photo-line delegate loads thumbnails through Glide with colored placeholders and selection
 * marks. Clicks go out through OnDateActionListener, and cell sizes come from the screen width
 * when the class loads.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.CloudPhotoDateBean;
import com.cn21.ecloud.common.adapter.GroupedSelectionManager;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.image.PreviewUrlBuilder;
import com.cn21.ecloud.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonalPhotoDateListWorker extends MultiTypeListAdapter {

    /**
     * One group per date, each holding its photos in display order; createItems builds nothing
     * when this is null.
     */
    private List<CloudPhotoDateBean> dateBeans;
    /**
     * Shared with the rows: createItems resets its range, and both delegates read selection mode
     * and per-index state on every bind.
     */
    private GroupedSelectionManager selectionManager;
    private Context mContext;
    private SimpleDateFormat dateFormat;
    /**
     * Filled by createItems: maps each date string to the position of its header row in the item
     * list.
     */
    private Map<String, Integer> dateGroupIndex;
    /**
     * DateViewFactory reads this at click time, but ImagesLineFactory keeps the value it had when
     * createTypeDelegates ran.
     */
    OnDateActionListener listener;

    //无效照片的序号，不参与选择
    Set<Integer> getInvalidIndexes(List<CloudPhotoDateBean> datas) {
        // Returns null rather than an empty set when there is no data.
        if (datas == null) {
            return null;
        }
        Set<Integer> invalidIndexes = new HashSet<>();
        // index counts every photo across all dates in the same order createItems numbers them, so
        // the set lines up with the selection range; a date with a null fileList adds nothing.
        // Example: dates with photos [ok, bad] and [bad] give {1, 2}.
        int index = 0;
        for (CloudPhotoDateBean dateBean : datas) {
            if (dateBean.fileList != null) {
                for (PhotoFile file : dateBean.fileList) {
                    if (!file.isValid()) {
                        invalidIndexes.add(index);
                    }
                    index++;
                }
            }
        }
        return invalidIndexes;
    }

    @Override
    public List<ListItem> createItems() {
        List<ListItem> result = new ArrayList<>();
        // When dateBeans is null, no rows are built and the selection range is left untouched.
        if (this.dateBeans != null) {
            // imgStartIndex is the running photo index across all dates, groupId counts photo
            // lines across all dates, and lineStart is the position of the next row in the result
            // list.
            int imgStartIndex = 0;
            int groupId = 0;
            int lineStart = 0;
            for (CloudPhotoDateBean dateBean : dateBeans) {
                ListItem dateItem = new ListItem();
                dateItem.type = ItemType.DATE_ITEM.ordinal();
                // The header's groupId is the running index of the date's first photo, not a line
                // count.
                dateItem.obj = new DateGroup(dateBean.picOpTime, imgStartIndex);
                result.add(dateItem);
                dateGroupIndex.put(dateBean.picOpTime, lineStart++);

                // photos is a reused buffer of up to four; each ImagesLineBean copies it before
                // clear() empties it.
                List<PhotoFile> photos = new ArrayList<PhotoFile>(IMGS_PER_LINE);
                int lineIndex = 0;
                if (dateBean.fileList != null) {
                    for (PhotoFile photo : dateBean.fileList) {
                        photos.add(photo);
                        // Example: a date with 6 photos starting at index 0 yields a full line
                        // here (startIndex 0, lineIndex 0) and a leftover line of 2 below
                        // (startIndex 4, lineIndex 4); the next date's photos then start at 6.
                        if (photos.size() == IMGS_PER_LINE) {
                            ListItem imgsItem = new ListItem();
                            imgsItem.type = ItemType.IMAGES_LINE.ordinal();
                            imgsItem.obj = new ImagesLineBean(photos, imgStartIndex, groupId, lineIndex);
                            result.add(imgsItem);
                            imgStartIndex += photos.size();
                            lineIndex += photos.size();
                            photos.clear();
                            lineStart++;
                            groupId++;
                        }
                    }
                }
                //最后有多余的照片不足一行
                if (photos.size() > 0) {
                    // The leftover line also takes a groupId, so placeholder colors keep
                    // alternating line by line across dates.
                    ListItem imgsItem = new ListItem();
                    imgsItem.type = ItemType.IMAGES_LINE.ordinal();
                    imgsItem.obj = new ImagesLineBean(photos, imgStartIndex, groupId++, lineIndex);
                    result.add(imgsItem);
                    imgStartIndex += photos.size();
                    photos.clear();
                    lineStart++;
                }
            }
            // Each date adds a header, so the result is empty only when dateBeans is empty; the
            // range is then reset to -1..-1.
            if (result.isEmpty()) {
                selectionManager.resetRange(-1, -1, null);
            } else {
                Set<Integer> invalidSet = getInvalidIndexes(this.dateBeans);
                // The upper bound is the last photo's index: 9 photos give 0..8. With headers but
                // no photos, imgStartIndex is 0 and the range becomes 0..0.
                selectionManager.resetRange(0, imgStartIndex > 0 ? imgStartIndex - 1 : imgStartIndex, invalidSet);
            }
        }
        return result;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> result = new HashMap<>();
        // Keys are the ItemType ordinals that createItems stores in ListItem.type, so the two must
        // stay in step.
        result.put(ItemType.DATE_ITEM.ordinal(), new DateViewFactory());
        result.put(ItemType.IMAGES_LINE.ordinal(), new ImagesLineFactory(this.listener));
        return result;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned while scrolling.
        return viewType == ItemType.DATE_ITEM.ordinal();
    }

    /**
     * Photos per line; the holder's four cells, the four-entry rotation rows and the cell sizes
     * all assume this value.
     */
    private static final int IMGS_PER_LINE = 4;

    /**
     * One row of photos: startIndex is the running index of its first photo, groupId is the line
     * counter that picks placeholder colors, and lineIndex is the line's photo offset within its
     * date.
     */
    public static class ImagesLineBean {
        public List<PhotoFile> photos = new ArrayList<>();
        public int startIndex;
        public int groupId;
        public int lineIndex;

        public ImagesLineBean(List<PhotoFile> photos, int startIndex, int groupId, int lineIndex) {
            // Copies the list because createItems clears and reuses the one it passes in.
            this.photos.addAll(photos);
            this.startIndex = startIndex;
            this.groupId = groupId;
            this.lineIndex = lineIndex;
        }
    }

    /**
     * Header payload: the date string and the running index of the date's first photo, which is
     * what onDateClick receives.
     */
    class DateGroup {
        public String lastOpTime;
        public int groupId;

        public DateGroup(String lastOpTime, int groupId) {
            this.lastOpTime = lastOpTime;
            this.groupId = groupId;
        }
    }

    public enum ItemType {
        DATE_ITEM,
        IMAGES_LINE
    }

    class DateViewFactory implements TypeDelegate {
        final PersonalPhotoDateListWorker worker = PersonalPhotoDateListWorker.this;

        @Override
        public View createView(int i, ViewGroup viewGroup) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pic_album_date_show, null, false);
            view.setTag(new DateViewHolder(view));
            return view;
        }

        @Override
        public void bindView(View view, Object obj, ViewGroup viewGroup, int i) {
            DateGroup dateInfo = (DateGroup) obj;
            DateViewHolder holder = (DateViewHolder) view.getTag();
            holder.groupInfo = dateInfo;
            // Today and yesterday are recomputed on each bind and compared as strings formatted by
            // dateFormat, so lastOpTime must use that same format to get the labels.
            Date nowDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date dayBefore = calendar.getTime();
            if (dateInfo.lastOpTime.equals(dateFormat.format(nowDate))) {
                holder.dateShowTxt.setText("今天");
            } else if (dateInfo.lastOpTime.equals(dateFormat.format(dayBefore))) {
                holder.dateShowTxt.setText("昨天");
            } else {
                holder.dateShowTxt.setText(dateInfo.lastOpTime);
            }
            // Hidden first so a recycled header never keeps another date's icon; it shows only in
            // selection mode when this date has a selection, in the pressed state when all of it
            // is selected.
            holder.selAllIv.setVisibility(View.GONE);
            if (selectionManager.isSelectionMode() && selectionManager.hasSelectedInGroup(dateInfo.groupId)) {
                holder.selAllIv.setVisibility(View.VISIBLE);
                boolean isGroupAllSelected = selectionManager.isGroupAllSelected(dateInfo.groupId);
                holder.selAllIv.setImageResource(isGroupAllSelected ? R.drawable.icon_album_select_pressed : R.drawable.icon_album_select_normal);
            }
            // getMonth is zero-based, so the +1 gives the calendar month.
            Date targetMonth = DateUtils.parseDate(dateInfo.lastOpTime, "yyyy-MM-dd");
            String showCreateTime = "";
            // An unparseable date leaves the month text empty.
            if (targetMonth != null) {
                int month = targetMonth.getMonth() + 1;
                showCreateTime = month + "月";
            }
            holder.picAlbumMonthTv.setText(showCreateTime);
            // A fresh listener on each bind ties the month area to the date now bound to this
            // recycled view.
            holder.picAlbumMonthLyt.setOnClickListener(new PersonalDateClickListener(this, dateInfo));
        }

        @Override
        public void handleItemClick(int i, View view, ViewGroup viewGroup, Object obj) {
            DateGroup clickDate = (DateGroup) obj;
            // Nothing happens when no listener is set.
            if (listener != null) {
                listener.onDateClick(clickDate.groupId);
            }
        }
    }

    /**
     * Callbacks to the host. photoIndex is the running photo index used by the selection manager,
     * and groupIndex is DateGroup.groupId.
     */
    public interface OnDateActionListener {
        void onPhotoClick(PhotoFile photo, int photoIndex);

        void onDateClick(int groupIndex);

        void onMonthChanged(String showDate);
    }

    class ImagesLineFactory implements TypeDelegate {

        /**
         * Fixed when createTypeDelegates builds this factory.
         */
        OnDateActionListener listener;

        public ImagesLineFactory(OnDateActionListener listener) {
            this.listener = listener;
        }

        // 4个一组，每行按组交替取颜色，每次刷出来的颜色是固定的
        private int[][] rotationByIndex = new int[][]{
                new int[]{3, 2, 1, 4},
                new int[]{2, 3, 4, 1}
        };
        /**
         * Color resources indexed 0 to 3; rotationByIndex holds 1-based positions into this array.
         */
        private int[] colors = new int[]{
                R.color.day_view_bg_1,
                R.color.day_view_bg_2,
                R.color.day_view_bg_3,
                R.color.day_view_bg_4
        };

        /**
         * Odd and even groupIds use different rotation rows. Entries are 1-based, hence the -1:
         * groupId 3, column 0 gives row 1, value 2, colors[1]. A given cell always gets the
         * same color.
         */
        private Drawable pickPlaceholder(int groupId, int column) {
            // column must be 0 to 3, or the row lookup goes out of bounds.
            int rotationIndex = groupId % 2;
            int colorIndex = rotationByIndex[rotationIndex][column];
            return mContext.getResources().getDrawable(colors[colorIndex - 1]);
        }

        @Override
        public View createView(int position, ViewGroup viewGroup) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.photo_date_imgs_show, null, false);
            ImgsViewHolder holder = new ImgsViewHolder(view);
            // Each of the four cells is cellSize wide and cellSizeInset tall.
            for (int i = 0; i < IMGS_PER_LINE; i++) {
                holder.getImageContainer(i).setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSizeInset));
            }
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Object obj, ViewGroup viewGroup, int position) {
            Logger2.v("PersonalPhotoDateListWorker", "position== " + position);
            ImagesLineBean lineBean = (ImagesLineBean) obj;
            ImgsViewHolder holder = (ImgsViewHolder) view.getTag();
            holder.imagesLine = lineBean;
            // All cells are hidden first because the view may be recycled from a fuller line; a
            // line of 2 photos leaves cells 2 and 3 invisible.
            for (int i = 0; i < IMGS_PER_LINE; i++) {
                holder.getShowImage(i).setVisibility(View.INVISIBLE);
                holder.getBackupImage(i).setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < lineBean.photos.size(); i++) {
                PhotoFile cphotoFile = lineBean.photos.get(i);
                // The running index shared with the selection manager: startIndex 4 and column 1
                // give 5.
                int itemIndex = lineBean.startIndex + i;
                ImageView imageView = holder.getShowImage(i);
                imageView.setVisibility(View.VISIBLE);
                // A null photo or a zero phFileId leaves the cell visible but requests no
                // thumbnail.
                if (cphotoFile != null && cphotoFile.phFileId != 0) {
                    String url = PreviewUrlBuilder.buildImageUrl(cphotoFile.phFileId, 0);
                    loadThumbnail(imageView, url, cphotoFile.phFileId, lineBean.groupId, i);
                }
                // Selection marks appear only on valid photos, in step with their exclusion from
                // the selection range; a selected photo is dimmed to AppGlobals.previewScale.
                if (selectionManager.isSelectionMode() && cphotoFile != null && cphotoFile.isValid()) {
                    holder.getBackupImage(i).setVisibility(View.VISIBLE);
                    holder.getBackupImage(i).setImageResource(selectionManager.isSelected(itemIndex) ? R.drawable.icon_album_select_pressed : R.drawable.icon_album_select_normal);
                    imageView.setAlpha(selectionManager.isSelected(itemIndex) ? AppGlobals.previewScale : 1.0f);
                } else {
                    imageView.setAlpha(1.0f);
                }
                // setOnClickListener makes the view clickable again, undoing setClickable(false)
                // from an earlier bind in selection mode.
                if (!selectionManager.isSelectionMode()) {
                    imageView.setOnClickListener(new PersonalImageClickListener(this, cphotoFile, itemIndex));
                } else {
                    imageView.setClickable(false);
                }
            }
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup viewGroup, Object obj) {
        }

        private void loadThumbnail(final ImageView view, String url, long fileId, int groupId, int column) {
            //is there a better way to handle download status?
            if (!(view.getTag() instanceof Long) || ((Long) view.getTag() != fileId)) {
                Drawable placeHolderDrawable = pickPlaceholder(groupId, column);
                view.setImageDrawable(placeHolderDrawable);
                view.setTag(fileId);

                // The target gets the file id and a cellSize square; DiskCacheStrategy.SOURCE
                // keeps the downloaded original in Glide's disk cache.
                PersonalThumbnailTarget target = new PersonalThumbnailTarget(this, cellSize, cellSize, view, fileId);
                Glide.with(mContext)
                        .load(url)
                        .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeHolderDrawable).into(target);
            }
        }
    }

    public class DateViewHolder {

        @InjectView(R.id.pic_frag_date_show_txt)
        TextView dateShowTxt;//日期显示文本框，包括“今天”、“昨天”和日期



        @InjectView(R.id.pic_frag_date_selall_iv)
        ImageView selAllIv;//整组日期图片的选择图标
        @InjectView(R.id.pic_frag_content_Ll)
        RelativeLayout picFragContentLl;
        @InjectView(R.id.pic_album_month_lyt)
        LinearLayout picAlbumMonthLyt;
        @InjectView(R.id.pic_album_month_txt)
        TextView picAlbumMonthTv;
        /**
         * Replaced on each bind with the header's current DateGroup.
         */
        public DateGroup groupInfo;

        public DateViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

    public class ImgsViewHolder {
        /**
         * Replaced on each bind with the line now shown.
         */
        public ImagesLineBean imagesLine;
        @InjectView(R.id.rl_loc_imgs1)
        RelativeLayout rlLocImgs1;
        @InjectView(R.id.rl_loc_imgs2)
        RelativeLayout rlLocImgs2;
        @InjectView(R.id.rl_loc_imgs3)
        RelativeLayout rlLocImgs3;
        @InjectView(R.id.rl_loc_imgs4)
        RelativeLayout rlLocImgs4;

        @InjectView(R.id.loc_show_img1)
        public ImageView showImg1;//显示图片区域
        @InjectView(R.id.loc_show_img2)
        public ImageView showImg2;
        @InjectView(R.id.loc_show_img3)
        public ImageView showImg3;
        @InjectView(R.id.loc_show_img4)
        public ImageView showImg4;

        /**
         * Maps columns 0 to 3 to the four image views; any other value gives null.
         */
        ImageView getShowImage(int i) {
            switch (i) {
                case 0:
                    return showImg1;
                case 1:
                    return showImg2;
                case 2:
                    return showImg3;
                case 3:
                    return showImg4;
            }
            return null;
        }

        ImageView getBackupImage(int i) {
            switch (i) {
                case 0:
                    return backUpImg1;
                case 1:
                    return backUpImg2;
                case 2:
                    return backUpImg3;
                case 3:
                    return backUpImg4;
            }
            return null;
        }

        @InjectView(R.id.backupedImageView1)
        ImageView backUpImg1;
        @InjectView(R.id.backupedImageView2)
        ImageView backUpImg2;
        @InjectView(R.id.backupedImageView3)
        ImageView backUpImg3;
        @InjectView(R.id.backupedImageView4)
        ImageView backUpImg4;

        /**
         * Same column mapping as getShowImage, applied to the cell containers.
         */
        RelativeLayout getImageContainer(int i) {
            switch (i) {
                case 0:
                    return rlLocImgs1;
                case 1:
                    return rlLocImgs2;
                case 2:
                    return rlLocImgs3;
                case 3:
                    return rlLocImgs4;
            }
            return null;
        }

        //防止view滑动过程中持有的view被复用，导致view上的背景消失问题，必须判断view的tag，view被复用的时候tag变了；

        public ImgsViewHolder(View root) {
            ButterKnife.inject(this, root);
        }

        List<WeakReference<Cancelable>> pendingLoads = new ArrayList<WeakReference<Cancelable>>();
    }


    /**
     * Computed once when the class loads, from the screen width at that moment; later changes are
     * not picked up.
     */
    private static final int cellSize;
    private static final int cellSizeInset;

    static {
        // Example: a screen 1080 wide gives cellSize 270 and cellSizeInset (1080 - 48) / 4 = 258;
        // integer division drops any remainder.
        cellSize = AppGlobals.screenWidth / IMGS_PER_LINE;
        cellSizeInset = (AppGlobals.screenWidth - 12 * IMGS_PER_LINE) / IMGS_PER_LINE;
    }
}
