/*
 * Fetches a track's download URL off the main thread for MusicPlayer2 and starts playback with it.
 * The request goes through a family downloader for family files or through a pooled platform
 * service otherwise. Any failure yields null, and the URL plays only if the requested index is
 * still current. Start, success, failure and cancellation are each broadcast.
 */
package com.cn21.ecloud.service.music;

import android.text.TextUtils;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.download.FamilyDownloader2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.sdk.family.netapi.Session;

import java.util.concurrent.CancellationException;

class UrlFetchTask extends BaseAsyncTask {
    final MusicPlayer2 player;

    UrlFetchTask(MusicPlayer2 player) {
        this.player = player;
    }

    @Override
    protected Object doInBackground(Object... params) {

        return requestUrl(params);
    }

    @Override
    protected void onCancelled(Object arg) {
        this.onCancelledResult((String)arg);
    }

    @Override
    protected void onPostExecute(Object arg) {

        this.onUrlReady((String)arg);
    }


    private PlatformService apiService;
    private int requestIndex = -1;

    @Override
    public void cancel() {
        // Aborts under the same lock the finally block uses to release the service, so an
        // in-flight request is interrupted only while the service still exists.
        super.cancel();

        synchronized (this) {
            if (apiService != null) {
                apiService.abortService();
            }
        }
    }

    private void initService(boolean isFamily) throws CancellationException, ECloudResponseException {
        if (isCancelled()) {
            throw new CancellationException();
        }

        if (apiService == null) {
            // If the family session is missing or unavailable, no service is created and nothing
            // is thrown here.
            if (isFamily) {
                Session session = FamilyManager.getInstance().getSession();
                if (session != null && session.isAvailable()) {
                    apiService = new FamilyDownloader2(session);
                }

            } else {
                ApiSession session = SessionHolder.getInstance().getSession();
                if (session != null && session.isAvailable()) {
                    apiService = ServicePool.getInstance().acquirePlatformService(session);
                } else {
                    throw new ECloudResponseException(9, "Session not available!");
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {

        player.broadcastLoadUrlPre();
    }

    // 下载链接请求

    protected String requestUrl(Object... params) {
        String downloadUrl = null;

        requestIndex = (Integer)params[1];
        File file = (File) params[0];
        try {
            initService(file.isHome);
            downloadUrl = apiService.getDownloadUrl(file._id);
        } catch (Exception e) {
            // Every failure, including an unavailable session, is swallowed here, so the result is
            // simply null.
            e.printStackTrace();
        } finally {
            synchronized (this) {
                // Returns only the pooled platform service to the pool; a family downloader is
                // neither returned nor cleared.
                if (apiService != null && !file.isHome) {
                    ServicePool.getInstance().releasePlatformService(apiService);
                    apiService = null;
                }
            }
        }

        return downloadUrl;
    }

    protected void onUrlReady(String url) {
        if (!TextUtils.isEmpty(url)) {
            player.broadcastLoadUrlPost();

            // Drops a result for a track the user has since left, though the load-post broadcast
            // above still goes out.
            if(requestIndex==player.playIndex){
                player.currentItem.setDownloadUrl(url);
                player.cacheItem(player.currentItem);
                player.playUrl(url);
            }


        } else {
            player.broadcastLoadUrlError();
        }
    }

    protected void onCancelledResult(String arg) {
        super.onCancelled(arg);

        // Sends load-post on cancel as well, so listeners that saw load-pre get a closing event
        // even when no URL arrives.
        player.broadcastLoadUrlPost();
    }
}
