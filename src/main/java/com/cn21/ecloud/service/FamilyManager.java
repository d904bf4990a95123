/*
 * Holds the process-wide family-space state: the current Session and the current Family, each
 * serialized into its own app-private file. The single instance is created when the class loads,
 * and its constructor restores the session first, then the family. setSession and setCurrentFamily
 * write through to disk at once. setRemarkName edits the cached family and saves it again, so the
 * files follow every change.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.Family;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FamilyManager {
	private static FamilyManager instance = new FamilyManager();
	
	public static FamilyManager getInstance() {
		return instance;
	}
	
	private FamilyManager() {
		restoreSession();
		restoreFamily();
	}
	
	private Session mSession;
	
	public final Session getSession() {
		return mSession;
	}
	
	/**
	 * Only a different object counts as a change: the old session is expired, then the new one,
	 * null included, is stored and saved.
	 */
	public final void setSession(Session session) {
		if (mSession != session) {
			if (mSession != null) {
				mSession.setExpired();
			}
			mSession = session;
			saveSession(session);
		}
	}
	
	private void restoreSession() {
		try {
			Session session = loadSession();
			setSession(session);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveSession(Session session) {
		Context context = ApplicationEx.application;
		FileOutputStream os = null;
		try {
			os = context.openFileOutput("family_current_session.obj", Context.MODE_PRIVATE);
			ObjectOutputStream obs = new ObjectOutputStream(os);
			obs.writeObject(session);
			obs.flush();
			obs.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Failures while opening or reading are printed and return null. Only a close error leaves the
	 * method, and restoreSession catches it.
	 */
	private Session loadSession() throws Exception {
		Context context = ApplicationEx.application;
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			is = context.openFileInput("family_current_session.obj");
			ois = new ObjectInputStream(is);
			Session session = (Session) ois.readObject();
			return session;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null)
				is.close();
			if (ois != null)
				ois.close();
		}
	}
	
	// 保存当前家庭云
	private void saveFamily(Family family) {
		Context context = ApplicationEx.application;
		FileOutputStream os = null;
		try {
			os = context.openFileOutput("family_current_family.obj", Context.MODE_PRIVATE);
			ObjectOutputStream obs = new ObjectOutputStream(os);
			obs.writeObject(family);
			obs.flush();
			obs.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	// 恢复当前家庭云
	private void restoreFamily() {
		try {
			Family family = loadFamily();
			// Runs even when the load returned null, so a null family is written back to the file.
			setCurrentFamily(family);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 读取当前家庭云缓存
	private Family loadFamily() throws Exception {
		Context context = ApplicationEx.application;
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			is = context.openFileInput("family_current_family.obj");
			ois = new ObjectInputStream(is);
			Family family = (Family) ois.readObject();
			return family;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null)
				is.close();
			if (ois != null)
				ois.close();
		}
	}
		
	private Family currentFamily;
	
	public final void setCurrentFamily(Family family) {
		currentFamily = family;
		saveFamily(family);
	}

	public final long getFamilyId() {
		// 0 here, and the empty remark name below, mean that no family is selected.
		return currentFamily != null ? currentFamily.id : 0;
	}
	
	public final void setRemarkName(String remarkName){
		// With no current family the remark name is dropped and nothing is saved.
		if(currentFamily != null){
			currentFamily.remarkName = remarkName;
			saveFamily(currentFamily);
		}
	}
	
	public final String getRemarkName() {
		return currentFamily != null ? currentFamily.remarkName : "";
	}
}
