/*
 * Requests photo covers for a time window with GET and parses them into a PhotoCoverList. The
 * constructor records the optional dates and a time type. execute forwards to listPhotoCovers,
 * which sets the session header for the listPhotoCover action, sends the request and rejects
 * cancellation or an empty body. It then parses the reply and checks it for a server error.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.PhotoCoverParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 按时间列出照片封面(GET)
 */
public final class PhotoCoverListRequest extends ApiRequest<PhotoCoverList> {

    /**
     * beginDate and endDate are sent verbatim when non-null and omitted otherwise, so a null date
     * is absent from the query rather than sent empty. timeType is always sent as decimal text.
     */
    public PhotoCoverListRequest(String beginDate, String endDate, long timeType) {
        super("GET");
        if (beginDate != null) {
            setRequestParam("beginDate", beginDate);
        }
        if (endDate != null) {
            setRequestParam("endDate", endDate);
        }
        setRequestParam("timeType", String.valueOf(timeType));
    }

    @Override
    public PhotoCoverList execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        return listPhotoCovers(session);
    }

    public PhotoCoverList listPhotoCovers(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        setSessionHeader(session, "photo/listPhotoCover.action");

        InputStream is = send("https://rest.storage.example/photo/listPhotoCover.action");
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null) {
            throw new ECloudResponseException("No response content!");
        }

        PhotoCoverParser parser = new PhotoCoverParser();
        XmlParser.parser(parser, is);
        is.close();
        // An error reported in the parsed reply becomes ECloudResponseException, so photoCoverList
        // is returned only after a successful parse.
        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code, parser.error._message);
        }
        return parser.photoCoverList;
    }
}
