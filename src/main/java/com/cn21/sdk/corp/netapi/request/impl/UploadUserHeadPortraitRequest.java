/*
 * Uploads a user's portrait as a multipart POST. The Bitmap is encoded as JPEG at quality 80 into
 * memory, attached as the part named portrait with the file name portrait.jpg, and set as the
 * request entity. The reply is then parsed into UserInfoExt, and failures become a
 * CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import android.graphics.Bitmap;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UserInfoExtAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfoExt;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class UploadUserHeadPortraitRequest extends
		RestfulRequest<UserInfoExt> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/api/uploadUserHeadPortrait.action";
	private final static String ACTION_NAME = "api/uploadUserHeadPortrait.action";
	
    /**
     * The bitmap is held from construction until send encodes it, so a null bitmap only fails
     * inside send, at compress.
     */
    private Bitmap mBitmap = null;
    
	public UploadUserHeadPortraitRequest(Bitmap bitmap) {
		super("POST");
		mBitmap = bitmap;
	}

	// The multipart entity supplies its own content type.
	@Override
	protected void setContentType(){
	}
	
	@Override
	public UserInfoExt send(Session session)
			throws CorpResponseException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		MultipartEntity multipartentity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
        final ByteArrayOutputStream  baos = new ByteArrayOutputStream ();
        // Quality 80 is on the 0–100 JPEG scale, and the whole encoded image is held in memory
        // before it is attached.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] data=baos.toByteArray();
		multipartentity.addPart("portrait", new ByteArrayBody(data, "portrait.jpg"));

		((HttpPost)mHttpRequest).setEntity(multipartentity);
		
		InputStream is = send(REQUEST_URI);

		// Cancellation is checked after the upload returns and before parsing, so a cancelled call
		// throws even if the server accepted the image.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			// A parsed reply that reports failure is rethrown with the code and message the parser
			// captured.
			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.userInfoExt;
		} else {
			throw new CorpResponseException("No response content!");
		}	
	}
}
