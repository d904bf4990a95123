/*
 * Fetches image bytes for Glide, turning the app's placeholder preview URLs into real preview URLs
 * and following HTTP redirects by hand. loadStream checks for one of three prefixes built by
 * PreviewUrlBuilder, reads fileId and asks the personal, family or corp preview API for a URL
 * sized to the clamped width and height; any other URL is opened as given. openWithRedirects keeps
 * the connection and response stream in fields for cleanup, and cancel only sets a flag checked
 * after connecting.
 */
package com.cn21.ecloud.image;

import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.PreviewService;
import com.cn21.sdk.util.ServerAddress;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

/**
 * 移动云图片加载
 */

public class CloudImageFetcher implements com.bumptech.glide.load.data.DataFetcher {
    /**
     * Set by getResponseStream and closed in cleanup; stays null if no 2xx response was reached.
     */
    private InputStream stream;
    private volatile boolean cancelled;
    private final GlideUrl urlSource;

    private int width;
    private int height;

    private HttpURLConnection connection;

    /**
     * Sizes that are not positive fall back to 240; larger sizes are capped at the screen size.
     */
    public CloudImageFetcher(GlideUrl urlSource, int width, int height) {
        this.urlSource = urlSource;
        // Example with a 1080x1920 screen: a request of 0x2000 becomes 240x1920, and 1500x800
        // becomes 1080x800.
        if (width <= 0) {
            this.width = 240;
        } else {
            if (width > AppGlobals.screenWidth) {
                this.width = AppGlobals.screenWidth;
            } else {
                this.width = width;
            }
        }
        if (height <= 0) {
            this.height = 240;
        } else {
            if (height > AppGlobals.screenHeight) {
                this.height = AppGlobals.screenHeight;
            } else {
                this.height = height;
            }
        }
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        return loadStream(priority);
    }

    public InputStream loadStream(Priority priority) throws Exception {
        String url = urlSource.toStringUrl();

        // The length test needs something after the '?', so a bare prefix falls to the final else
        // and is opened as an ordinary URL.
        if (url.length() > "http://xxoo_cloud?".length() &&
                url.startsWith("http://xxoo_cloud?")) {
            try {
                String query = url.substring("http://xxoo_cloud?".length());
                String[] params = query.split("&");

                // Only fileId is read. A missing key yields an empty string, Long.valueOf throws,
                // the catch prints it and the method ends with null, as it also does for a
                // non-positive id or a null built URL.
                long fileId = Long.valueOf(getQueryParam(url, "fileId"));
                if (fileId > 0) {
                    url = CommonUtils.buildImagePreviewUrl(fileId, width, height);
                    if (url != null) {
                        Logger2.d("CusHttpUrlFetcher", "cloud image url: " + url);
                        return openWithRedirects(new GlideUrl(url).toURL(), 0, null, urlSource.getHeaders());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.length() > "http://xxoo_family?".length() &&
                url.startsWith("http://xxoo_family?")) {
            try {
                String query = url.substring("http://xxoo_family?".length());
                String[] params = query.split("&");

                long fileId = Long.valueOf(getQueryParam(url, "fileId"));
                // The family id comes from FamilyManager's current state, not from the familyId
                // carried in the URL.
                long familyId = FamilyManager.getInstance().getFamilyId();
                if (fileId > 0) {
                    url = PreviewService.createImageUrl(familyId, fileId, width + "_" + height, FamilyManager.getInstance().getSession());
                    if (url != null) {
                        Logger2.d("CusHttpUrlFetcher", "family image url: " + url);
                        return openWithRedirects(new GlideUrl(url).toURL(), 0, null, urlSource.getHeaders());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.length() > "http://xxoo_corp?".length() &&
                url.startsWith("http://xxoo_corp?")) {
            try {
                String query = url.substring("http://xxoo_corp?".length());
                String[] params = query.split("&");

                long fileId = Long.valueOf(getQueryParam(url, "fileId"));
                // Likewise the corp id is CorpManager's corp user id, not the corpId carried in
                // the URL.
                long corpId = CorpManager.getInstance().getCorpUserId();
                if (fileId > 0) {
                    url = com.cn21.sdk.corp.netapi.PreviewService.createImageUrl(corpId, fileId, width + "_" + height, CorpManager.getInstance().getSession());
                    if (url != null) {
                        Logger2.d("CusHttpUrlFetcher", "corp image url: " + url);
                        return openWithRedirects(new GlideUrl(url).toURL(), 0, null, urlSource.getHeaders());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Only this branch lets exceptions from opening reach Glide; the preview branches
            // catch them and return null.
            return openWithRedirects(urlSource.toURL(), 0, null, urlSource.getHeaders());
        }
        return null;
    }

    private InputStream openWithRedirects(final URL url, int redirects, URL lastUrl, Map<String, String> headers)
            throws IOException {
        // redirects counts hops already followed from 0, so following a fifth redirect throws. The
        // loop test compares only with the previous hop, so A to B to A passes it and is stopped
        // by the count.
        if (redirects >= 5) {
            throw new IOException("Too many (> 5) redirects!");
        } else {
            try {
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new IOException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
                // Do nothing, this is best effort.
            }
        }
        // The field always holds the latest hop's connection, and that is the one cleanup()
        // disconnects.
        connection = (HttpURLConnection) new URL(ServerAddress.apply(url.toString())).openConnection();
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            String key = headerEntry.getKey();
            connection.addRequestProperty(key, headerEntry.getValue());
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        Logger2.d("CusHttpUrlFetcher", "final image url: " + url);
        connection.connect();
        // A null return here is not an error; the connection stays in the field for cleanup.
        if (cancelled) {
            return null;
        }
        final int statusCode = connection.getResponseCode();
        // Classes by integer division: 302 / 100 == 3 redirects, 204 / 100 == 2 counts as success.
        if (statusCode / 100 == 2) {
            return getResponseStream(connection);
        } else if (statusCode / 100 == 3) {
            String redirectUrlString = connection.getHeaderField("Location");
            if (TextUtils.isEmpty(redirectUrlString)) {
                throw new IOException("Received empty or null redirect url");
            }
            // Resolving against this hop's URL lets a relative Location such as /img/1.jpg keep
            // the current host.
            URL redirectUrl = new URL(url, redirectUrlString);
            return openWithRedirects(redirectUrl, redirects + 1, url, headers);
        } else {
            if (statusCode == -1) {
                throw new IOException("Unable to retrieve response code from HttpUrlConnection.");
            }
            throw new IOException("Request failed " + statusCode + ": " + connection.getResponseMessage());
        }
    }

    private InputStream getResponseStream(HttpURLConnection connection) throws IOException {
        // With no Content-Encoding the body is wrapped in Glide's ContentLengthInputStream using
        // the declared length; with an encoding the raw stream is returned, since the length then
        // counts encoded bytes.
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            //noinspection ConstantConditions
            stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(connection.getInputStream(), contentLength);
        } else {
            if (Log.isLoggable("CusHttpUrlFetcher", Log.DEBUG)) {
                Log.d("CusHttpUrlFetcher", "Got non empty content encoding: " + connection.getContentEncoding());
            }
            stream = connection.getInputStream();
        }
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static String getQueryParam(String url, String key) {
        String pStr = "";
        int index = url.indexOf("?");
        String ps = url.substring(index + 1);
        String[] strArr = ps.split("&");
        for (String p : strArr) {
            if (p.contains(key)) {
                pStr = p.replace(key + "=", "");
                break;
            }
        }
        return pStr;
    }

    @Override
    public String getId() {
        return urlSource.getCacheKey();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

}
