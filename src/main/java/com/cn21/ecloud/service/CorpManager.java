/*
 * Keeps the process-wide corp state: the current Session, the chosen Corp, and a cached list of
 * CorpInfo entries. Each is saved with Java serialization into app-private files. The single
 * instance is built when the class loads, and its constructor restores the session, then the
 * current corp, then the corp list from those files. Setters write through to disk at once, so the
 * files follow every change in memory. The corp list file is keyed by the logged-in user name.
 * Lookup and update reload the list whenever that name differs from the one recorded at the last
 * load.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CorpManager {
	/**
	 * File name suffix; the current user name is read and prefixed at each save and load of the
	 * corp list.
	 */
	private static final String corpListFileName = "_corp_corp_list.obj";
	
	private static CorpManager instance = new CorpManager();
	
	public static CorpManager getInstance() {
		return instance;
	}
	
	private CorpManager() {
		restoreSession();
		restoreCorp();
		restoreCorpList();
	}
	
	private Session mSession;
	
	public final Session getSession() {
		return mSession;
	}
	
	/**
	 * Only a different object counts as a change. The old session is then expired before it is
	 * replaced, and the new one, null included, is written to disk.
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
			// On a fresh install loadSession returns null; mSession is still null, so setSession
			// sees no change and writes nothing.
			setSession(session);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveSession(Session session) {
		Context context = ApplicationEx.application;
		try {
			FileOutputStream os = context.openFileOutput("corp_current_session.obj", Context.MODE_PRIVATE);
			ObjectOutputStream obs = new ObjectOutputStream(os);
			obs.writeObject(session);
			obs.flush();
			obs.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any read failure, a missing file included, is printed and becomes null. Only an exception
	 * from close in finally reaches the caller, and restoreSession catches it.
	 */
	private Session loadSession() throws Exception {
		Context context = ApplicationEx.application;
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			is = context.openFileInput("corp_current_session.obj");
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
	
	// 保存当前企业
	private void saveCorp(Corp corp){
		Context context = ApplicationEx.application;
		try {
			FileOutputStream os = context.openFileOutput("corp_current_corp.obj", Context.MODE_PRIVATE);
			ObjectOutputStream obs = new ObjectOutputStream(os);
			obs.writeObject(corp);
			obs.flush();
			obs.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//恢复当前企业
	private void restoreCorp() {
		try {
			Corp corp = loadCorp();
			// setCurrentCorp saves even a null corp, so with no cache file this writes a null
			// object that the next load reads back as null.
			setCurrentCorp(corp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//读取当前企业缓存
	private Corp loadCorp() throws Exception {
		Context context = ApplicationEx.application;
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			is = context.openFileInput("corp_current_corp.obj");
			ois = new ObjectInputStream(is);
			Corp corp = (Corp) ois.readObject();
			return corp;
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
	
	//保存企业列表
	private void saveCorpList(List<CorpInfo> corpInfoList){
		Context context = ApplicationEx.application;
		try {
			// With user name u1 this writes u1_corp_corp_list.obj, so each user has their own list
			// file.
			FileOutputStream os = context.openFileOutput(AppPreferences.getUserName(context) + corpListFileName, Context.MODE_PRIVATE);
			ObjectOutputStream obs = new ObjectOutputStream(os);
			obs.writeObject(corpInfoList);
			obs.flush();
			obs.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//恢复企业列表
	private void restoreCorpList(){
		// Recorded before loading, so it is set even when the load fails and the list stays null.
		corpListUserName = AppPreferences.getUserName(ApplicationEx.application);
		try {
			List<CorpInfo> corpInfoList = loadCorpList();
			this.corpInfoList = corpInfoList;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//读取企业列表缓存
	private List<CorpInfo> loadCorpList() throws Exception {
		Context context = ApplicationEx.application;
		FileInputStream is = null;
		ObjectInputStream ois = null;
		try {
			is = context.openFileInput(AppPreferences.getUserName(context) + corpListFileName);
			ois = new ObjectInputStream(is);
			List<CorpInfo> corpInfoList = (List<CorpInfo>) ois.readObject();
			return corpInfoList;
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
	
	private Corp currentCorp;
	private List<CorpInfo> corpInfoList;
	/**
	 * User name the cached list belongs to; lookup and update compare it with the current login to
	 * decide whether to reload.
	 */
	private String corpListUserName;
	
	public final void setCurrentCorp(Corp corp) {
		currentCorp = corp;
		saveCorp(corp);
	}
	
	public final Corp getCurrentCorp() {
		return currentCorp;
	}
	
	public final long getCorpId() {
		// 0 here, and an empty name below, mean that no corp is selected.
		return currentCorp != null ? currentCorp.corpId : 0;
	}
	
	public final String getCorpName() {
		return currentCorp != null ? currentCorp.corpName : "";
	}
	
	public final long getUserRole() {
		if (currentCorp == null){
			// With no current corp the role is 3.
			return 3L;
		}else {
			//userRole值为4时统一返回1
			return currentCorp.userRole == 4 ? 1L : currentCorp.userRole;
		}
	}
	
	public final long getCorpUserId() {
		return currentCorp != null ? currentCorp.corpUserId : 0;
	}

	public final long getCorpFolderId() {
		return currentCorp != null ? currentCorp.corpFolderId : 0;
	}
	
	public final void updateCorpInfo(CorpInfo corpInfo){
		// Reload first when the login changed, so one user's list is never edited or saved under
		// another user's file.
		if(!AppPreferences.getUserName(ApplicationEx.application).equals(corpListUserName)){
			restoreCorpList();
		}
		if(corpInfoList != null){
			boolean isExist = false;
			for (int i = 0; i < corpInfoList.size(); i++) {
				// A match is by corpId. For an existing entry only isExpire and isPro are copied
				// and the other cached fields are kept; the list is saved once before the loop
				// ends.
				if(corpInfoList.get(i).corpId == corpInfo.corpId){
					isExist = true;
					corpInfoList.get(i).isExpire = corpInfo.isExpire;
					corpInfoList.get(i).isPro = corpInfo.isPro;
					saveCorpList(corpInfoList);
					break;
				}
			}
			if(!isExist){
				corpInfoList.add(corpInfo);
				saveCorpList(corpInfoList);
			}
		}else{
			// With no list in memory (missing or unreadable file), start a one-entry list and save
			// it.
			corpInfoList = new ArrayList<CorpInfo>();
			corpInfoList.add(corpInfo);
			saveCorpList(corpInfoList);
		}
	}
	
	public final CorpInfo getCorpInfo(long corpId){
		if(!AppPreferences.getUserName(ApplicationEx.application).equals(corpListUserName)){
			restoreCorpList();
		}
		// Returns null when there is no list or no entry with that id.
		if(corpInfoList != null) {
			for (int i = 0; i < corpInfoList.size(); i++) {
				if(corpInfoList.get(i).corpId == corpId){
					return corpInfoList.get(i);
				}
			}
		}
		return null;
	}
	
}
