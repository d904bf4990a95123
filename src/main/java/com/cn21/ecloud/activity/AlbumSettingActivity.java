/*
 * Shows one album's settings: its name, memo and cover, with entry points to edit, change the
 * cover or delete. onCreate wires the views, then loadAlbum reads the album id and starts an
 * AlbumTaskRunner load whose callback holds this activity. The album, coverImage and coverBg
 * fields and the final methods are package-visible, so those callbacks and listeners can reach
 * them. Name and memo edits return through request code 2, while request code 1 returns a picked
 * photo list whose first entry becomes the cover. Pressing back always returns RESULT_OK with an
 * "update" marker.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class AlbumSettingActivity extends BaseActivity {
    private HeaderBar titleBar;
    private TextView modifyButton;
    private TextView nameText;
    private TextView memoText;

    /**
     * Its current width and height are passed to the cover target, so the cover is only loaded
     * once the view has a non-zero size.
     */
    ImageView coverImage;
    ImageView coverBg;
    private View blurBg;
    private TextView nonpicBg;
    private TextView nonpicAlbum;

    /**
     * Read by refreshViews, startEdit and onActivityResult. Only startEdit checks it for null.
     */
    Album album;

    private View.OnClickListener clickListener = new AlbumSettingClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_setting);

        initViews();
        loadAlbum();
    }

    private void loadAlbum() {
        // Reads the long extra with a default of -1, so a missing extra fails the check below in
        // the same way as 0 or a negative id does.
        long albumId = getIntent().getLongExtra("AlbumInfo", -1L);
        if(albumId <= 0L) {
            CommonUtils.showToast(this, "参数错误");
            this.finish();
            return;
        }
        AlbumTaskRunner runner = new AlbumTaskRunner(this);
        runner.loadAlbum(new AlbumInfoCallback(this), albumId);
    }

    /**
     * Empty name or memo leaves the text views as they were. With no largeUrl the no-picture
     * placeholders are shown. Otherwise the cover is loaded at once if coverImage already has a
     * size, else after the next layout pass. This is needed because loadCover uses the view's
     * size, which is 0 before layout.
     */
    final void refreshViews() {
        if (!TextUtils.isEmpty(album.name)) {
            nameText.setText(album.name);
        }
        if (!TextUtils.isEmpty(album.memo)) {
            memoText.setText(album.memo);
        }
        if (TextUtils.isEmpty(album.largeUrl)) {
            showCover(false);
        } else {
            showCover(true);
            if (coverImage.getWidth() > 0 && coverImage.getHeight() > 0) {
                loadCover();
            } else {
                coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumSettingLayoutListener(this));
            }
        }
    }

    final void loadCover() {
        // Loads largeUrl as a bitmap into a CoverBitmapTarget built with this activity and the
        // view's current size.
        Glide.with(this)
            .load(album.largeUrl)
            .asBitmap()
            .into(new CoverBitmapTarget(this, coverImage.getWidth(), coverImage.getHeight()));
    }

    final Bitmap scaleCover(Bitmap origin) {
        // Returns BitmapUtils.blur on origin with the fixed arguments 60 and false. Casting 60.0f
        // gives the int 60.
        return BitmapUtils.blur(origin, (int)(60.0f), false);
    }

    private void initViews() {
        // This header is built from the activity itself, whereas the picker screen builds its
        // header from a view.
        titleBar = new HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(clickListener);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);
        titleBar.h_title.setText("设置");

        modifyButton = (TextView) findViewById(R.id.modify_album);
        modifyButton.setOnClickListener(clickListener);

        findViewById(R.id.delete_button).setOnClickListener(clickListener);

        coverBg = (ImageView) findViewById(R.id.cover_bg);
        blurBg = findViewById(R.id.blur_bg);
        coverImage = (ImageView) findViewById(R.id.conver_album);
        nameText = (TextView) findViewById(R.id.album_name);
        nameText.setOnClickListener(clickListener);
        memoText = (TextView) findViewById(R.id.album_describe);
        memoText.setOnClickListener(clickListener);

        nonpicBg = (TextView) findViewById(R.id.nonpic_bg);
        nonpicAlbum = (TextView) findViewById(R.id.nonpic_album);
    }

    /**
     * true hides both placeholders and shows the blurred background, the cover and the modify
     * button. It also puts the default album icon in the cover until a real bitmap replaces it.
     * false reverses the visibility of those same views.
     */
    private void showCover(boolean show) {
        if (show) {
            nonpicBg.setVisibility(View.GONE);
            nonpicAlbum.setVisibility(View.GONE);
            blurBg.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            modifyButton.setVisibility(View.VISIBLE);

            Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.album_default_icon)).getBitmap();
            coverImage.setImageBitmap(bitmap);
        } else {
            nonpicBg.setVisibility(View.VISIBLE);
            nonpicAlbum.setVisibility(View.VISIBLE);
            blurBg.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            modifyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with "AlbumInfo" set to "update" whether or not anything was edited.
        Intent intent = new Intent();
        intent.putExtra("AlbumInfo", "update");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Type 3 edits the name and type 4 the memo, each sending the current text, or "" when it is
     * empty, with request code 2. A null album returns silently, and any other type builds the
     * intent but starts nothing.
     */
    final void startEdit(int type) {
        if (album == null) {
            return;
        }
        Intent intent = new Intent(this, GroupInformationEditActivity.class);
        intent.putExtra("editType", type);
        intent.putExtra("albumId", album.albumId);
        if (type == 3) {
            intent.putExtra("content", !TextUtils.isEmpty(album.name) ? album.name : "");
            startActivityForResult(intent, 2);
        } else if (type == 4) {
            intent.putExtra("content", !TextUtils.isEmpty(album.memo) ? album.memo : "");
            startActivityForResult(intent, 2);
        }
    }

    final void showDeleteDialog() {
        // The menu shows a confirmation header and one red "确定" item. Deletion depends on that
        // item's listener, so dismissing the menu does nothing.
        BottomMenu bottomMenu = new BottomMenu(this, this.getWindow().getDecorView());
        bottomMenu.addHeader("确认删除相册？\n (删除后相册可在云相册照片列表中找到)", null);
        BottomMenu.BottomMenuItem item = new BottomMenu.BottomMenuItem();
        item.label = "确定";
        item.textColor = "#f01614";
        bottomMenu.addItemWithListener(item, new AlbumSettingRefreshClickListener(this));
        bottomMenu.show();
    }

    final void uploadCover(Bitmap bitmap) {
        // Runs CoverImageProcessTask on the executor from getSerialExecutor and passes the
        // returned task to addRequest. deleteAlbum does the same with DeleteAlbumTask.
        CoverImageProcessTask task = new CoverImageProcessTask(this, this, this, bitmap);
        this.addRequest(task.executeOnExecutor(this.getSerialExecutor(), new Void[0]));
    }

    final void deleteAlbum(long albumId) {
        DeleteAlbumTask process = new DeleteAlbumTask(this, this, this, albumId);
        addRequest(process.executeOnExecutor(getSerialExecutor(), new Void[0]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // The editType echoed back by the editor decides which field is updated. Both the
                // text view and the album model get the new content.
                int type = data.getIntExtra("editType", 0);
                String name = data.getStringExtra("content");
                if (type == 3) {
                    nameText.setText(name);
                    album.name = name;
                } else if (type == 4) {
                    memoText.setText(name);
                    album.memo = name;
                }
                break;
            case 1:
                Bundle b = data.getExtras();
                List<PhotoFile> files = b.getParcelableArrayList("picList");
                // Only the first picked photo is used, and a null or empty list changes nothing.
                // The cover is set through the runner with a callback that holds that photo.
                if(files != null && !files.isEmpty()) {
                    PhotoFile file = files.get(0);
                    AlbumTaskRunner runner = new AlbumTaskRunner(this);
                    runner.setAlbumCover(new UpdateCoverCallback(this, file), album.albumId, file.phFileId);
                }
                break;
            default:break;
        }
    }
}
