/*
 * Process-wide registry of MessageBean objects that notifies two kinds of observers when a message
 * is added or removed. Per-message callbacks are looked up by msgId in messageTagMap, and global
 * listeners also receive the current list. All state is static and guarded by the lock array, and
 * notifications run while that lock is held. release() nulls the collections and getInstance()
 * rebuilds them, so getInstance() must run again after release.
 */
package com.cn21.ecloud.utils;

import android.text.TextUtils;

import com.cn21.ecloud.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
	
	private static List<MessageBean> messages = 
			new ArrayList<MessageBean>(5);
	
	private static Map<String, List<MessageCallback>> messageTagMap = 
			new HashMap<String, List<MessageCallback>>(5);
	private static List<MessageListener> listeners = 
			new ArrayList<MessageListener>(5);
	
	private static MessageManager instance = null;
	/**
	 * Zero-length array used only as the monitor for all static state.
	 */
	private static byte[] lock = new byte[0];
	
	private MessageManager() {}
	
	/**
	 * Recreates any collection that release() has nulled, so the manager works again after a
	 * release.
	 */
	public static MessageManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				
				instance = new MessageManager();
			}
			if (messages == null) {
				messages = new ArrayList<MessageBean>(5);
			}
			
			if (messageTagMap == null) {
				messageTagMap = new HashMap<String, List<MessageCallback>>(5);
			}
			
			if (listeners == null) {
				listeners = new ArrayList<MessageManager.MessageListener>(5);
			}
		}
		
		return instance;
	}
	
	public void addListener(MessageListener aListener) {
		synchronized (lock) {
			// Duplicates are not filtered, so a listener added twice is notified twice.
			if (aListener != null && listeners != null) {
				listeners.add(aListener);
			}
		}
	}
	
	public void removeListener(MessageListener aListener) {
		synchronized (lock) {
			if (aListener != null && listeners != null) {
				listeners.remove(aListener);
			}
		}
	}
	
	/**
	 * Runs with the lock held, from addMessage; callbacks registered under the msgId fire before
	 * the global listeners, which receive the live list rather than a copy.
	 */
	private void notifyAdded(MessageBean aMsg) {
		if (aMsg != null && !TextUtils.isEmpty(aMsg.msgId) && messageTagMap != null) {
			List<MessageCallback> callbacks = messageTagMap.get(aMsg.msgId);
			if (callbacks != null) {
				for (MessageCallback callback : callbacks) {
					callback.onAdded();
				}
			}
			
			if (listeners != null) {
				for (MessageListener listener : listeners) {
					listener.onMessageAdded(aMsg, messages);
				}
			}
		}
	}
	
	private void notifyRemoved(MessageBean aMsg) {
		if (aMsg != null && !TextUtils.isEmpty(aMsg.msgId) && messageTagMap != null) {
			List<MessageCallback> callbacks = messageTagMap.get(aMsg.msgId);
			if (callbacks != null) {
				for (MessageCallback callback : callbacks) {
					callback.onRemoved();
				}
			}
			
			if (listeners != null) {
				for (MessageListener listener : listeners) {
					listener.onMessageRemoved(aMsg, messages);
				}
			}
		}
	}
	
	public MessageBean addMessage(MessageBean aMsg) {
		MessageBean result = null;
		
		synchronized (lock) {
			// A null message or one without a msgId is ignored and null is returned.
			if (aMsg != null && !TextUtils.isEmpty(aMsg.msgId) && messages != null) {
				// 已经存在此消息，不再次添加
				if (messages.contains(aMsg)) {
					// do nothing
				} else {
					messages.add(aMsg);
				}
				
				// After the add this is true whether the message was new or already present (as
				// judged by MessageBean.equals), so listeners are notified and the message is
				// returned in both cases.
				if (messages.contains(aMsg)) {
					notifyAdded(aMsg);
					result = aMsg;
				}
			}
		}
		
		return result;
	}
	
	public MessageBean removeMessage(MessageBean aMsg) {
		MessageBean result = null;
		
		synchronized (lock) {
			if (aMsg != null && !TextUtils.isEmpty(aMsg.msgId) && messages != null) {
				// Listeners are notified even when the message was not in the list; only the
				// return value differs, with null meaning it was absent.
				if (messages.remove(aMsg)) {
					notifyRemoved(aMsg);
					result = aMsg;
				} else {
					notifyRemoved(aMsg);
				}
			}
		}
		
		return result;
	}
	
	public boolean containsMessage(String aMsgTag) {
		// Builds a probe MessageBean from the tag and depends on MessageBean.equals to find a
		// match; returns false after release.
		return messages != null ? messages.contains(new MessageBean(aMsgTag)) : false;
	}
	
	/**
	 * Clears and nulls all static state and the instance; until getInstance() runs again, add and
	 * remove on an old instance return null and containsMessage returns false.
	 */
	public static void release() {
		synchronized (lock) {
		try {
			if (messageTagMap != null) {
				messageTagMap.clear();
				messageTagMap = null;
			}
			
			if (messages != null) {
				messages.clear();
				messages = null;
			}
			
			if (listeners != null) {
				listeners.clear();
				listeners = null;
			}
			
			if (instance != null) {
				instance = null;
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		}
	}
	
	/**
	 * Global observer that receives the changed message together with the live message list.
	 */
	public static interface MessageListener {
		void onMessageAdded(MessageBean aMsg, List<MessageBean> aMsgs);
		
		void onMessageRemoved(MessageBean aMsg, List<MessageBean> aMsgs);
	}
	
	/**
	 * Per-message callback, keyed by msgId in messageTagMap.
	 */
	public static interface MessageCallback {
		void onAdded();
		
		void onRemoved();
	}
}
