/*
 * Singleton that keeps a SelfMessageList in memory and mirrors it to the private file
 * mkt_msg_config.obj with Java serialization. The constructor reads the file once when the class
 * initializes. After that, each setMessageList call replaces the in-memory list and rewrites the
 * file, and getFamilyGuide reads through whatever list is current.
 */
package com.cn21.ecloud.service;

import android.app.Activity;
import android.content.Context;

import com.cn21.ecloud.analysis.bean.FamilyGuide;
import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.base.ApplicationEx;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MessageConfigHolder {

	private static MessageConfigHolder INSTANCE = new MessageConfigHolder();
	private SelfMessageList messageList;
	
	/**
	 * Runs during class initialization through the eager INSTANCE field, so
	 * ApplicationEx.application must already be set before getInstance is first called.
	 */
	private MessageConfigHolder()
	{
		loadConfig();
	}
	
	public static MessageConfigHolder getInstance()
	{
		return INSTANCE;
	}

	public final SelfMessageList getMessageList() {
		return messageList;
	}

	/**
	 * Writes on the calling thread. Passing null serializes a null object, so the next load also
	 * yields null.
	 */
	public final void setMessageList(SelfMessageList messageList) {
		this.messageList = messageList;
		saveConfig(messageList);
	}
	
	/**
	 * Returns null while no list is held.
	 */
	public FamilyGuide getFamilyGuide()
	{
		if (messageList != null)
		{
			return messageList.familyGuide;
		}
		
		return null;
	}
	
	private void loadConfig()
	{
		try {
			// readConfigFile returns null when the file is missing or unreadable, so in that case
			// the holder starts with a null list and saves it back.
			SelfMessageList list = readConfigFile();
			setMessageList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveConfig(SelfMessageList list)
	{
		Context appContext = ApplicationEx.application;
		FileOutputStream fos = null;
		try {
			// Save current config
			fos = appContext.openFileOutput("mkt_msg_config.obj", Activity.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.flush();
			oos.close();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private SelfMessageList readConfigFile() throws Exception {
		Context appContext = ApplicationEx.application;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try
		{
			fis = appContext.openFileInput("mkt_msg_config.obj");
			ois = new ObjectInputStream(fis);
			SelfMessageList list = (SelfMessageList)ois.readObject();
			return list;	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally 
		{
			if (fis != null)
			{
				fis.close();
			}
			
			if (ois != null)
			{
				ois.close();
			}
		}
	}
}
