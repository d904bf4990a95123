/*
 * Writes a list of files and directories into one zip archive, recursing into directories so each
 * regular file becomes an entry named by its path under the listed item. zipFiles owns the output
 * stream and closes it even on failure; addToZip copies each file in 1 MB chunks. Null list items
 * are skipped.
 */
package com.cn21.ecloud.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper {
	/**
	 * @param files 需要压缩的文件列表
	 * @param destZipFile 压缩后的输出
	 * @throws IOException
	 */
	public static void zipFiles(List<File> files, File destZipFile) throws IOException{
			ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destZipFile), 1024 * 1024));
			try {
			for (File file : files) {
				if(file == null) continue;
				addToZip(file, zipOut, "");
			}
			} finally {
				zipOut.close();
			}
	}
	/**@param file 当前需要添加到ZipFile的额文件*/
	private static void addToZip(File file,ZipOutputStream zipOut, String parentEntryName) 
	    throws FileNotFoundException, IOException{  
	    // Example: a listed folder docs holding a.txt gives the entry docs/a.txt where
	    // File.separator is a slash; listed items themselves use their bare name.
	    String entryName = parentEntryName + ((parentEntryName.trim().length() == 0) ? "" : File.separator) + file.getName();  
	    if (!file.isDirectory()){  
	      byte[] buffer = new byte[1024*1024];   
	      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1024*1024);  
	      try {
	      zipOut.putNextEntry(new ZipEntry(entryName));   
	      int count;   
	      while((count = bis.read(buffer)) != -1)   
	        zipOut.write(buffer, 0, count);    
	      } finally {
	        bis.close();   
	      }
	      zipOut.flush();   
	      zipOut.closeEntry();   
	    }  
	    else{  
	      // Directories get no entry of their own, so an empty directory leaves nothing in the
	      // archive; a null listing, such as for an unreadable directory, aborts the whole zip.
	      File[] childrenFiles = file.listFiles();   
	      if (childrenFiles == null)
	        throw new IOException("Cannot list directory: " + file);
	      for(File childFile:childrenFiles)   
	        addToZip(childFile,zipOut,entryName);   
	    }   
	}  
}
