/*
 * An ordered list of selected files and folders, each holding an id, a name, its kind and a list
 * position. New items go on the tail and peek reads the tail. removeById, hasFile and containsId
 * walk from the tail towards the head.
 */
package com.cn21.ecloud.utils;

import android.annotation.SuppressLint;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

import java.util.LinkedList;

@SuppressLint("NewApi")
public class SelectionStack {
	public class Item {
		public long id;
		public String name;
		public boolean isFile;
		public int position;
		public File file; 
		public Folder folder;
		@Deprecated
		public Item(long id, String name, boolean isFile, int position) {
			this.id = id;
			this.name = name;
			this.isFile = isFile;
			this.position = position;
		}
		public Item(File file, int position) {
			this.id = file._id;
			this.name = file._name;
			this.isFile = true;
			this.position = position;
			this.file = file;
		}
		public Item(Folder folder, int position) {
			this.id = folder._id;
			this.name = folder._name;
			this.isFile = false;
			this.position = position;
			this.folder = folder;
		}
	}

	/**
	 * push appends to the tail and peek reads the tail, so peek returns the latest pushed item.
	 */
	LinkedList<Item> items = new LinkedList<Item>();

	/**
	 * Uses the deprecated constructor, so the file and folder fields stay null.
	 */
	public void push(long id, String name, boolean isFile, int position) {
		items.add(new Item(id, name, isFile, position));
	}

	/**
	 * Walks back from the tail and removes only the most recent item with this id.
	 */
	public void removeById(long id) {
		if (!items.isEmpty()) {
			int k = size() - 1;
			do {
				if (items.get(k).id == id) {
					items.remove(k);
					return;
				}
				k--;
			} while (k >= 0);
		}
	}

	public Item peek() {
		return !items.isEmpty() ? items.peekLast() : null;
	}

	public void clear() {
		items.clear();
	}

	public int size() {
		return items.size();
	}

	/**
	 * k counts down from size; the first file found returns true, and reaching 0 returns false.
	 */
	public boolean hasFile() {
		if (!items.isEmpty()) {
			int k = size();
			do {
				if (k <= 0 || items.get(k - 1).isFile) {
					return k != 0;
				}
				k--;
			} while (true);
		} else {
			return false;
		}
	}

	/**
	 * Uses the same backward walk as hasFile: true at the first item whose id matches, false once
	 * k reaches 0.
	 */
	public boolean containsId(long id) {
		if (!items.isEmpty()) {
			int k = size();
			do {
				if (k <= 0 || items.get(k - 1).id == id) {
					return k != 0;
				}
				k--;
			} while (true);
		} else {
			return false;
		}
	}
}
