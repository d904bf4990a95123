/*
 * Entry point for content shared into the app from other apps. It turns the incoming intent into
 * one local file path and stores it in AppGlobals.pendingUploadPath. It then opens the main page
 * when a session with a non-empty key exists, or the start screen otherwise, and finishes itself
 * in either case. resolveSharePath picks the source by intent action and passes content URIs to
 * getPathFromUri, which either queries MediaStore by the id at the end of the URI or copies the
 * stream into the local directory. getPathFromUri sets the fields mediaId, selectionArgs and
 * projection before the query helpers read them, so those helpers depend on that call order.
 */
package com.cn21.ecloud.activity.corp;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.activity.StartActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SystemFileShareActivity extends BaseActivity {

    /**
     * Last path segment of the content URI being resolved; set in getPathFromUri.
     */
    private String mediaId;
    /**
     * Set in getPathFromUri before queryImageCursor or queryVideoCursor read it as the _id
     * argument.
     */
    private String[] selectionArgs;
    private String[] projection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sharePath = resolveSharePath();
        // This is assigned before the check below, so an unsupported share also replaces any
        // earlier pending path with "" or null; TextUtils.isEmpty treats both as unsupported.
        AppGlobals.pendingUploadPath = sharePath;
        if (TextUtils.isEmpty(sharePath)) {
            Toast.makeText(this, "不支持此类型分享", Toast.LENGTH_SHORT).show();
        }
        // 进行判断，如果已经登录了，则直接启动主界面；否则进入登录界面
        if (SessionHolder.getInstance().getSession() != null && !"".equals(SessionHolder.getInstance().getSession().getSessionKey())) {
            Intent intent = new Intent(SystemFileShareActivity.this, MainPageActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 进入登录
            Intent intent = new Intent(SystemFileShareActivity.this, StartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 解析分享的文件路径
     */
    private String resolveSharePath() {

        Uri receiveFileUri = null;
        // Stays "" for actions other than SEND, SEND_MULTIPLE and VIEW, and for schemes other than
        // file and content.
        String filePath = "";
        Intent mIntent = getIntent();
        String action = mIntent.getAction();
        Logger2.v("SystemFileShareActivity", "Action Name:----------------- " + action);
        if (Intent.ACTION_SEND.equals(action)) {
            // A stream extra takes precedence; text is only saved when no stream is attached.
            if (mIntent.hasExtra(Intent.EXTRA_STREAM)) {
                receiveFileUri = (Uri) mIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else if (mIntent.hasExtra(Intent.EXTRA_TEXT)) {
                // 分享的文本写入本地txt文件
                CharSequence sharedText = mIntent.getCharSequenceExtra(Intent.EXTRA_TEXT);
                // 获取本地存放目录
                String localDir = StorageManager2.getInstance().getLocalDir();

                // 进行写入文件，获取路径
                File localDirFile = new File(localDir);
                if (!localDirFile.exists()) {
                    localDirFile.mkdirs();
                }
                // Named by the current time in milliseconds; the path is plain concatenation, so
                // it relies on localDir ending with a separator.
                filePath = localDir + System.currentTimeMillis() + ".txt";
                try {
                    FileUtil.writeTextFile(filePath, sharedText.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the empty path makes onCreate show the unsupported-share
                    // toast.
                    filePath = "";
                }
            }
            if (receiveFileUri != null) {
                // The decoded string serves only for the prefix and keyword tests; the undecoded
                // Uri is what gets queried.
                String decodedUri = Uri.decode(receiveFileUri.toString());
                // 本地文件路径
                if (decodedUri.startsWith("file://")) {
                    filePath = decodedUri.substring("file://".length());
                } else if (decodedUri.startsWith("content://")) {
                    // 图库媒体文件
                    if (decodedUri.contains("image")) {
                        filePath = getPathFromUri(receiveFileUri, 0);
                    } else if (decodedUri.contains("video")) {
                        // 图库媒体文件
                        filePath = getPathFromUri(receiveFileUri, 1);
                    } else if (decodedUri.contains("as_vcard") || decodedUri.contains("as_multi_vcard")) {
                        filePath = getPathFromUri(receiveFileUri, 2);
                    } else {
                        filePath = getPathFromUri(receiveFileUri, 3);
                    }
                }
            }
        }

        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // 处理发送多个媒体文件
            if (mIntent.hasExtra(Intent.EXTRA_STREAM)) {
                // Only a single Uri is read here, and its decoded string is returned as is, scheme
                // included, without the content lookup used for SEND.
                receiveFileUri = (Uri) mIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            }

            if (receiveFileUri != null) {
                filePath = Uri.decode(receiveFileUri.toString());
            }
        }

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = mIntent.getData();
            // Same scheme handling as ACTION_SEND, applied to the intent's data Uri instead of an
            // extra.
            filePath = Uri.decode(uri.toString());

            if (filePath.startsWith("file://")) {
                filePath = filePath.substring("file://".length());
            } else if (filePath.startsWith("content://")) {
                // 图库媒体文件
                if (filePath.contains("image")) {
                    filePath = getPathFromUri(uri, 0);
                } else if (filePath.contains("video")) {
                    // 图库媒体文件
                    filePath = getPathFromUri(uri, 1);
                } else if (filePath.contains("as_vcard") || filePath.contains("as_multi_vcard")) {
                    filePath = getPathFromUri(uri, 2);
                } else {
                    filePath = getPathFromUri(uri, 3);
                }
            }
        }

        Log.v("SystemFileShareActivity", "File Path:----------------- " + filePath);
        return filePath;
    }

    /**
     * 根据类型获取文件路径
     *
     * @param resType 0:图片；1:视频；2:名片；3：文件
     */
    private String getPathFromUri(Uri uri, int resType) {
        // Image and video types set cursor and share the column read at the end; the vcard branch
        // returns from inside its try, and the file branch returns directly.
        String path = null;
        //获得用户选择的图片的唯一标识
        Logger2.v("uri..", "" + uri);
        // Everything after the last "/" becomes the id, so ".../images/media/42" yields "42"; it
        // is only used as the _id argument of the image and video queries.
        mediaId = extractId(uri.toString());
        Logger2.v("_ID..", "" + mediaId);

        //MediaStore中的查询条件
        selectionArgs = new String[]{mediaId};
        // 获取光标游标
        Cursor cursor = null;
        //如果用户选择的选择的是图片
        if (resType == 0) {
            cursor = queryImageCursor();
        } else if (resType == 1) {
            // 如果用户选择的是视频
            cursor = queryVideoCursor();
        } else if (resType == 2) {
            String fileName = null;
            // Only the display name column is read, to name the local copy.
            Cursor fileCursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}, null, null, null);
            if (fileCursor != null) {
                try {
                    if (fileCursor.moveToFirst()) {
                        fileName = fileCursor.getString(0);
                    }
                } finally {
                    fileCursor.close();
                }
            }
            // 只保留文件名，避免写到存放目录之外
            if (fileName != null) {
                fileName = new File(fileName).getName();
            }
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                inputStream = this.getContentResolver().openInputStream(uri);
                // 获取本地存放目录
                String localDir = StorageManager2.getInstance().getLocalDir();
                // 进行写入文件，获取路径
                File localDirFile = new File(localDir);
                if (!localDirFile.exists()) {
                    localDirFile.mkdirs();
                }
                // 名片文件保存路径
                path = StorageManager2.getInstance().getLocalDir() + fileName;
                File filePath = new File(path);
                fos = new FileOutputStream(filePath);
                byte[] b = new byte[256];
                int length;
                // read returns -1 at end of stream, which ends the loop; each pass copies up to
                // 256 bytes.
                while ((length = inputStream.read(b)) >= 0) {
                    fos.write(b, 0, length);
                }
                fos.flush();
                // If opening or copying throws, execution leaves this branch and reaches the final
                // cursor check with cursor null, so "" is returned.
                return path;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (resType == 3) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the provider itself for a DATA column; a missing column or an empty cursor
            // makes getString throw, which is swallowed, leaving path null rather than "".
            Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (c != null) {
                int index = 0;
                c.moveToFirst();
                index = c.getColumnIndex(filePathColumn[0]);
                try {
                    path = c.getString(index);
                } catch (Exception e) {

                }
                c.close();
            }
            return path;
        }

        // Column 1 is the DATA column of the projection, so the first row's file path is returned;
        // no row gives "".
        if (null != cursor && cursor.moveToPosition(0) && cursor.getColumnCount() > 1) {
            path = cursor.getString(1);
        } else {
            path = "";
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger2.v("path..", "" + path);
        return path;
    }

    //获取光标游标
    public Cursor queryImageCursor() {
        //定义要查询的字段
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches the single row whose _id equals selectionArgs[0], the id taken from the URI in
        // getPathFromUri.
        String queryCondition = BaseColumns._ID + " =?";

        ContentResolver resolver = getContentResolver();
        // projection is a field that is overwritten on each query; only this local query uses it.
        projection = new String[]{
                BaseColumns._ID, MediaStore.Images.Media.DATA
        };

        return resolver.query(contentUri, projection, queryCondition, selectionArgs, null);

    }

    public Cursor queryVideoCursor() {

        ContentResolver contentResolver = getContentResolver();
        projection = new String[]{
                BaseColumns._ID, MediaStore.Video.Media.DATA
        };

        // Same _id lookup as queryImageCursor, against the video table.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_id =?", selectionArgs,
                null);
        return cursor;

    }

    private String extractId(String mediaUri) {

        //获取uri末尾的id
        String id = mediaUri.substring(mediaUri.lastIndexOf("/") + 1, mediaUri.length());
        return id;

    }
}
