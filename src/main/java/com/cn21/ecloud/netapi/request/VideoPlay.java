/*
 * Requests a playback URL for a video file and returns the PlayUrlResult parsed from the XML
 * reply. The constructor sets the file id, definition and protocol type as decimal strings under
 * the parameter names definiton and procotolType. execute sends them with the session header, then
 * throws on cancellation, an empty body or a PlayUrlHandler failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.PlayUrlHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.PlayUrlResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 播放URL请求
 */
public final class VideoPlay extends ApiRequest<PlayUrlResult> {
	public VideoPlay(long fileId, long definition, long protocolType) {
		super("POST");

		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("definiton", String.valueOf(definition));
		setRequestParam("procotolType", String.valueOf(protocolType));
	}

	@Override
	public PlayUrlResult execute(ApiSession session)
			throws ECloudResponseException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "videoPlay.action");

		InputStream inputStream = send("https://api.files-service.example/videoPlay.action");
		if (mbCancelled)
			throw new CancellationException();

		if (inputStream == null)
			throw new ECloudResponseException("No response content!");

		PlayUrlHandler handler = new PlayUrlHandler();
		XmlParser.parser(handler, inputStream);

		inputStream.close();
		// Errors carry the server's code and message from the handler, and the stream is already
		// closed by this point.
		if (!handler.succeeded())
			throw new ECloudResponseException(handler.error._code,
					handler.error._message);

		return handler.playUrlResult;
	}
}
