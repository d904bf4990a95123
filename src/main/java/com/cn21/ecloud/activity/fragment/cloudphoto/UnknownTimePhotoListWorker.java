/*
 * Cuts the photo list into rows of up to four and binds each row into a layout of four square
 * cells, each a quarter of the screen width wide. Every row is item type 0, and a single delegate
 * renders it. bindView hides the cells a short row does not use and gives each photo a click
 * listener carrying its index in the whole list. A thumbnail is requested through Glide only when
 * the file id tagged on the cell changes.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.image.PreviewUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photos whose shooting time is unknown, four to a row in the order given, without date headers.
 * A tap on a photo reports it with its index in the list.
 */
public class UnknownTimePhotoListWorker extends MultiTypeListAdapter {

    private static final int IMGS_PER_LINE = 4;
    /**
     * Integer division: a 1080-pixel-wide screen gives 270-pixel cells, and any remainder pixels
     * are dropped.
     */
    private static final int cellSize = AppGlobals.screenWidth / IMGS_PER_LINE;
    /**
     * Cell i of a row uses IMAGE_IDS[i] and CONTAINER_IDS[i], so both arrays need IMGS_PER_LINE
     * entries.
     */
    private static final int[] IMAGE_IDS = {R.id.loc_show_img1, R.id.loc_show_img2, R.id.loc_show_img3, R.id.loc_show_img4};
    private static final int[] CONTAINER_IDS = {R.id.rl_loc_imgs1, R.id.rl_loc_imgs2, R.id.rl_loc_imgs3, R.id.rl_loc_imgs4};

    private final Context mContext;
    private final List<PhotoFile> photos;
    private final PhotoClickListener listener;

    public interface PhotoClickListener {
        void onPhotoClick(PhotoFile photo, int photoIndex);
    }

    public UnknownTimePhotoListWorker(Context context, List<PhotoFile> photos, PhotoClickListener listener) {
        this.mContext = context;
        this.photos = photos;
        this.listener = listener;
        loadItems();
        loadTypeDelegates();
    }

    /**
     * One row of up to four photos and the list index of its first photo.
     */
    static class PhotoLine {
        final List<PhotoFile> photos;
        final int startIndex;

        PhotoLine(List<PhotoFile> photos, int startIndex) {
            this.photos = photos;
            this.startIndex = startIndex;
        }
    }

    @Override
    protected List<ListItem> createItems() {
        List<ListItem> result = new ArrayList<ListItem>();
        if (photos != null) {
            // With 10 photos, rows start at 0, 4 and 8, and the last row holds photos 8 and 9; a
            // null or empty list gives no rows.
            for (int start = 0; start < photos.size(); start += IMGS_PER_LINE) {
                ListItem item = new ListItem();
                // Must match the key registered in createTypeDelegates.
                item.type = 0;
                // subList returns a view backed by photos, not a copy; Math.min keeps the last
                // row's end at the list size.
                item.obj = new PhotoLine(photos.subList(start, Math.min(start + IMGS_PER_LINE, photos.size())), start);
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> result = new HashMap<Integer, TypeDelegate>();
        result.put(0, new UnknownTimeHolder(listener));
        return result;
    }

    class UnknownTimeHolder implements TypeDelegate {
        final PhotoClickListener listener;

        UnknownTimeHolder(PhotoClickListener listener) {
            this.listener = listener;
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.photo_date_imgs_show, null, false);
            for (int id : CONTAINER_IDS) {
                // Makes each cell cellSize by cellSize; the params type matches a LinearLayout
                // parent in photo_date_imgs_show.
                view.findViewById(id).setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            }
            return view;
        }

        @Override
        public void bindView(View view, Object obj, ViewGroup parent, int position) {
            PhotoLine line = (PhotoLine) obj;
            for (int i = 0; i < IMGS_PER_LINE; i++) {
                ImageView imageView = (ImageView) view.findViewById(IMAGE_IDS[i]);
                if (i >= line.photos.size()) {
                    // A recycled row may have held a fuller line than this one.
                    imageView.setVisibility(View.INVISIBLE);
                    continue;
                }
                PhotoFile photo = line.photos.get(i);
                imageView.setVisibility(View.VISIBLE);
                // The reported index is startIndex plus the cell position, so the third cell of
                // the row starting at 8 reports 10.
                imageView.setOnClickListener(new UnknownTimeImageClickListener(this, photo, line.startIndex + i));
                // A null photo or a zero file id requests no thumbnail, but the cell stays visible
                // and clickable.
                if (photo != null && photo.phFileId != 0) {
                    loadThumbnail(imageView, photo.phFileId);
                }
            }
        }

        @Override
        public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
        }

        /**
         * The ImageView's tag holds the file id it shows, so a rebind of the same photo starts no
         * new request.
         */
        private void loadThumbnail(ImageView view, long fileId) {
            // A cell tagged 42 and rebound to file 42 skips the load; rebound to 57, it is
            // cleared, retagged and given a new request.
            if (!(view.getTag() instanceof Long) || ((Long) view.getTag() != fileId)) {
                view.setImageDrawable(null);
                view.setTag(fileId);
                String url = PreviewUrlBuilder.buildImageUrl(fileId, 0);
                // Caches the source data on disk; the target receives the cell size and the file
                // id.
                Glide.with(mContext).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new UnknownTimeThumbnailTarget(this, cellSize, cellSize, view, fileId));
            }
        }
    }
}
