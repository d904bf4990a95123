/*
 * Shows a QR code that lets a shared file or folder be scanned and saved, together with the item's
 * name, size and icon. onCreate reads the "file" and "shareFileId" extras, fills the views from
 * them, then starts a QrcodeLinkTask on the serial executor for that share id. showQrcode,
 * showSuccess, showRetry and getErrorMessage are left non-private as the entry points for
 * reporting the link result. All of them touch views bound in initViews, so none may run before
 * onCreate has finished that step.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.zxing.encoding.QrCodeEncoder;
import com.google.zxing.WriterException;

import java.text.DecimalFormat;

/**
 * 扫描二维码转存分享
 */
public class ShareFileQrcodeActivity extends BaseActivity {
	
	private LinearLayout rootLayout, successLayout, retryLayout;
	private ImageView qrCode_iv;
	private ImageView fileIconView;
	private TextView fileNameView, fileSizeView;
	private FolderOrFile folderOrFile;
	
	/**
	 * Share id from the intent, or 0 when the extras bundle is missing; it is both the argument of
	 * the link request and the suffix of the cached thumbnail file names.
	 */
	long shareFileId;
	
	private HeaderBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_file_qrcode);
		
		// Must come before initViews and loadShareLink, because both read folderOrFile and
		// shareFileId, which this call fills.
		loadIntentArgs();
		
		initViews();
		
		loadShareLink(shareFileId);
	}
	
	private void loadIntentArgs() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			folderOrFile = (FolderOrFile) bundle.getSerializable("file");
			// Bundle.getLong yields 0 when the key is absent.
			shareFileId = bundle.getLong("shareFileId");
		}
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
        titleBar.h_title.setText("扫码转存");
        // The back button and the retry layout share one listener instance, so that handler has to
        // tell the two views apart.
        titleBar.h_left_rlyt.setOnClickListener(clickListener);
        
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        
		rootLayout = (LinearLayout) findViewById(R.id.root_llyt);
		successLayout = (LinearLayout) findViewById(R.id.success_llyt);
		retryLayout = (LinearLayout) findViewById(R.id.retry_llyt);
		retryLayout.setOnClickListener(clickListener);
		
		qrCode_iv = (ImageView) findViewById(R.id.qrcode_iv);
		
		fileIconView = (ImageView) findViewById(R.id.file_icon);
		fileNameView = (TextView) findViewById(R.id.file_name_tv);
		fileSizeView = (TextView) findViewById(R.id.file_size_tv);
		
		// Without a "file" extra, the name and size keep their layout defaults, and loadFileIcon
		// falls back to the folder icon.
		if (folderOrFile != null) {
			// 文件
			if (folderOrFile.isFile) {
				fileNameView.setText(folderOrFile.nfile._name);
				fileSizeView.setText(formatSize(folderOrFile.nfile._size));
			}
			// 文件夹
			else {
				fileNameView.setText(folderOrFile.nfolder._name);
				fileSizeView.setVisibility(View.GONE);
			}
		}
		
		loadFileIcon();
	}
	
    /**
     * Instance initializers run at construction, so this listener already exists when initViews
     * attaches it.
     */
    View.OnClickListener clickListener = new QrcodeClickHandler(this);
	
	/**
	 * Each request is registered through addRequest and queued on the serial executor. Calling it
	 * again, for example on retry, queues another request rather than replacing the first.
	 */
	final void loadShareLink(long fileId) {
		QrcodeLinkTask task = new QrcodeLinkTask(this, this);
		addRequest(task.executeOnExecutor(getSerialExecutor(), fileId));
	}
	
	/**
	 * Starts from a generic failure text; a network exception overrides it; an
	 * ECloudResponseException overrides it again by reason code, and codes not listed map to the
	 * unknown-server message. The two checks are independent, so a response exception that also
	 * counts as a network error gets the code-based text.
	 */
	String getErrorMessage(Throwable ex) {
		String errorMsg = "链接生成失败";
		if ((null != ex) && com.cn21.ecloud.utils.NetworkUtils.isNetworkException((Exception) ex)) {
			errorMsg = getString(R.string.network_exception);
		}
		if ((null != ex) && ex instanceof ECloudResponseException) {
			ECloudResponseException eEx = (ECloudResponseException) ex;
			int code = eEx.getReason();
			switch (code) {
			case 2:
				errorMsg = getString(R.string.share_result_alreadyErrorMessage);
				break;
			case 59:
			case 60:
			case 63:
				errorMsg = getString(R.string.share_result_infoSecurityErrorMessage);
				break;
				
			case 3:
				errorMsg = getString(R.string.share_result_fileNotFoundErrorMessage);
				break;
			case 57:
				errorMsg = getString(R.string.share_result_overLimitedErrorMessage);
				break;
			default:
				errorMsg = com.cn21.ecloud.utils.CommonUtils.getUnknownServerErrorMessage();
				break;
			}
		}
		return errorMsg;
	}
	
	final void showQrcode(String url) {
		// A null or empty url leaves whatever image is already shown; an encoding failure is only
		// logged, with the image unchanged.
		if (!TextUtils.isEmpty(url)) {
			Bitmap bitmap = null;
			try {
				// The QR bitmap is square, with the share_file_qrcode_w dimension as its side in
				// pixels.
				bitmap = QrCodeEncoder.createQrCode(url, getResources().getDimensionPixelSize(R.dimen.share_file_qrcode_w));
				qrCode_iv.setImageBitmap(bitmap);
			}catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadFileIcon() {
		int fifeIconWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.share_file_icon_w);
		// 文件
		if (folderOrFile != null && folderOrFile.isFile) {
			com.cn21.ecloud.analysis.bean.File item = folderOrFile.nfile;
			// Cached thumbnails live in the image cache directory under names built from the share
			// id, e.g. id 42 gives litimg_42.tmp, mediumimg_42.tmp, bigimg_42.tmp and
			// 600max_42.tmp.
			java.io.File dirFile = new java.io.File(StorageManager2.getInstance().getImageCachePath());
			java.io.File smallThumbFile = new java.io.File(dirFile, "litimg_" + shareFileId + ".tmp");
			java.io.File mediumThumbFile = new java.io.File(dirFile, "mediumimg_" + shareFileId + ".tmp");
			java.io.File largeThumbFile = new java.io.File(dirFile, "bigimg_" + shareFileId + ".tmp");
			java.io.File maxThumbFile = new java.io.File(dirFile, "600max_" + shareFileId + ".tmp");
			
			// 获取图标
			Bitmap iconBitmap = null;
			// For types 1 and 3 the cached thumbnails are tried from smallest to largest, each
			// decoded to the icon size, stopping at the first that yields a bitmap.
			if (item._type == 1 || item._type == 3) {
				    				
				iconBitmap = BitmapUtils.decodeSampledBitmap(
								smallThumbFile.getPath(), 
								fifeIconWidthAndHeight, 
								fifeIconWidthAndHeight
							);
					
				if (null == iconBitmap) {
					iconBitmap = BitmapUtils.decodeSampledBitmap(
									mediumThumbFile.getPath(), 
									fifeIconWidthAndHeight, 
									fifeIconWidthAndHeight
								);
				}
					
				if (null == iconBitmap) {
					iconBitmap = BitmapUtils.decodeSampledBitmap(
									largeThumbFile.getPath(), 
									fifeIconWidthAndHeight, 
									fifeIconWidthAndHeight
									);
				}
					
				if (null == iconBitmap) {
					iconBitmap = BitmapUtils.decodeSampledBitmap(
										maxThumbFile.getPath(), 
										fifeIconWidthAndHeight, 
										fifeIconWidthAndHeight
										);
				}
				
				// The decoded bitmap, which may still be null if no cache file decoded, is passed
				// with the small thumbnail path to getFileThumbnail, whose result replaces it.
				iconBitmap = BitmapUtils.getFileThumbnail(
						item, 
						smallThumbFile.getAbsolutePath(), 
						iconBitmap
						);
			} else {
				// Other file types use a bundled icon picked from the file name.
				iconBitmap = BitmapFactory.decodeResource(
						this.getResources(), 
						com.cn21.ecloud.utils.FileIconHelper.getInstance().getIconResId(item._name)
						);
			}
			
			// Every file icon, whatever its source, gets corners rounded with radius 2 before
			// display.
			Bitmap roundedIcon = 
					BitmapUtils.toRoundCorner(
							iconBitmap, 
							2
							);
			
			fileIconView.setImageBitmap(roundedIcon);
		} else {
			fileIconView.setImageResource(R.drawable.icon_folder);
		}
	}
	
	/**
	 * Picks a unit by magnitude: 1,572,864 bytes is 1.5 MiB, giving "1.50MB"; 3 GiB gives dSize
	 * 3072, so "3.00G"; 512 bytes gives "0.50KB". Exactly 1 MiB is not greater than 1, so it shows
	 * as "1024.00KB".
	 */
	private String formatSize(long size) {
        String sizeString;
        double dSize = ((double) size) / 1024 / 1024;
        if (dSize > 1) {
            if (dSize / 1024 > 1) {
                sizeString = new DecimalFormat("#.00").format((dSize / 1024))
                        + "G";
            } else
                sizeString = new DecimalFormat("#.00").format(dSize) + "MB";
        } else {
            sizeString = new DecimalFormat("#0.00").format(((double) size) / 1024)
                    + "KB";
        }
        return sizeString;
    }
	
	/**
	 * Shows the retry layout in place of the success layout and makes the shared root visible.
	 */
	final void showRetry() {
		successLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.VISIBLE);
	}
	
	final void showSuccess() {
		retryLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.VISIBLE);
	}
	
}
