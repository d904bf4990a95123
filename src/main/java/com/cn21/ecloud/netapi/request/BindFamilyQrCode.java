/*
 * Binds a family QR code with one POST that carries qrCode and e189AccessToken. execute sends them
 * under the session header, closes any body unread and returns null, so the caller learns nothing
 * from the server beyond the absence of an exception.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class BindFamilyQrCode extends ApiRequest<Void> {
	public BindFamilyQrCode(String qrCode, String e189AccessToken){
		super("POST");
		// Both values are set without a null check, unlike the optional parameters of the batch
		// requests.
		setRequestParam("qrCode", qrCode);
		setRequestParam("e189AccessToken", e189AccessToken);
	}
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "ym/bindFamilyQRCode.action");
		InputStream response = send("https://api.files-service.example/ym/bindFamilyQRCode.action");
		if (response != null) {
			response.close();
		}

		if (mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}
}
