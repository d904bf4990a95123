/*
 * Turns a list of ShareFile records into a two-type list of day headers and file rows. createItems
 * walks the copied shareFiles, inserts a Date header each time the day changes, and resets the
 * range selection with the header positions. createTypeDelegates maps each item type to a delegate
 * that inflates and binds its row. File rows show icon, size, time, share type and review status,
 * switch between an expand panel and a selection mark, and load thumbnails through ImageLoadTask
 * into a shared bitmap cache. User actions go out through the ShareFileListener given to the
 * constructor.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.cache.PriorityCache;
import com.cn21.common.task.Cancelable;
import com.cn21.common.task.CancelableTask;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;

public class MyShareDateListWorker extends MultiTypeListAdapter {
  private RangeSelectionManager selection;

  private BaseActivity activity;
  private ShareFileListener listener;
  /**
   * Thumbnails decoded by ImageLoadTask, keyed by the file's md5; loadThumbnail checks it before
   * starting a load.
   */
  private PriorityCache<String,Bitmap> thumbnailCache;

  public MyShareDateListWorker(BaseActivity activity,List<ShareFile> shareFiles,ShareFileListener listener)
  {
    this.activity = activity;
    this.listener = listener;

    this.thumbnailCache = new PriorityCache<String,Bitmap>(50,20);
    // The caller's list is copied, so later changes to it do not reach the adapter until
    // setShareFiles is called.
    this.shareFiles = new ArrayList<ShareFile>();
    for (ShareFile item : shareFiles) {
      this.shareFiles.add(item);
    }
    this.selection = new RangeSelectionManager(-1,-1,null);
    loadItems();
    loadTypeDelegates();
  }

  /**
   * Ordinals serve as the ListItem type ids and delegate keys: DATE is 0 and SHARE_FILE is 1, so
   * reordering the constants changes those ids.
   */
  public enum ItemType {DATE,SHARE_FILE};

  public SelectionManager getSelection() {
    return selection;
  }

  /**
   * Replaces the data with a copy of the given list and rebuilds the items; the type delegates,
   * and with them the expanded row position, are kept.
   */
  public void setShareFiles(List<ShareFile> shareFiles) {
    this.shareFiles = new ArrayList<ShareFile>();
    for (ShareFile item : shareFiles) {
      this.shareFiles.add(item);
    }
    loadItems();
  }

  List<ShareFile> shareFiles;

  /**
   * Maps each selected position back to its item; anything that is not a ShareFile is left out, so
   * the result holds only files, in the order the selection reports them.
   */
  public List<ShareFile> getSelectedFiles() {
    List<ShareFile> selectedFiles = new ArrayList<ShareFile>();
    for (Integer selectedPosition : selection.getSelectedPositions()) {
      Object item = super.getItem(selectedPosition);
      if(item != null && item instanceof ShareFile) {
        selectedFiles.add((ShareFile) item);
      }
    }
    return selectedFiles;
  }

  @Override
  public List<ListItem> createItems() {
    List<ListItem> result = new ArrayList<ListItem>();
    // With no data the selection is reset to an empty range with no header positions, and no items
    // are returned.
    if(shareFiles == null)
    {
      selection.reset(-1,-1,null);
    }
    else {
      Set<Integer> selectorPositions = new HashSet<Integer>();
      Date preDate = null;
      for (ShareFile item : shareFiles) {
        Date date = null;
        try {
          // parse reads only the leading year-month-day, so any text after it is ignored and files
          // shared on the same day yield equal Dates; a file whose date fails to parse gets no row
          // at all.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          date = sdf.parse(item.shareDate);
        } catch(Exception e) {
          e.printStackTrace();
        }
        if(date != null) {
          // A header is added only when the day differs from the previous file's, so grouping
          // relies on shareFiles being ordered by day. Example: days A, A, B give items A header,
          // file, file, B header, file at positions 0 to 4, with header positions {0, 3}.
          if(preDate == null || !preDate.equals(date)) {
            ListItem dateItem = new ListItem();
            dateItem.type = ItemType.DATE.ordinal();
            dateItem.obj = date;
            result.add(dateItem);
            selectorPositions.add(result.size() - 1);
            preDate = date;
          }
          ListItem fileItem = new ListItem();
          fileItem.type = ItemType.SHARE_FILE.ordinal();
          fileItem.obj = item;
          result.add(fileItem);
        }
      }
      // If no file had a parsable date the range is empty (-1, -1); otherwise it spans 0 to size -
      // 1, which is 0 to 4 in the example above.
      if(result.isEmpty()) {
        selection.reset(-1,-1,selectorPositions);
      } else {
        selection.reset(0,result.size() -1 , selectorPositions);
      }
    }
    return result;
  }

  @Override
  public Map<Integer, TypeDelegate> createTypeDelegates() {
    Map<Integer,TypeDelegate> result = new HashMap<Integer,TypeDelegate>();
    result.put(ItemType.DATE.ordinal(),new DateItemFactory());
    // The file delegate is also kept in fileItemFactory, since it holds the expandedPosition
    // state.
    fileItemFactory =new ShareFileItemFactory(listener);
    result.put(ItemType.SHARE_FILE.ordinal(),fileItemFactory);
    return result;
  }

  ShareFileItemFactory fileItemFactory;
  public class DateViewHolder {
    @InjectView(R.id.share_date_show_txt) TextView dateShowTxt;
    public DateViewHolder(View view) {
      ButterKnife.inject(this,view);
    }
  }

  public class FileViewHolder {
    @InjectView(R.id.file_item_llyt) LinearLayout fileItem_llyt;
    @InjectView(R.id.icon) ImageView icon;
    @InjectView(R.id.name) TextView name;

    @InjectView(R.id.time) TextView time;
    @InjectView(R.id.size) TextView size;
    @InjectView(R.id.type) TextView type;
    @InjectView(R.id.share_status) TextView shareStatus;
    @InjectView(R.id.file_item_show_op) ImageView extend_bt;
    @InjectView(R.id.extend_llyt) LinearLayout extend_llyt;
    @InjectView(R.id.extend_left_llyt) LinearLayout extendLeftLlyt;
    @InjectView(R.id.extend_left_icon) ImageView share_cancle_icon;
    @InjectView(R.id.extend_left_txt) TextView shareCancleText;
    @InjectView(R.id.extend_middle_llyt) LinearLayout extendMiddleLlyt;
    @InjectView(R.id.extend_middle_icon) ImageView activeShareIcon;
    @InjectView(R.id.extend_middle_txt) TextView activeShareText;
    @InjectView(R.id.extend_right_llyt) LinearLayout extendRightLlyt;
    @InjectView(R.id.extend_right_icon) ImageView share_detail_icon;
    @InjectView(R.id.extend_right_txt) TextView shareDetailText;
    @InjectView(R.id.rl_select_file) RelativeLayout rlSelectFile;
    @InjectView(R.id.expand_line) View expandLine;
    @InjectView(R.id.iv_select_file) ImageView selectAction;

    /**
     * Weak, so the holder does not keep a task reachable on its own; bindView cancels whatever it
     * still refers to before rebinding.
     */
    WeakReference<Cancelable> loadTask;
    ColorStateList typeTextColors;
    public FileViewHolder(View view) {
      ButterKnife.inject(this,view);
      // Taken after injection, once type is set, so bindView can restore the default colors after
      // a row recolored the type label.
      typeTextColors = type.getTextColors();
    }
  }

  /**
   * Shows a cached thumbnail at once, or starts an ImageLoadTask on the activity's work executor,
   * registers it with the activity and records it in the holder so a later bind of the same view
   * can cancel it. Files without a smallUrl keep the icon bindView already set.
   */
  private void loadThumbnail(BaseActivity activity,ImageView imageView,ShareFile shareFile,FileViewHolder holder,int pos,boolean bCircle)
  {
    if(activity == null || shareFile == null || TextUtils.isEmpty(shareFile.smallUrl))
      return;
    Bitmap cachedBitmap = this.thumbnailCache.get(shareFile.md5);
    if(cachedBitmap != null) {
      imageView.setImageBitmap(cachedBitmap);
    } else {
      ImageLoadTask task = new ImageLoadTask(activity,imageView,shareFile,pos,bCircle);
      CancelableTask runningTask = task.executeOnExecutor(activity.getWorkExecutor(),new String[0]);
      activity.addRequest(runningTask);
      holder.loadTask = new WeakReference<Cancelable>(runningTask);
    }
  }

  /**
   * Downloads one file's small thumbnail in the background and sets it on the ImageView only if
   * that view still shows the same list position.
   */
  class ImageLoadTask extends BaseAsyncTask<String, Bitmap, Bitmap> {

    private WeakReference<ImageView> imageViewRef;
    private ShareFile shareFile;
    private int position;
    private boolean scaleThumb;
    private BaseActivity activity;

    public ImageLoadTask(BaseActivity activity,ImageView imageView,ShareFile shareFile,int pos,boolean thumb)
    {
      super(activity);
      this.activity = activity;
      imageViewRef = new WeakReference<ImageView>(imageView);
      this.shareFile = shareFile;
      position = pos;
      scaleThumb = thumb;
    }

    protected void updateImage(Bitmap[] values) {
      if((activity == null) || activity.isFinishing())
        return;

      Bitmap image = values[0];
      if(image != null) {
        if(imageViewRef != null) {
          ImageView imageView = imageViewRef.get();
          if(imageView != null) {
            // The tag holds the row position set in bindView; if the view has since been rebound,
            // say from position 3 to 9, the tags differ and the image is dropped. Images published
            // here are not put in the cache.
            int _position = (Integer) imageView.getTag();
            if(_position == position) {
              imageView.setImageBitmap(image);
            }
          }
        }
      }
    }

    @Override
    protected void onProgressUpdate(Bitmap[] values) {
      updateImage(values);
    }

    @Override
    protected Bitmap doInBackground(String[] params) {
      FileOutputStream fos = null;
      String fileUrl = shareFile.smallUrl;
      Md5Helper md5Helper =  new Md5Helper();
      // The cache file name comes from the MD5 of the URL, so the same URL maps to the same file
      // in the thumbnail directory across runs.
      String cacheFile = "user_icon_" + md5Helper.getMD5String(fileUrl) + ".tmp";
      String thumbnailFilePath =  StorageManager2.getInstance().getThumbnailDir() + cacheFile;
      Random rand = new Random();
      // The temp name mixes the current time with a random int so concurrent tasks do not write to
      // one file.
      String tmpThumbnailPath = StorageManager2.getInstance().getTempDir() + System.currentTimeMillis() + rand.nextInt() + ".tmp";
      Bitmap thumbnail = null;
      try {
        // With an earlier copy on disk and scaleThumb set, a scaled version is published at once
        // while the download below still runs; loadThumbnail passes false, so nothing is published
        // early on that path.
        if(new File(thumbnailFilePath).exists()) {
          // ======= 直接缩放模式
          Bitmap orig = BitmapUtils.decodeFile(thumbnailFilePath, 50, 50);
          if (orig != null && scaleThumb) {
            Bitmap scaledOrig = BitmapUtils.transform(orig, false, 1, 1.0f);
            if (scaledOrig != null) {
              publishProgress(scaledOrig);
            }
          }
        }
        ensureDownloadService();
        fos = new FileOutputStream( tmpThumbnailPath);
        // The download goes to the temp file first, so a failed or cancelled download never
        // overwrites the cached copy.
        downloadService.download(fileUrl,0,0,fos,null);
        // ======= 直接缩放模式
        thumbnail = BitmapUtils.decodeFile(tmpThumbnailPath, 50, 50);
        if (scaleThumb) {
          thumbnail = BitmapUtils.transform(thumbnail, false, 1, 1.0f);
        }
        if(thumbnail != null) {
          // Only a decodable download is moved into the cache path; the finally block then removes
          // the temp path either way.
          FileUtil.moveFile( tmpThumbnailPath, thumbnailFilePath);
        }
      } catch (CancellationException e) {
        e.printStackTrace();
      } catch (ECloudResponseException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        FileUtil.deleteFile(tmpThumbnailPath);
        if(fos != null) {
          try {
            fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return thumbnail;
    }

    /**
     * On success the bitmap is cached under the file's md5 even when the view has moved to another
     * row, so a later bind finds it without downloading; it is set on the view only when the tag
     * still matches.
     */
    @Override
    protected void onPostExecute(Bitmap image) {
      if((activity == null) || activity.isFinishing())
      {
        return;
      }

      ImageView imageView = null;
      if(imageViewRef != null) {
        imageView = imageViewRef.get();
      }
      if(imageView != null) {
        int _position = (Integer) imageView.getTag();
        if(image != null) {
          thumbnailCache.put(shareFile.md5,image);
          if(_position == position) {
            imageView.setImageBitmap(image);
          }
        }
      }
    }
  }
  /**
   * Delegate for file rows; it also tracks which row has its action panel expanded, with -1
   * meaning none.
   */
  class ShareFileItemFactory implements  TypeDelegate
  {

    ShareFileListener listener;
    int expandedPosition = -1;
    public ShareFileItemFactory(ShareFileListener listener)
    {
      this.listener = listener;
    }

    /**
     * Inflates a file row and fixes the labels and backgrounds of its cancel, activate and detail
     * actions once; the holder is stored as the view's tag for bindView.
     */
    public View createView(int type, ViewGroup parent) {
      View view = LayoutInflater.from(activity).inflate(R.layout.share_file_show,null,false);
      FileViewHolder holder = new FileViewHolder(view);
      holder.share_cancle_icon.setBackgroundResource(R.drawable.myshare_cancle_selector);
      holder.shareCancleText.setText("取消分享");
      holder.share_detail_icon.setBackgroundResource(R.drawable.myshare_detail_selector);
      holder.shareDetailText.setText("分享详情");
      holder.activeShareIcon.setBackgroundResource(R.drawable.active_share_selector);
      holder.activeShareText.setText("激活");
      view.setTag(holder);
      return view;
    }

    public void bindView(View view, Object obj, ViewGroup parent, int pos) {
      ShareFile shareFile = (ShareFile) obj;
      FileViewHolder holder = (FileViewHolder)view.getTag();
      // A reused view may still have a thumbnail load running for its previous row; it is removed
      // from the activity and cancelled before the new row is bound.
      if(holder.loadTask != null) {
        Cancelable cancelable = holder.loadTask.get();
        if(cancelable != null) {
          activity.removeRequest(cancelable);
          cancelable.cancel();
        }
        holder.loadTask = null;
      }

      // A share with no md5 is drawn as a folder, with no size and no thumbnail.
      if(TextUtils.isEmpty(shareFile.md5))
      {
        holder.icon.setImageResource(R.drawable.icon_folder);
        holder.size.setVisibility(View.GONE);
      }
      else
      {
        holder.size.setVisibility(View.VISIBLE);
        holder.size.setText(FileUtil.formatFileSize(shareFile.size));
        // Share file types 1, 2 and 3 take their icon from the type; any other value falls back to
        // an icon picked from the file name.
        if(shareFile.type != -1 && (shareFile.type == 1 || shareFile.type == 3 || shareFile.type == 2)) {
          holder.icon.setImageResource(FileIconHelper.getInstance().getIconResByType(shareFile.type));
        } else {
          holder.icon.setImageResource(FileIconHelper.getInstance().getIconResByName(shareFile.name));
        }
        // ImageLoadTask compares this position tag before setting a bitmap, so it must be set
        // before loadThumbnail runs.
        holder.icon.setTag(pos);
        int fileType = FileUtil.getFileType(shareFile.name);
        if(fileType == 1 || fileType == 3) {
          loadThumbnail(activity,holder.icon, shareFile,holder,pos,false);
        }
      }


      holder.name.setText(shareFile.name);
      String shareDate = "未知";
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        shareDate = sdf.format(DateUtils.parseDateTime(shareFile.shareDate));
      } catch (Exception e) {
        e.printStackTrace();
      }
      holder.time.setText(shareDate);
      holder.type.setVisibility(View.VISIBLE);
      // The invalid-share branches below recolor the type label, so the original colors are
      // restored on every bind to keep a reused view from carrying them over.
      holder.type.setTextColor(holder.typeTextColors);
      // shareType: 1 link, 2 public, 3 social
      if(shareFile.shareType == 1L)
      {
        holder.type.setText("链接分享");
      }
      else if(shareFile.shareType == 2L)
      {
        holder.type.setText("公开分享");
      }
      else if(shareFile.shareType == 3L)
      {
        holder.type.setText("社交分享");
      }
      else
      {
        holder.type.setText("未知类型");
      }

      // A reviewStatus of 2 wins over every share type. Public shares then go by reviewStatus,
      // with -1 falling back to status; link and social shares go by status alone. Only the status
      // 2 cases mark the type label invalid and show the middle activate action.
      if (shareFile.reviewStatus == 2L) {
        holder.extendMiddleLlyt.setVisibility(View.GONE);
        holder.shareStatus.setText("未通过审核");
        holder.shareStatus.setTextColor(Color.parseColor("#999999"));
      }
      else if (shareFile.shareType == 2L) {
        if (shareFile.reviewStatus == 0L) {
          holder.extendMiddleLlyt.setVisibility(View.GONE);
          holder.shareStatus.setText("审核中");
          holder.shareStatus.setTextColor(Color.parseColor("#999999"));
        }else if (shareFile.reviewStatus == 1L ||
                (shareFile.reviewStatus == -1L && shareFile.status == 1)) {
          holder.extendMiddleLlyt.setVisibility(View.GONE);
          holder.shareStatus.setText("正常");
          holder.shareStatus.setTextColor(Color.parseColor("#999999"));
        }else if (shareFile.reviewStatus == -1L && shareFile.status == 2) {
          holder.type.setTextColor(Color.parseColor("#ffc3b4"));
          holder.type.setText("失效");
          holder.extendMiddleLlyt.setVisibility(View.VISIBLE);
        }
      }else if (shareFile.shareType == 1L || shareFile.shareType == 3L) {
        if (shareFile.status == 2) {
          holder.type.setTextColor(Color.parseColor("#ffc3b4"));
          holder.type.setText("失效");
          holder.extendMiddleLlyt.setVisibility(View.VISIBLE);
        }
        else if (shareFile.status == 0 && shareFile.reviewStatus == -1L) {
          holder.extendMiddleLlyt.setVisibility(View.GONE);
          holder.shareStatus.setText("");
        }
        else {
          holder.extendMiddleLlyt.setVisibility(View.GONE);
          holder.shareStatus.setText("正常");
          holder.shareStatus.setTextColor(Color.parseColor("#999999"));
        }
      }

      // In selection mode the expand controls are hidden and the mark shows whether this position
      // is selected; otherwise the panel is open only at expandedPosition.
      if(selection.isSelectionMode()) {
        holder.selectAction.setVisibility(View.VISIBLE);
        holder.rlSelectFile.setVisibility(View.GONE);
        holder.extend_llyt.setVisibility(View.GONE);
        holder.expandLine.setVisibility(View.GONE);
        if(selection.isSelected(pos)) {
          holder.selectAction.setImageResource(R.drawable.transfer_select_press);
        } else {
          holder.selectAction.setImageResource(R.drawable.transfer_select_normal);
        }
      } else {
        holder.rlSelectFile.setVisibility(View.VISIBLE);
        holder.selectAction.setVisibility(View.GONE);
        if (expandedPosition == pos) {
          holder.extend_llyt.setVisibility(View.VISIBLE);
          holder.extend_bt.setImageResource(R.drawable.item_hide_bt);
          holder.expandLine.setVisibility(View.VISIBLE);
        } else {
          holder.expandLine.setVisibility(View.GONE);
          holder.extend_llyt.setVisibility(View.GONE);
          holder.extend_bt.setImageResource(R.drawable.item_extend_bt);
        }
      }

      bindItemActions(shareFile,pos,holder);
    }

    /**
     * A fresh listener per bind carries this row's file and position, so a reused view never
     * reports the file it showed before.
     */
    private void bindItemActions(ShareFile shareFile,int pos,FileViewHolder holder) {
      ShareFileClickListener clickListener = new ShareFileClickListener(this,shareFile,pos);
      holder.rlSelectFile.setOnClickListener(clickListener);
      holder.extend_llyt.setOnClickListener(clickListener);
      holder.share_cancle_icon.setOnClickListener(clickListener);
      holder.share_detail_icon.setOnClickListener(clickListener);
      holder.fileItem_llyt.setOnClickListener(clickListener);
      holder.extendLeftLlyt.setOnClickListener(clickListener);
      holder.extendRightLlyt.setOnClickListener(clickListener);
      holder.extendMiddleLlyt.setOnClickListener(clickListener);
    }

    public void handleItemClick(int position, View view, ViewGroup parent, Object item) {
      ShareFile shareFile = (ShareFile) (item);
      listener.onItemClicked(shareFile,position);
    }


  }

  public interface ShareFileListener{

    public void onActivate(ShareFile shareFile);
    public void onItemClicked(ShareFile shareFile,int pos);
    public void onCancelShare(ShareFile shareFile);
    public void onShareDetail(ShareFile shareFile);

    public void onExtendToggled(ShareFile shareFile,int position);

  }


  class DateItemFactory implements TypeDelegate
  {
    public View createView(int type, ViewGroup parent) {
      View view = LayoutInflater.from(activity).inflate(R.layout.share_date_show, null, false);
      view.setTag(new DateViewHolder(view));
      return view;
    }

    /**
     * Compares formatted day strings, so the time of day plays no part: a header equal to the
     * current day reads as today, one equal to the day before reads as yesterday, and any other
     * shows its yyyy-MM-dd text.
     */
    public void bindView(View view, Object obj, ViewGroup parent, int pos) {
      Date date = (Date)obj;
      DateViewHolder holder = (DateViewHolder) view.getTag();
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      String dateStr = dateFormat.format(date);
      Date today = new Date();
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE,-1);
      Date yesterday = calendar.getTime();
      String dateShowTime = "";
      if(dateStr.equals(dateFormat.format(today))){
        dateShowTime = "今天";
      }else if(dateStr.equals(dateFormat.format(yesterday))){
        dateShowTime = "昨天";
      }else {
        dateShowTime = dateStr;
      }
      holder.dateShowTxt.setText(dateShowTime);
    }

    public void handleItemClick(int position, View view, ViewGroup parent, Object item) {

    }
  }
}
