/*
 * A navigation stack of directory entries, each with an id, a name and an optional path. Every
 * push and every successful pop notifies the registered listeners. The entries are serialized but
 * the listeners are not. buildPath and findNameById read the entries from the bottom to the top.
 */
package com.cn21.ecloud.utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 路径栈，记录进入每一层目录所在目录的name和id，用于反向导航
 * 
 */
public final class PathStack implements Serializable {
	public interface ChangeListener {
		void onStackChanged(PathStack stack);
	}

	private ArrayList<Entry> entries = new ArrayList<Entry>(10);
	/**
	 * Transient, so it is null after deserialization; addListener creates the list when it is
	 * first needed.
	 */
	private transient ArrayList<ChangeListener> listeners = null;

	class Entry implements Serializable {
		/**
		 * Boxed so that peekId can return null for an empty stack.
		 */
		Long id;
		String name;
		String path;

		/**
		 * path stays null here, so peekPath returns null for entries pushed this way.
		 */
		Entry(long id, String name) {
			this.id = id;
			this.name = name;
		}
		
		Entry(long id, String name, String path) {
			this.id = id;
			this.name = name;
			this.path = path;
		}
	}

	public void addListener(ChangeListener listener) {
		if (listeners == null)
			listeners = new ArrayList<ChangeListener>();
		listeners.add(listener);
	}
	
	private void notifyListeners() { 
		if (listeners != null) {
			for (ChangeListener l : listeners) {
				l.onStackChanged(this);
			}
		}
	}

	public void push(long id, String name) {
		entries.add(new Entry(id, name));
		notifyListeners();
	}
	
	public void push(long id, String name, String path) {
		entries.add(new Entry(id, name, path));
		notifyListeners();
	}

	public void pop() {
		// Popping an empty stack changes nothing and sends no notification.
		if (!entries.isEmpty()) {
			entries.remove(entries.size() - 1);
			notifyListeners();
		}
	}

	public Long peekId() {
		if (!entries.isEmpty())
			return entries.get(entries.size() - 1).id;
		return null;
	}
	
	public String peekPath() {
		if (!entries.isEmpty())
			return entries.get(entries.size() - 1).path;
		return null;
	}
	
	public String peekName() {
		if (!entries.isEmpty())
			return entries.get(entries.size() - 1).name;
		return null;
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Returns a new list in order from bottom to top; changing it does not affect the stack.
	 */
	public List<Long> getIds() {
		ArrayList<Long> ids = new ArrayList<Long>(entries.size());
		for (Entry e : entries) {
			ids.add(e.id);
		}
		return ids;
	}

	/**
	 * With "a" and "b" and a leading delimiter, the result is "/a/b/" on Unix. A null name still
	 * adds a separator.
	 */
	public String buildPath(boolean startWithDelimiter) {
		StringBuffer buf = new StringBuffer();
		if (startWithDelimiter)
			buf.append(File.separator);
		Iterator<Entry> iterator = entries.iterator();
		while (iterator.hasNext()) {
			Entry entry = iterator.next();
			if (entry.name != null)
				buf.append(entry.name);
			buf.append(File.separator);
		}
		return buf.toString();

	}

	/**
	 * Scans from the bottom, so the oldest entry with a matching id wins; returns null if none
	 * matches.
	 */
	public String findNameById(long id) {
		Iterator<Entry> i = entries.iterator();
		while (i.hasNext()) {
			Entry entry = i.next();
			if (entry.id == id)
				return entry.name;
		}
		return null;
	}
}
