/*
 * Helpers for browsing local files and media: listing directory entries with dot-prefixed names
 * dropped and names in Chinese-locale order, matching file names against image and video
 * extensions, finding a first media file in a folder, and turning content URIs into file URIs
 * through the media store. FileInfo is a plain record with a field-by-field copy. Both listing
 * methods sort with FileNameComparator. findFirstMediaFile combines getMediaExtensions and
 * getFileExtension, and the match is case-sensitive against the listed spellings.
 */
package com.cn21.ecloud.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileUtils {
	/**
	 * Plain record of a media file's path, creation date, size, type and media store id.
	 */
	public static class FileInfo {
		public String filePath;
		public String createDate;
		public long fileSize;
		public int fileType;
		public long mediaId;
		
		/**
		 * Returns null for null input, otherwise a new instance with all five fields copied; the
		 * String fields share the same references.
		 */
		public static FileInfo copy(FileInfo amSrc) {
			FileInfo rmDesc = null;
			
			if (amSrc != null) {
				rmDesc = new FileInfo();

				rmDesc.filePath = amSrc.filePath;
				rmDesc.createDate = amSrc.createDate;
				rmDesc.fileSize = amSrc.fileSize;
				rmDesc.fileType = amSrc.fileType;
				rmDesc.mediaId = amSrc.mediaId;
			}
			
			return rmDesc;
		}
	}
	
	/**
	 * Raw Comparator that casts both arguments to File, so any other element type throws
	 * ClassCastException.
	 */
	public static class FileNameComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareFileNames((File) lhs, (File) rhs);
		}
		
		public int compareFileNames(File f1, File f2) {
			// Nulls sort before any file, and two nulls compare equal.
			if (f1 == null && f2 == null) {
				return 0;
			} else if (f1 == null) {
				return -1;
			} else if (f2 == null) {
				return 1;
			} else {
				// Names are compared with Chinese-locale collation rather than by raw char codes;
				// a Collator is fetched on every comparison.
				Collator collator = Collator.getInstance(Locale.CHINA);
				return collator.compare(f1.getName(), f2.getName());
			}
		}
		
	}
	
	/**
	 * Returns null for a null array; otherwise directories come first and then files, each group
	 * sorted by name.
	 */
	public static List<File> listSortedFilesAndDirs(File[] files) {
		List<File> fileList = null;
		List<File> dirList = null;
		List<File> result = null;
	
		if (files == null) {
			return null;
		}
		
		result = new ArrayList<File>();
		fileList = new ArrayList<File>();
		dirList = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			// Entries whose name starts with '.' are left out of both lists.
			if (files[i].getName().charAt(0) != '.') {
				if (files[i].isDirectory()) {
					dirList.add(files[i]);
				} else {
					fileList.add(files[i]);
				}
			}
		}
		
		FileNameComparator comparator = new FileNameComparator();
		Collections.sort(dirList, comparator);
		Collections.sort(fileList, comparator);

		for (File file : dirList) {
			result.add(file);
		}

		for (File file : fileList) {
			result.add(file);
		}

		return result;
	}

	/**
	 * Uses the same filtering and ordering as listSortedFilesAndDirs, but keeps only directories.
	 */
	public static List<File> listSortedDirectories(File[] files) {
		List<File> dirList = null;
		List<File> result = null;
		
		if (files == null) {
			return null;
		}
		
		result = new ArrayList<File>();
		dirList = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().charAt(0) != '.') {
				if (files[i].isDirectory()) {
					dirList.add(files[i]);
				}
			}
		}
		
		Collections.sort(dirList, new FileNameComparator());

		for (File file : dirList) {
			result.add(file);
		}

		return result;
	}
	
	/**
	 * Upper- and lower-case spellings are both listed because lookups use exact List.contains; a
	 * mixed-case extension such as "Jpg" does not match.
	 */
	public static final String[] IMAGE_EXTENSIONS = {"jpg", "JPG", "jpeg", "JPEG", "GIF", "gif", "png", "PNG", "bmp", "BMP"};
	public static final String[] VIDEO_EXTENSIONS = {"3gp", "3GP", "avi", "AVI", "mp4", "MP4", "mpg", "MPG", "mpeg", "MPEG", "rm", "RM", "rmvb", "RMVB", "dat", "DAT", "wmv", "WMV", "mov", "MOV"};

	/**
	 * Image extensions come first, then video ones; with both flags false the list is empty.
	 */
	public static List<String> getMediaExtensions(boolean aImage, boolean aVideo) {
		List<String> rList = new ArrayList<String>();
		
		if (aImage) {
			for (int iCtr=0; iCtr<IMAGE_EXTENSIONS.length; iCtr++) {
				rList.add(IMAGE_EXTENSIONS[iCtr]);
			}
		}
		
		if (aVideo) {
			for (int iCtr=0; iCtr<VIDEO_EXTENSIONS.length; iCtr++) {
				rList.add(VIDEO_EXTENSIONS[iCtr]);
			}
		}
		
		return rList;
	}
	
	/**
	 * Returns the text after the last dot, e.g. "a.jpg" gives "jpg"; with no dot or a trailing dot
	 * the input comes back whole, so "readme" gives "readme" and "a." gives "a.". Null and "" are
	 * returned as they are.
	 */
	public static String getFileExtension(String fileName) {
		String result = fileName;
		if (!TextUtils.isEmpty(result)) {
			int dot = result.lastIndexOf('.');
			if (dot > -1 && dot < result.length() - 1) {
				result = result.substring(dot + 1);
			}
		}
		return result;
	}
	
	/**
	 * Returns the absolute path of the first regular file, in listFiles order, whose extension is
	 * a listed image extension (or a video extension when aVideo is set); returns null if there is
	 * none or the path is not a directory.
	 */
	public static String findFirstMediaFile(String aFolderPath, boolean aVideo) {
		String rPath = null;
		
		File folder = new File(aFolderPath);
		
		if (folder.isDirectory()) {
			List<String> tFilePaths = new ArrayList<String>();
			// Image extensions are always included; aVideo only decides whether video extensions
			// are added.
			List<String> tExtensions = FileUtils.getMediaExtensions(true, aVideo);
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null && file.isFile()) {
						String ext = FileUtils.getFileExtension(file.getName());
						if (tExtensions.contains(ext)) {
							tFilePaths.add(file.getAbsolutePath());
							// Stops at the first match, so tFilePaths holds at most one path.
							break;
						}	
					}
				}	
			}
			if (!tFilePaths.isEmpty()) {
				rPath = tFilePaths.get(0);
			}
		}
		
		return rPath;
	}	

	/**
	 * Turns a content uri from a file chooser into a file uri when the media store knows its
	 * path; any other uri, or one with no known path, comes back unchanged.
	 */
	public static Uri resolveUri(Context context, Uri uri) {
		// A null uri or any scheme other than content, such as a file uri, needs no lookup.
		if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return uri;
		}
		Cursor cursor = null;
		try {
			// Only the DATA column is requested; it holds the file path when the provider exposes
			// one.
			cursor = context.getContentResolver().query(uri,
					new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (!TextUtils.isEmpty(path)) {
					return Uri.fromFile(new File(path));
				}
			}
		} catch (Exception e) {
			// Provider failures, such as an unsupported column, are printed and the original uri
			// is returned.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including the early return of the file uri.
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri;
	}
}
