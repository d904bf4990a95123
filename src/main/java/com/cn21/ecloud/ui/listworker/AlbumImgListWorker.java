/*
 * Turns a date-keyed map of photos into a grid list with pinned headers. createItems walks the map
 * in key order and emits one date header item (type 0), followed by image rows of up to four
 * photos (type 1), and numbers every photo with a running global index. The same index drives
 * GroupedSelectionManager: updateSelectionRanges registers one group per date with the group's
 * first index as its id, and getSelectedPhotos maps selected indices back to photos. One photo,
 * identified by setSelectedFileId and setTotalCount, is drawn as a 'more' tile that reports
 * onMoreClick instead of showing its image.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.common.adapter.GroupSelectable;
import com.cn21.ecloud.common.adapter.GroupedSelectionManager;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;

public class AlbumImgListWorker extends MultiTypeListAdapter {
    private Context mContext;
    /**
     * Kept in the map's sorted key order. createItems, getSelectedPhotos and updateSelectionRanges
     * all walk it in that same order, so their running indices agree.
     */
    SortedMap<String, List<PhotoFile>> dateGroups;
    
    /* background color index per column, alternating by row */
    private static final int colorIndexMap[][] = new int[][] {
        {3, 2, 1, 4},
        {2, 3, 4, 1}
    };
    
    /**
     * Indexed by a colorIndexMap value minus one, so the map's entries 1-4 pick these four
     * placeholder colors.
     */
    private static final int dayViewBgColors[] = new int[] {
        R.color.day_view_bg_1,
        R.color.day_view_bg_2,
        R.color.day_view_bg_3,
        R.color.day_view_bg_4
    };
    
    /**
     * Header item payload. lastOpTime is the group's map key, and groupId is the global index of
     * its first photo, which is the same id passed to selection.addGroup.
     */
    public static class DateGroup {
        public String lastOpTime;
        public int groupId;
        
        public DateGroup(String lastOpTime, int groupId) {
            super();
            this.lastOpTime = lastOpTime;
            this.groupId = groupId;
        }
    }
    
    /**
     * One grid row of at most four photos; column i has global index startIndex + i. The photos
     * are copied into a new list because createItems passes a subList view of the group.
     */
    public static class ImgRow {
        public List<PhotoFile> photos = new ArrayList<PhotoFile>();
        public int startIndex;
        
        public ImgRow(List<PhotoFile> photos, int startIndex) {
            super();
            this.photos.addAll(photos);
            this.startIndex = startIndex;
        }
    }
    
    /**
     * Binds type-0 items. View reuse relies on the DateHolder stored as the view tag in
     * createView.
     */
    class DateHeaderWorker implements TypeDelegate {
        @Override
        public View createView(int position, ViewGroup parent) {
            View convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.album_img_list_date_item, null, false);
            DateHolder holder = new DateHolder(convertView);
            // set the holder to the convertView
            convertView.setTag(holder);

            return convertView;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent,
                int position) {
            DateGroup group = (DateGroup) item;
            String lastOpTime = group.lastOpTime;
            DateHolder holder = (DateHolder) view.getTag();
            // The select-all icon appears only in selection mode with showSelectAll on. It shows
            // whether every photo of this group, looked up by its groupId, is selected.
            if (selection.isSelectionMode() && showSelectAll) {
                holder.selAllIv.setVisibility(View.VISIBLE);
                if (selection.isGroupAllSelected(group.groupId)) {
                    holder.selAllIv.setImageResource(R.drawable.icon_album_select_pressed);
                } else {
                    holder.selAllIv.setImageResource(R.drawable.icon_album_select_normal);
                }
            } else {
                holder.selAllIv.setVisibility(View.GONE);
            }
            // Today and yesterday are formatted with dateFormat (yyyy-MM-dd), so a key gets the
            // today or yesterday label only when it is stored in that exact format. Any other key
            // is shown as it stands.
            Date today = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date yesterday = calendar.getTime();
            if (lastOpTime.equals(dateFormat.format(today))) {
                holder.dateShowTxt.setText("今天");
            } else if (lastOpTime.equals(dateFormat.format(yesterday))) {
                holder.dateShowTxt.setText("昨天");
            } else {
                holder.dateShowTxt.setText(lastOpTime);
            }
        }

        /**
         * Clicking a header forwards its DateGroup; nothing happens when no listener is set.
         */
        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            DateGroup group = (DateGroup) item;
            if(listener!=null) {
                listener.onDateClick(group);
            }
        }
        
    }
    
    public interface AlbumActionListener{
        void onDateClick(DateGroup group);
        void onPhotoClick(PhotoFile file, int position);
        void onMoreClick();
    }
    
    /**
     * Set from the constructor and read by DateHeaderWorker and MoreClickListener. It is also
     * copied into ImgRowWorker when the delegates are created.
     */
    AlbumActionListener listener;
    
    /**
     * Binds type-1 rows. It keeps its own copy of the listener, which ItemClickListener reads.
     */
    class ImgRowWorker implements TypeDelegate {
        
        public ImgRowWorker(AlbumActionListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            
            View convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.album_img_list_item, null, false);
            ImgRowHolder holder = new ImgRowHolder(convertView);
            // Every cell is forced to the square size computed below, so four cells fill the row.
            for (int i = 0; i < 4; i++) {
                ViewGroup.LayoutParams params = holder.getRowLayout(i).getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                holder.getRowLayout(i).setLayoutParams(params);
            }
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public void bindView(View view, Object item, ViewGroup parent,
                int position) {
            ImgRow imgRow = (ImgRow) item;
            List<PhotoFile> photos = imgRow.photos;
            ImgRowHolder holder = (ImgRowHolder) view.getTag();
            // A reused row may have held more photos, so all four cells and their check marks are
            // hidden first; only the first photos.size() cells are shown again.
            for (int i = 0; i < 4; i++) {
                holder.getShowImg(i).setVisibility(View.INVISIBLE);
                holder.getBackUpImg(i).setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < photos.size(); i++) {
                int index = imgRow.startIndex + i;
                ImageView showImg = holder.getShowImg(i);
                showImg.setVisibility(View.VISIBLE);
                PhotoFile photoFile = photos.get(i);
                // position is the adapter position, which counts headers, so the placeholder color
                // alternates by list row, not by row within a group.
                loadImage(position, i, photoFile, index, showImg);
                // The row's single 'more' overlay is moved into cell i on each pass. After the
                // loop it sits in the last occupied cell, with the visibility set for that photo.
                View moreText = holder.getMoreText(i);
                if(moreText!=null) {
                    moreText.setVisibility(isLastFile(photoFile, index)?View.VISIBLE:View.GONE);
                    moreText.setOnClickListener(moreClickListener);
                }
                
                ItemClickListener listener = new ItemClickListener(this,
                        photoFile, index);

                // The check mark and dimmed image appear only for indices the selection manager
                // accepts. Tapping either the check mark or the image sends the same global index
                // to onPhotoClick.
                if (selection.isSelectionMode() && selection.isSelectable(index)) {
                    boolean selected = selection.isSelected(index);
                    holder.getBackUpImg(i).setVisibility(View.VISIBLE);
                    holder.getBackUpImg(i).setOnClickListener(listener);
                    holder.getBackUpImg(i)
                            .setImageResource(
                                    selected ? R.drawable.icon_album_select_pressed
                                            : R.drawable.icon_album_select_normal);
                    showImg.setAlpha(selection.isSelected(index) ? AppGlobals.previewScale : 1.0f);
                } else {
                    holder.getBackUpImg(i).setVisibility(View.GONE);
                    showImg.setAlpha(1.0f);
                }
                showImg.setOnClickListener(listener);
            }
        }

        /**
         * Row-level clicks are ignored; each cell handles its own clicks through
         * ItemClickListener.
         */
        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
            
        }
        
        AlbumActionListener listener;
    }
    
    /**
     * Four square cells per row, with 48 pixels taken off the screen width. For example, a
     * 1080-pixel screen gives (1080 - 48) / 4 = 258 pixels per cell; integer division drops any
     * remainder.
     */
    public static final int imageWidth = (AppGlobals.screenWidth - 48)/4;
    public static final int imageHeight = (AppGlobals.screenWidth - 48)/4;
    
    /**
     * Holds the four cells of a row. The getters map a column 0-3 to its view and return null for
     * any other column. moreText is created lazily by getMoreText and is shared by all columns of
     * this holder.
     */
    public class ImgRowHolder {
        ImageView showImg1;
        ImageView showImg2;
        ImageView showImg3;
        ImageView showImg4;
        RelativeLayout rlLocImgs1;
        RelativeLayout rlLocImgs2;
        RelativeLayout rlLocImgs3;
        RelativeLayout rlLocImgs4;
        
        ImageView backUpImg1;
        ImageView backUpImg2;
        ImageView backUpImg3;
        ImageView backUpImg4;
        
        TextView moreText;
        
        public ImgRowHolder(View view) {
            rlLocImgs1 = (RelativeLayout) view.findViewById(R.id.rl_loc_imgs1);
            rlLocImgs2 = (RelativeLayout) view.findViewById(R.id.rl_loc_imgs2);
            rlLocImgs3 = (RelativeLayout) view.findViewById(R.id.rl_loc_imgs3);
            rlLocImgs4 = (RelativeLayout) view.findViewById(R.id.rl_loc_imgs4);
            
            showImg1 = (ImageView) view.findViewById(R.id.loc_show_img1);
            showImg2 = (ImageView) view.findViewById(R.id.loc_show_img2);
            showImg3 = (ImageView) view.findViewById(R.id.loc_show_img3);
            showImg4 = (ImageView) view.findViewById(R.id.loc_show_img4);
            
            backUpImg1 = (ImageView) view.findViewById(R.id.backupedImageView1);
            backUpImg2 = (ImageView) view.findViewById(R.id.backupedImageView2);
            backUpImg3 = (ImageView) view.findViewById(R.id.backupedImageView3);
            backUpImg4 = (ImageView) view.findViewById(R.id.backupedImageView4);
        }
        
        ImageView getShowImg(int position) {
            ImageView imageView;
            switch(position) {
            case 0:
                imageView = showImg1;
                break;
            case 1:
                imageView = showImg2;
                break;
            case 2:
                imageView = showImg3;
                break;
            case 3:
                imageView = showImg4;
                break;
            default:
                imageView = null;
            }
            return imageView;
        }
        
        ImageView getBackUpImg(int position) {
            ImageView imageView;
            switch(position) {
            case 0:
                imageView = backUpImg1;
                break;
            case 1:
                imageView = backUpImg2;
                break;
            case 2:
                imageView = backUpImg3;
                break;
            case 3:
                imageView = backUpImg4;
                break;
            default:
                imageView = null;
            }
            return imageView;
        }
        
        RelativeLayout getRowLayout(int position) {
            RelativeLayout rel;
            switch(position) {
            case 0:
                rel = rlLocImgs1;
                break;
            case 1:
                rel = rlLocImgs2;
                break;
            case 2:
                rel = rlLocImgs3;
                break;
            case 3:
                rel = rlLocImgs4;
                break;
            default:
                rel = null;
            }
            return rel;
        }
        
        /**
         * Returns the holder's one overlay text after placing it in the cell of the given column.
         * Its tag records the column it currently lives in. When a different column is asked for,
         * it is removed from the old cell and added to the new one just after the photo image in
         * child order, so it draws over the photo. For a column outside 0-3, the existing overlay,
         * or null, is returned unchanged.
         */
        View getMoreText(int position) {
            RelativeLayout rel = getRowLayout(position);
            if(rel!=null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView showImg = getShowImg(position);
                if(moreText==null) {
                    // A 2dp margin converted to pixels for this display.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
                    params.setMargins(margin, margin, margin, margin);
                    moreText = new TextView(mContext);
                    moreText.setGravity(Gravity.CENTER);
                    moreText.setText(R.string.more);
                    moreText.setTextColor(mContext.getResources().getColor(R.color.white));
                    int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.large_text_size);
                    moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // Semi-transparent black (alpha 0x7F) dims the cell behind the text.
                    moreText.setBackgroundColor(0x7F000000);
                    int showImgIndex = rel.indexOfChild(showImg);
                    if(showImgIndex>-1) {
                        rel.addView(moreText, showImgIndex+1, params);
                    } else {
                        rel.addView(moreText, params);
                    }
                } else if((Integer)moreText.getTag()!=position) {
                    RelativeLayout currRel = getRowLayout((Integer)moreText.getTag());
                    if(currRel!=null) {
                        currRel.removeView(moreText);
                    }
                    int showImgIndex = rel.indexOfChild(showImg);
                    if(showImgIndex>-1) {
                        rel.addView(moreText, showImgIndex+1, params);
                    } else {
                        rel.addView(moreText, params);
                    }
                }
                // The tag must be set on every call, because the move branch reads it back as an
                // Integer.
                moreText.setTag(position);
            }
            return moreText;
        }
    }
    
    /**
     * One listener shared by every row; it only forwards onMoreClick.
     */
    private ClickListenerBase moreClickListener = new MoreClickListener(this);
    
    public class DateHolder {
        public TextView dateShowTxt;
        public ImageView selAllIv;
        
        public DateHolder(View view) {
            dateShowTxt = (TextView) view.findViewById(R.id.loc_date_show_txt);
            selAllIv = (ImageView) view.findViewById(R.id.loc_date_selall_iv);
        }
    }
    
    /**
     * Type 0 (date headers) stays pinned while scrolling.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    /**
     * selection is created before updateSelectionRanges and createItems because both dereference
     * it. Groups are registered before the items are built.
     */
    public AlbumImgListWorker(Context context, SortedMap<String, List<PhotoFile>> dateGroups, AlbumActionListener listener) {
        this.mContext = context;
        this.dateGroups = dateGroups;
        this.listener = listener;
        selection = new GroupedSelectionManager(-1, -1, null);
        updateSelectionRanges();
        loadItems();
        loadTypeDelegates();
    }
    
    /**
     * Registers groups for the new map and rebuilds the items; the type delegates created in the
     * constructor are kept.
     */
    public void updateDateGroups(SortedMap<String, List<PhotoFile>> dateGroups) {
        this.dateGroups = dateGroups;
        updateSelectionRanges();
        loadItems();
    }
    
    /**
     * Together these identify the 'more' tile: the photo whose phFileId equals selectedFileId and
     * whose global index is totalCount - 1. createItems reads them, so set them before
     * updateDateGroups for them to affect the set passed to resetRange.
     */
    private long selectedFileId;
    private long totalCount;
    public void setSelectedFileId(long selectedFileId) {
        this.selectedFileId = selectedFileId;
    }
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Example: groups of 10 and 3 photos give header (groupId 0), rows starting at 0, 4 and 8
     * (sizes 4, 4, 2), header (groupId 10), one row starting at 10 (size 3), and a selection range
     * reset to 0..12. A null map returns an empty list without touching the selection.
     */
    @Override
    public List<ListItem> createItems() {
        
        List<ListItem> items = new ArrayList<MultiTypeListAdapter.ListItem>();
        if (dateGroups != null) {
            Set<Integer> initSelSet = new HashSet<Integer>();
            int offset = 0;
            for (Entry<String, List<PhotoFile>> entry : dateGroups.entrySet()) {
                /* add dateGroup header */
                ListItem headerItem = new ListItem();
                headerItem.type = 0;
                headerItem.obj = new DateGroup(entry.getKey(),offset);
                items.add(headerItem);
                
                List<PhotoFile> entities = entry.getValue();
                // The subList end is clamped to the group size, so the final row holds the 1-3
                // leftover photos.
                for(int i=0;i<entities.size();i+=4) {
                    List<PhotoFile> subList = entities.subList(i, (i+4)<=entities.size() ? (i+4) : entities.size());
                    
                    ImgRow imgRow = new ImgRow(subList, offset+i);
                    
                    ListItem rowItem = new ListItem();
                    rowItem.type = 1;
                    rowItem.obj = imgRow;
                    
                    items.add(rowItem);
                    
                }
                
                // Only a group's final photo is checked here. If it is the 'more' tile, its global
                // index goes into the set passed to resetRange.
                if(entities!=null&&(entities.size()>0)) {
                    PhotoFile lastFile = entities.get(entities.size()-1);
                    int lastIndex = entities.size()+offset-1;
                    if(isLastFile(lastFile, lastIndex)) {
                        initSelSet.add(lastIndex);
                    }
                }
                
                offset += entities.size();
            }
            // With no groups there is no valid index, so the range is reset to -1..-1. If every
            // group is empty, offset stays 0 and the range becomes 0..0.
            if (items.isEmpty()) {
                selection.resetRange(-1, -1, null);
            } else {
                selection.resetRange(0, offset > 0 ? (offset - 1) : offset, initSelSet);
            }
        }
        return items;
    }
    
    private GroupedSelectionManager selection;
    
    /**
     * Exposed as GroupSelectable so callers can query and toggle selection by global photo index.
     */
    public GroupSelectable getSelection() {
        return selection;
    }
    
    public void selectAll(boolean selected) {
        selection.selectAll(selected);
    }
    
    /**
     * Walks the groups in the same order as createItems, so count + i is the same global index the
     * selection uses. Photos come out in map order.
     */
    public List<PhotoFile> getSelectedPhotos() {
        List<PhotoFile> photos = new ArrayList<PhotoFile>();
        if(dateGroups!=null) {
            int count = 0;
            for(Entry<String,List<PhotoFile>> entry:dateGroups.entrySet()) {
                List<PhotoFile> value = entry.getValue();
                for(int i=0;i<value.size();i++) {
                    if(selection.isSelected(count+i)) {
                        photos.add(value.get(i));
                    }
                }
                count += value.size();
            }
        }
        return photos;
    }
    
    /**
     * Header keys are compared against strings in this pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The keys match the ListItem.type values set in createItems.
     */
    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> map = new HashMap<Integer, MultiTypeListAdapter.TypeDelegate>();
        map.put(0, new DateHeaderWorker());
        map.put(1, new ImgRowWorker(listener));
        return map;
    }
    
    /**
     * Registers one selection group per date, with id and start equal to the group's first global
     * index and end equal to its last. For example, sizes 10 and 3 give (0, 0, 9) and (10, 10,
     * 12). An empty group gets an end one below its start.
     */
    private void updateSelectionRanges() {
        if(dateGroups!=null) {
            int offset = 0;
            for(Entry<String,List<PhotoFile>> entry:dateGroups.entrySet()) {
                List<PhotoFile> value = entry.getValue();
                selection.addGroup(offset, offset, value.size()+offset-1);
                offset+=value.size();
            }
        }
    }
    
    /**
     * True only for the configured file at the very last global index. A totalCount of 0 never
     * matches, because no index is -1.
     */
    private boolean isLastFile(PhotoFile file, int index) {
        return selectedFileId==file.phFileId && index==totalCount-1;
    }
    
    /**
     * The placeholder color comes from colorIndexMap by row parity and column. For example,
     * adapter position 3 and column 2 give colorIndexMap[1][2] = 4, so dayViewBgColors[3] is used.
     * The 'more' tile shows only that color; other photos load smallUrl through Glide, cropped and
     * sized to one cell, with the source image kept in the disk cache.
     */
    private void loadImage(int rowPosition, int colPosition, PhotoFile photoFile, int index, ImageView showImg){
        int colorIndex = colorIndexMap[rowPosition%2][colPosition];
        Drawable bg = mContext.getResources().getDrawable(dayViewBgColors[colorIndex-1]);
        if(!isLastFile(photoFile, index)) {
            Glide.with(mContext).load(photoFile.smallUrl)
              .placeholder(bg).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(imageWidth, imageHeight).into(showImg);
        } else {
            showImg.setImageDrawable(bg);
        }
    }
    
    /**
     * When false, the per-group select-all icon stays hidden even in selection mode.
     */
    private boolean showSelectAll = true;
    public void setShowSelectAll(boolean show) {
        showSelectAll = show;
    }

    
}
