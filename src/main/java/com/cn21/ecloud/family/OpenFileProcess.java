/*
 * Opens cloud files and music from any screen through one shared instance. openFile and
 * openFileWithMenu hand the file to OpeningDownloadActivity as a Parcelable extra, and the latter
 * also passes menu options. playMusic shows a network-change dialog first while
 * AppGlobals.familyFlag is set, and otherwise starts playback directly. The playlist travels
 * through the application object rather than the Intent.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.MusicPlayActivity2;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.OpeningDownloadActivity;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.netapi.SpaceInfo;

import java.io.Serializable;
import java.util.List;

public final class OpenFileProcess {
	
	private static OpenFileProcess instance = new OpenFileProcess();
	
	public static OpenFileProcess getInstance() {
		return instance;
	}
	
	/**
	 * 打开文件
	 * @param file 
	 */
	public void openFile(Activity activity, File file) {
        if (file == null) {
            throw new IllegalArgumentException("OpenFileProcess.openFile: file can not be null");
        }
        
        // A zero id, a zero size or a null md5 is only logged, and the activity is still started.
        if (file._id == 0 || file._size == 0 || file._md5 == null) {
            Logger2.error("OpenFileProcess", "openFile id, size, md5 must be supplied.");
        }

        Intent intent = new Intent(activity, OpeningDownloadActivity.class);
        // The cast requires File to implement Parcelable; otherwise it throws ClassCastException.
        intent.putExtra("openFile", (Parcelable) file);
        activity.startActivity(intent);
	}
	
	public void openFileWithMenu(Activity activity, File file, OpenMenuParam menuParam) {
        if (file == null) {
            throw new IllegalArgumentException("OpenFileProcess.openFile: file can not be null");
        }
        
        if (file._id == 0 || file._size == 0 || file._md5 == null) {
            Logger2.error("OpenFileProcess", "openFile id, size, md5 must be supplied.");
        }

        Intent intent = new Intent(activity, OpeningDownloadActivity.class);
        intent.putExtra("openFile", (Parcelable) file);
        // Without menuParam the extra is left out.
        if (menuParam != null)
            intent.putExtra("openMenuParam", menuParam);
        activity.startActivity(intent);
    }

	
	/**
	 * 音乐播放
	 */
	public void playMusic(Context context, ApplicationEx app, List<File> musicList, File file) {
	    if (AppGlobals.familyFlag) {
	        NetChangeDialogActivity.showNetChangeDialog(context,
	                new MusicPlayClickListener(this, context, app, musicList, file),
                        null);
	    } else {
	        startMusicPlay(context, app, musicList, file);
	    }
    }

	public final void startMusicPlay(Context context, ApplicationEx app, List<File> musicList, File file) {
        // The list is stored on the application under the player class name, and only that key
        // goes in the Intent. The index comes from indexOf, so a file that is not in the list
        // gives -1. If the activity fails to start, the stored list is removed again so it is not
        // left behind.
        app.putExtra(MusicPlayActivity2.class.getName(), musicList);
        
        Intent it = new Intent();
        it.putExtra("activeMusicIndex", musicList.indexOf(file));
        it.putExtra("musicListKey", MusicPlayActivity2.class.getName());
        it.setClass(context, MusicPlayActivity2.class);
        try {
            context.startActivity(it);
        } catch (Exception e) {
            app.removeExtra(MusicPlayActivity2.class.getName());
        }
	}
	

	/**
	 *          调用openFile时传给{@link OpeningDownloadActivity}的参数
	 */
	public static class OpenMenuParam implements Serializable {
	    public boolean showMore;
	    public boolean showOpenInApp;
	    public boolean showShare;
	    public boolean showDelete;
	    public boolean showRename;
	    
	    public SpaceInfo netRequest;
	    
	    /**
	     * By default only the open-in-app option is shown, and netRequest is a new default
	     * SpaceInfo.
	     */
	    public OpenMenuParam() {
	        showMore = false;
	        showOpenInApp = true;
	        showShare = false;
	        showDelete = false;
	        showRename = false;
	        
	        netRequest = new SpaceInfo();
	    }
    }
}
