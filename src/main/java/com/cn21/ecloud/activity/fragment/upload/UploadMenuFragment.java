/*
 * Base fragment for an animated upload menu with a camera upload path. showUploadMenu,
 * hideUploadMenu and collapseMenuExcept animate the given button views and rotate arrowView, and
 * the listener classes in this package update menuOpen and post to EventBus when the animations
 * end. On the camera path, openCamera saves cameraUri and starts the capture with request code
 * 1528. onActivityResult then calls uploadWithNetCheck, which either asks through a dialog or
 * calls uploadFile directly, and uploadFile queues cameraUri's file with the transfer manager
 * chosen for the space. cameraUri and uploadParam are saved in the instance state, so the path
 * survives the fragment being recreated while the camera is open.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.widget.FullWidthDialog;
import com.cn21.ecloud.ui.widget.uploadMenu.InOutAnimation;
import com.cn21.ecloud.ui.widget.uploadMenu.InOutButton;
import com.cn21.ecloud.ui.widget.uploadMenu.ScaleFadeAnimation;
import com.cn21.ecloud.ui.widget.uploadMenu.ShrinkAnimation;
import com.cn21.ecloud.ui.widget.uploadMenu.TranslateButtonAnimation;
import com.cn21.ecloud.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class UploadMenuFragment extends TrackedFragment {
  
    protected ImageView arrowView;
    
	/**
	 * Photo names are yyyyMMdd_HHmmss.jpg, so they have one-second resolution.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Set by openCamera before the capture starts and read by uploadFile after the result returns,
	 * so it must outlive recreation.
	 */
	private Uri cameraUri = null;
    
    /**
     * Must be set through setUploadParam, or restored from state, before openCamera, uploadFile or
     * the collapse listeners run, since they read it without a null check.
     */
    protected AlbumFileParams uploadParam;
    
    /**
     * Set to true by MenuExpandListener when the open animation ends, and to false by the collapse
     * listeners; showUploadMenu returns early while it is true.
     */
    protected boolean menuOpen = false;
    
    public abstract void onUploadFinished();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Only a recreated fragment has saved values; a fresh one keeps the defaults.
    	if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("CameraUploadUri");
            if (!TextUtils.isEmpty(uri)) {
            	 cameraUri = Uri.parse(uri);
            }
            uploadParam = (AlbumFileParams) savedInstanceState.getSerializable("UploadParam");
        }
	}
    
    public void setUploadParam(AlbumFileParams uploadParam) {
        this.uploadParam = uploadParam;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        if (cameraUri != null) {
        	// Only the path is saved, and onCreate parses it back with Uri.parse. uploadFile reads
        	// only getPath, so it still gets the same file path.
        	outState.putString("CameraUploadUri", cameraUri.getPath());
        }
        if (uploadParam != null) {
            outState.putSerializable("UploadParam", uploadParam);
        }
    }
    
    /**
     * 打开上传菜单
     */
    protected void showUploadMenu(List<View> uploadViews) {
        // hideUploadMenu has no matching guard on menuOpen.
        if (uploadViews == null || menuOpen) {
            return;
        }
        // The end listener is set before the buttons animate, so this fragment's
        // MenuExpandListener gets the open animation's callbacks.
        TranslateButtonAnimation.setInEndListener(new MenuExpandListener(this));
        TranslateButtonAnimation.animateButtons(uploadViews, InOutAnimation.AnimationDirection.IN);
        // The arrow turns from 0 to 45 degrees on open and from 45 back to 0 on hide and collapse.
        rotateView(arrowView, 0, 45);
    }
    
    /**
     * Hook called by MenuExpandListener when the open animation starts; it is empty by default.
     */
    protected void onUploadMenuOpening() {
        
    }
    
    /**
     * 关闭上传菜单
     */
    protected void hideUploadMenu(List<View> uploadViews) {
        if (uploadViews == null) {
            return;
        }
        TranslateButtonAnimation.setOutEndListener(new MenuCollapseListener(this));
        TranslateButtonAnimation.animateButtons(uploadViews, InOutAnimation.AnimationDirection.OUT);
        rotateView(arrowView, 45, 0);
    }
    
    /**
     * Hook called by MenuCollapseListener when the close animation starts; it is empty by default.
     */
    protected void onUploadMenuClosing() {
        
    }
    
    protected void rotateView(View view, float fromDegrees, float toDegrees) {
        if (view != null) {
            // Pivots at the view's centre (0.5 of its own width and height). fillAfter keeps the
            // end angle after the 200 ms, so the arrow stays turned.
            RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }
    
    /**
     * Called by ItemCollapseListener after the tapped item's scale-fade ends, once menuOpen is
     * false and "hideUploadMenu" has been posted.
     */
    protected abstract void onItemCollapsed(View view);
    
    protected void collapseMenuExcept(List<View> uploadViews, View targetView) {
        if (uploadViews == null) {
            return;
        }
        
        // Only the list is null-checked, so targetView must be non-null. Any running animation on
        // it is cleared first.
        targetView.clearAnimation();
        Animation scaleFadeAnimation = new ScaleFadeAnimation(200);
        scaleFadeAnimation.setAnimationListener(new ItemCollapseListener(this, targetView));
        targetView.startAnimation(scaleFadeAnimation);
        
        for (int i = 0; i < uploadViews.size(); i++) {
            View view = uploadViews.get(i);
            if (view instanceof InOutButton) {
                // Only InOutButton views shrink and turn invisible. Because views are compared by
                // id, any view sharing the target's id is skipped as well.
                if (view.getId() != targetView.getId()) {
                    view.clearAnimation();
                    Animation shrinkAnimation = new ShrinkAnimation(200);
                    shrinkAnimation.setAnimationListener(new HideViewOnEndListener(this, view));
                    view.startAnimation(shrinkAnimation);
                }
            }
        }
        
        // No MenuCollapseListener runs here. ItemCollapseListener resets menuOpen instead.
        rotateView(arrowView, 45, 0);
    }
    
    protected void openCamera() {
        // extraParams may be null here; the event is tracked only for a personal space.
        if (uploadParam.extraParams != null && uploadParam.extraParams.isPersonalSpace()) {
            CommonUtils.trackCustomEvent("family_upload_picture_by_camera", null);
        }
        
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo directory is joined to the name with no separator added, so getPhotoDir
            // must end with one.
            cameraUri = Uri.fromFile(new File(StorageManager2.getInstance().getPhotoDir() + dateFormat.format(new Date()) + ".jpg"));
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The same request code is matched in onActivityResult.
            startActivityForResult(i, 1528);
        } catch (Exception e) { 
        	e.printStackTrace();
        	Toast.makeText(getActivity(), "拍照功能调用失败！", Toast.LENGTH_SHORT).show();
        }
    }
    
    //上传网络检测
    protected void uploadWithNetCheck(SpaceInfo spaceInfo) {
        // When familyFlag is set, the dialog gets two listeners: RetryUploadClickListener clears
        // the flag and uploads, and AddToQueueClickListener only queues.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(getActivity(), new RetryUploadClickListener(this, spaceInfo), new AddToQueueClickListener(this, spaceInfo));
        } else {
        	uploadFile(spaceInfo, false);
        }
    }

    protected void uploadFile(SpaceInfo spaceInfo, boolean addOnly) {
		try {
			// Reads the path saved by openCamera; a null cameraUri throws here and ends in the
			// catch below.
			File file = new File(cameraUri.getPath());
			
			String typeKey = TransferRegistry.getTypeKey(spaceInfo);
			// The transfer manager is taken from the registry by the space's type key.
			TransferManager transferManager = (TransferManager) TransferRegistry.get(typeKey);
			long taskId;
			// uploadType 3 takes the album upload call with fixed arguments. Any other type
			// uploads into uploadParam.folderId and needs extraParams to be non-null for
			// coshareId.
			if (uploadParam.uploadType == 3) {
				taskId = transferManager.addAlbumUpload(-1L, 0L, file.getAbsolutePath(), file.getName());
			} else {
				taskId = transferManager.addUpload(uploadParam.folderId, file.getAbsolutePath(), file.getName(), uploadParam.extraParams.coshareId);
			}
			// A non-positive task id is reported as the file already being in the transfer list.
			if (taskId <= 0) {
				CommonUtils.showCustomDialog(getActivity(), file.getName() + "已存在传输列表", Toast.LENGTH_SHORT);
			} else {
				// Without addOnly, subscribers to "confirmUpload" get fromTag and then the task is
				// resumed. With addOnly, the task stays queued and a notice says it has not
				// started.
				if (!addOnly) {
					EventBus.getDefault().post(uploadParam.fromTag, "confirmUpload");
					transferManager.resumeTask(taskId);
				} else {
					CommonUtils.showCustomDialog(getActivity(), "添加到传输列表，未开始上传", Toast.LENGTH_LONG);
				}
			}
		} catch (Exception e) {
		    // Any exception, including a null cameraUri or uploadParam, shows the generic failure
		    // dialog.
		    e.printStackTrace();
		    CommonUtils.showCustomDialog(getActivity(), "上传失败，请稍后再试", -1);
		}
    }
    
    protected void showRegisterDialog() {
		// The dialog is passed to both button listeners so either one can dismiss it.
		final FullWidthDialog dialog = new FullWidthDialog(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.register_ecloud_menber_dialog, null);
		TextView registerMember = (TextView) v.findViewById(R.id.dialog_register_member_btn);
		registerMember.setOnClickListener(new OpenVipClickListener(this, dialog));
		ImageView iv = (ImageView) v.findViewById(R.id.close);
		iv.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.setContentView(v);
		dialog.show();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	// Only the first result is checked; an empty array, as when the request is interrupted,
    	// counts as denied.
    	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    		openCamera();
    	} else {
    		Toast.makeText(getActivity(), "需要授予拍照权限", Toast.LENGTH_SHORT).show();
    	}
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1528:
			// A cancelled capture uploads nothing. uploadParam.extraParams is passed as the space,
			// so it must be set by this point.
			if(resultCode == Activity.RESULT_OK){
				uploadWithNetCheck(uploadParam.extraParams);
			}
			break;
		default:
			break;
		}
	}
    
}
