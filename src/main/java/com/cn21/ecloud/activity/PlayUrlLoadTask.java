/*
 * Resolves a video play URL for the transparent activity in one of three quality types. It prefers
 * a URL already cached on activity.videoBean. Otherwise it asks the family service or the personal
 * cloud service, depending on activity.isHomeSpace. onPreExecute shows a cancellable progress
 * dialog and loadPlayUrl runs in the background. showPlayUrl then either caches the URL and calls
 * goToPlay, or harvests the log collector and shows a retry/back dialog.
 */
package com.cn21.ecloud.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.cn21.base.log.Logger;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.DownloadProgressDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;

/**
* 播放地址加载任务 - 负责从服务端获取视频播放地址
*/
class PlayUrlLoadTask extends BaseAsyncTask {
    final TransparentActivity activity;
    /**
     * Selects the quality. Type 1 uses normalUrl, 3 uses hdmiUrl and 2 uses originalUrl. Any other
     * value makes loadPlayUrl return null, which leads to the error dialog.
     */
    final int playType;
    /**
     * Set by fetchPlayUrl only when a service call throws. It is passed to
     * LogCollectorUtils.harvest and is still null when the service simply returned no URL.
     */
    private Exception exception = null;
    
    PlayUrlLoadTask(TransparentActivity activity, BaseActivity context, int playType) {
        super(context);
        this.activity = activity;
        this.playType = playType;
    }
    
    @Override
    protected Object doInBackground(Object[] objects) {
        return loadPlayUrl(objects);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showPlayUrl((String) result);
    }
    
    @Override
    protected void onPreExecute() {
        // 显示加载对话框
        activity.popupDialog = new DownloadProgressDialog(activity);
        // Outside taps are ignored, but the dialog stays cancellable through the back key. A
        // cancel goes through PlayUrlCancelListener.
        activity.popupDialog.setCanceledOnTouchOutside(false);
        activity.popupDialog.setIconResource(R.drawable.icon_vgo);
        activity.popupDialog.setProgressText("正在获取播放地址");
        activity.popupDialog.setOnCancelListener(new PlayUrlCancelListener(this));
        activity.popupDialog.showWithWidthDp(270.0F);
    }
    
    protected String loadPlayUrl(Object... objects) {
        String result = null;
        // The first argument must be a Long file id. A null or another type throws here, before
        // any branch runs.
        long fileId = (Long) objects[0];
        
        // 根据播放类型获取对应的播放地址
        if (playType == 1) {
            Logger.i("TransparentActivity", "获取流畅模式播放地址");
            
            // A non-empty cached URL skips the network. An empty string counts as missing, because
            // TextUtils.isEmpty is true for it.
            if (!TextUtils.isEmpty(activity.videoBean.normalUrl)) {
                Logger.i("TransparentActivity", "地址存在！");
                result = activity.videoBean.normalUrl;
            } else {
                result = fetchPlayUrl(fileId, 1);
            }
        } else if (playType == 3) {
            Logger.i("TransparentActivity", "获取高清模式播放地址");
            
            if (!TextUtils.isEmpty(activity.videoBean.hdmiUrl)) {
                Logger.i("TransparentActivity", "地址存在！");
                result = activity.videoBean.hdmiUrl;
            } else {
                result = fetchPlayUrl(fileId, 3);
            }
        } else if (playType == 2) {
            Logger.i("TransparentActivity", "获取原画模式播放地址");
            
            if (!TextUtils.isEmpty(activity.videoBean.originalUrl)) {
                Logger.i("TransparentActivity", "地址存在！");
                result = activity.videoBean.originalUrl;
            } else {
                result = fetchPlayUrl(fileId, 2);
            }
        }
        
        return result;
    }
    
    /**
    * 根据空间类型和清晰度获取播放地址
    */
    private String fetchPlayUrl(long fileId, int quality) {
        String playUrl = null;
        // Defaults that a branch keeps when it does not overwrite them: mediaType 3 and playModel
        // 1.
        long mediaType = 3L;
        long playModel = 1L;
        
        // 判断是否为家庭云空间文件
        if (activity.isHomeSpace) {
            // 家庭云播放地址获取
            
            // 根据清晰度选择参数
            if (quality == 1) {
                // Family branch. Quality 1 sends mediaType 1, quality 3 sends mediaType 2, and
                // quality 2 keeps the default 3. playModel is 0 on ICE_CREAM_SANDWICH (API 14) and
                // above and 1 below. For example, quality 3 on API 21 sends mediaType 2 and
                // playModel 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mediaType = 1L;
                    playModel = 0L;
                } else {
                    mediaType = 1L;
                    playModel = 1L;
                }
            } else if (quality == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mediaType = 2L;
                    playModel = 0L;
                } else {
                    mediaType = 2L;
                    playModel = 1L;
                }
            } else if (quality == 2) {
                playModel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 0L : 1L;
            } else {
                // Any other quality falls back to mediaType 1 and playModel 1 on every API level.
                // loadPlayUrl itself only passes 1, 2 or 3.
                mediaType = 1L;
                playModel = 1L;
            }
            
