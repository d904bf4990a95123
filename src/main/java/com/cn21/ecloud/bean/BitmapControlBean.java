/*
 * Pairs a cloud file or folder with a bitmap held through a SoftReference, so the garbage
 * collector may clear the image under memory pressure. _isFile marks which of the two entries
 * applies, but the setters are independent and nothing keeps it consistent with the fields that
 * are set.
 */
package com.cn21.ecloud.bean;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

import java.lang.ref.SoftReference;

public class BitmapControlBean {
	private File _file;
	private Folder _folder;
	/**
	 * Can be null before set_srbit is called, and get() on it can return null once the bitmap has
	 * been collected, so a reader must be ready to rebuild the image.
	 */
	private SoftReference<Bitmap> _srbit;
    private boolean _isFile;

	public File get_file() {
		return _file;
	}
	public void set_file(File _file) {
		this._file = _file;
	}
	public SoftReference<Bitmap> get_srbit() {
		return _srbit;
	}
	public void set_srbit(SoftReference<Bitmap> _srbit) {
		this._srbit = _srbit;
	}
	public Folder get_folder() {
		return _folder;
	}
	public void set_folder(Folder _folder) {
		this._folder = _folder;
	}
	public boolean is_isFile() {
		return _isFile;
	}

	public void set_isFile(boolean _isFile) {
		this._isFile = _isFile;
	}

}
