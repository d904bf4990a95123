/*
 * Uploads a bitmap as the user's head portrait and returns the updated UserInfoExt. The
 * constructor only keeps the bitmap. execute compresses it to JPEG in memory, wraps the bytes in a
 * multipart part named "portrait", attaches that entity to the POST request and sends it. The XML
 * reply is parsed with UserInfoExtParser, and the method throws on cancellation, an empty body or
 * a parser error.
 */
package com.cn21.ecloud.netapi.request;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.UserInfoExtParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class UploadUserHeadPortrait extends ApiRequest<UserInfoExt> {
	/**
	 * Held from construction until execute; a null bitmap fails only when compress is called.
	 */
	private Bitmap mBitmap = null;

	public UploadUserHeadPortrait(Bitmap imgBitmap) {
		super("POST");

		mBitmap = imgBitmap;
	}

	/**
	 * Left empty so the parent sets no content type; the multipart entity attached in execute
	 * carries its own, including the boundary.
	 */
	@Override
	protected void setContentType() {
		// 不使用父类的 setContentType
	}

	@Override
	public UserInfoExt execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session,"uploadUserHeadPortrait.action");

		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 80 on the 0–100 JPEG scale; the whole compressed image is held in memory as a
		// byte array before sending.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		byte[] data = bos.toByteArray();

		ByteArrayBody byteArrayBody = new ByteArrayBody(data, "portrait.jpg");
		multipartEntity.addPart("portrait", byteArrayBody);

		((HttpPost) mHttpRequest).setEntity(multipartEntity);

		InputStream response = send("https://api.files-service.example/uploadUserHeadPortrait.action");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}

		UserInfoExtParser handler = new UserInfoExtParser();
		XmlParser.parser(handler, response);
		
		response.close();
		
		if (!handler.succeeded()) {
			throw new ECloudResponseException(handler.error._code,
					handler.error._message);
		}
		
		return handler.userInfoExt;
	}

}
