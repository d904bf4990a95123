/*
 * Loads the access token that LoginTask.saveToken wrote, so login can proceed from a cached token.
 * hasCachedToken builds the file name from the stored user name with its email domain stripped. It
 * then reads the whole file, decodes it with PasswordCodec and stores the result in the inherited
 * accessToken field, which the inherited login passes to doLogin.
 */
package com.cn21.ecloud.accountops.tasks;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.PasswordCodec;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class CacheTokenLoginTask extends LoginTask {

	public CacheTokenLoginTask() {
		super(RequestTaskFactory.REQUEST_CACHE_TOKEN);
	}

	@Override
	public boolean hasCachedToken() throws Exception {
		String mobile = CommonUtils.stripEmailDomain(AppPreferences.getUserName(ApplicationEx.application));
		boolean result = false;
		// A missing stored user name throws CacheTokenMissingException. With a user name but
		// ctAuthReady false, the method returns false without reading anything.
		if (!TextUtils.isEmpty(mobile)) {
			if (ApplicationEx.ctAuthReady) {
				InputStreamReader inputStreamReader = null;
				try {
					String fileName = mobile + "_cache_token.obj";
					FileInputStream openFileInput = ApplicationEx.application.openFileInput(fileName);
					inputStreamReader = new InputStreamReader(openFileInput);
					char[] buffer = new char[64];
					StringBuilder sb = new StringBuilder();
					int len;
					while ((len = inputStreamReader.read(buffer, 0, buffer.length)) != -1) {
						sb.append(buffer, 0, len);
					}

					String decodedToken = PasswordCodec.decodePassword(sb.toString());
					accessToken = decodedToken;
					Logger2.i(TAG, "read token");
				} catch (FileNotFoundException e) {
					// A missing file leaves accessToken null, so the emptiness check below throws.
					// Other read errors propagate to the caller.
					e.printStackTrace();
					accessToken = null;
				} finally {
					closeQuietly(inputStreamReader);
				}
				// An empty decoded token is treated the same as a missing file.
				if (TextUtils.isEmpty(accessToken)) {
					throw new CacheTokenMissingException();
				}

				result = true;
			}
		} else {
			Logger2.i(TAG, "no cache token file");
			throw new CacheTokenMissingException();
		}
		return result;
	}
	public static class CacheTokenMissingException extends Exception {
	    }
}
