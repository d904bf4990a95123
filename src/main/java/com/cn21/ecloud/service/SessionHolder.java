/*
 * Singleton that holds the current ApiSession and persists it to the private file
 * ecloud_current_session.obj with Java serialization. Construction restores the saved session.
 * setSession expires the replaced session before it stores and saves the new one. getAccessToken
 * uses the in-memory session and falls back to reading the file when none is held.
 */
package com.cn21.ecloud.service;

import android.app.Activity;
import android.content.Context;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SessionHolder {

	private ApiSession session;
	private static SessionHolder INSTANCE = new SessionHolder();

	private SessionHolder() {
		initSession();
	}

	public static SessionHolder getInstance() {
		return INSTANCE;
	}

	public final ApiSession getSession() {
		return session;
	}

	/**
	 * Uses reference comparison, so setting the same object again does nothing: it is neither
	 * expired nor rewritten. Setting null expires the old session and saves null.
	 */
	public final void setSession(ApiSession session) {
		if (this.session != session) {
			if (this.session != null) {
				this.session.setExpired();
			}
			this.session = session;
			saveSession(session);
		}
	}

	private void initSession() {
		try {
			ApiSession session = readSession();
			// On first load this.session is still null, so nothing is expired, and the restored
			// session is written back to the file.
			this.setSession(session);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveSession(ApiSession session) {
		Context appContext = ApplicationEx.application;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = appContext.openFileOutput("ecloud_current_session.obj",
					Activity.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(session);
			oos.flush();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The object stream is closed before the file stream it wraps.
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when the file is missing or cannot be deserialized. Only a failure while
	 * closing the streams escapes as an exception.
	 */
	private ApiSession readSession() throws Exception {
		Context appContext = ApplicationEx.application;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = appContext.openFileInput("ecloud_current_session.obj");
			ois = new ObjectInputStream(fis);
			ApiSession session = (ApiSession) ois.readObject();
			return session;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				fis.close();
			}

			if (ois != null) {
				ois.close();
			}
		}
	}

	public final String getAccessToken() {
		String token = null;
		if (session != null) {
			token = session.geteAccessToken();
		} else {
			try {
				ApiSession session = readSession();
				token = session.geteAccessToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return token;
	}
}