            try {
                ensureFamilyService();
                // The family id is read from the FamilyManager singleton at call time, not when
                // the task was created.
                long familyId = FamilyManager.getInstance().getFamilyId();
                PlayUrlResult response = mFamilyService.getVideoPlayUrl(familyId, fileId, mediaType, playModel);
                
                if (response != null) {
                    playUrl = response.url;
                    // onLineFlags is copied onto videoBean whenever a response arrives, even if
                    // its url is null.
                    activity.videoBean.onLineFlags = response.onLineFlags;
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
        } else {
            // 个人云播放地址获取
            if (quality == 1) {
                // Personal branch. Qualities 1, 3 and 2 send playModel 1, 2 and 3. mediaType stays
                // 3 on API 14 and above and becomes 4 below it. For example, quality 2 on API 10
                // sends playModel 3 and mediaType 4.
                mediaType = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 4L : 3L;
            } else if (quality == 3) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mediaType = 4L;
                    playModel = 2L;
                } else {
                    playModel = 2L;
                }
            } else if (quality == 2) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mediaType = 4L;
                    playModel = 3L;
                } else {
                    playModel = 3L;
                }
            } else {
                // An unknown quality keeps playModel 1 but uses mediaType 4 on every API level.
                mediaType = 4L;
            }
            
            try {
                ensureEcloudService();
                // The service logs into the activity's current collector. showPlayUrl harvests and
                // replaces that collector on failure.
                ecloudService.setDebugLog(activity.logCollector);
                // Written fully qualified because the family PlayUrlResult is imported under the
                // same simple name.
                com.cn21.ecloud.analysis.bean.PlayUrlResult response = ecloudService.getPlayUrl(fileId, playModel, mediaType);
                
                if (response != null) {
                    playUrl = response.url;
                    activity.videoBean.onLineFlags = response.onLineFlags;
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
        }
        
        return playUrl;
    }
    
    protected void showPlayUrl(String result) {
        // 检查Activity是否已销毁
        if (activity.isFinishing()) {
            return;
        }
        
        // 关闭加载对话框
        if (activity.popupDialog != null) {
            activity.popupDialog.dismiss();
        }
        
        // A non-null URL is cached in the videoBean field that matches playType, so a later load
        // of the same quality finds it and skips the network.
        if (result != null) {
            // 成功获取播放地址
            if (playType == 1) {
                Logger.i("TransparentActivity", "onPostExecute--normalURl is " + result);
                activity.videoBean.normalUrl = result;
            } else if (playType == 3) {
                Logger.i("TransparentActivity", "onPostExecute--hdmiURl is " + result);
                activity.videoBean.hdmiUrl = result;
            } else if (playType == 2) {
                Logger.i("TransparentActivity", "onPostExecute--originalUrl is " + result);
                activity.videoBean.originalUrl = result;
            }
            
            // 跳转到播放页面
            activity.goToPlay(activity.videoBean);
        } else {
            // 获取播放地址失败，收集日志并显示错误提示
            LogCollectorUtils.harvest(activity.logCollector, exception);
            // The collector is replaced right after it is harvested, so the next attempt logs into
            // a new collector and not the harvested one.
            activity.logCollector = LogCollectorUtils.createCollector(3);
            
            // 显示错误确认对话框
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setContent(null, "获取播放地址失败", null);
            confirmDialog.setTextColor(Color.parseColor("#000000"));
            confirmDialog.setTitleColor(Color.parseColor("#000000"));
            // Back finishes the activity. Retry asks the activity to start a new task for
            // videoBean's playType and file id.
            confirmDialog.setCancelButton("返回", new PlayUrlBackListener(this, confirmDialog));
            confirmDialog.setConfirmButton("重新试试", new PlayUrlRetryListener(this, confirmDialog));
            confirmDialog.show();
            
            // 上报播放失败事件
            activity.reportPlayVideo();
            // Both events are tracked after reportPlayVideo, the first one naming the URL failure
            // specifically.
            CommonUtils.trackCustomEvent("video_play_error_get_url", null);
            CommonUtils.trackCustomEvent("video_play", null);
        }
    }
}
