/*
 * RelativeLayout that, at construction, caches a LayoutInflater, the home folder name from the
 * StorageManager2 singleton and the platform file separator, and after inflation locates its
 * LinearLayout path container. The click listener is only stored.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.service.StorageManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderPathLayout extends RelativeLayout {
    private final String defaultLabel = "手机";
    private final int maxVisibleItems = 40;
    private LayoutInflater mInflater;
    private Context mContext;
    private String homeFolderName;
    private String fileSeparator;
    private OnFolderItemClickListener folderItemClickListener;
    private LinearLayout pathContainer;
    private List<View> itemViews = new ArrayList<View>();

    public interface OnFolderItemClickListener {
    }

    public FolderPathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);


    }

    public FolderPathLayout(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Read once per instance, so this view does not see a later change to the home folder
        // name.
        homeFolderName = StorageManager2.getInstance().getHomeFolderName();
        fileSeparator = File.separator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so pathContainer is null until this runs; the
        // child with this id must be a LinearLayout.
        pathContainer = (LinearLayout) findViewById(R.id.folder_path_linear);
    }

    public void setFolderItemClickListener(
            OnFolderItemClickListener folderItemClickListener) {
        this.folderItemClickListener = folderItemClickListener;

    }
}
