/*
 * Static helpers that work on local files by path and on in-memory lists of FolderOrFile entries.
 * The path helpers use java.io.File to check, delete, move, create and size files and folders,
 * write text as GBK, and hand a file to another app through an intent; several of them catch
 * failures, print them and return a flag instead of throwing. The extension helpers take the text
 * after the last dot, uppercase it and match it against string arrays in AppConstants. The list
 * helpers find an entry by id to remove, star or rename it, or insert an upload's file entry where
 * the leading folders end and the files begin. The class has no fields, so calls can come in any
 * order.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.transfer.UploadContext2;
import com.cn21.transfer.TransferItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/** 
 * 文件操作工具类
 */
public class FileUtil {

	/**
	 * 判断文件是否已经存在
	 * 
	 * @param strFile
	 * @return
	 */
	public static boolean isFileExists(String strFile) {
		// Only a regular file counts: a directory, a missing path, or a null or empty string all
		// give false.
		if (TextUtils.isEmpty(strFile))
			return false;

		File f = new File(strFile);
		if (f.isFile())
			return true;

		return false;
	}

	/**
	 * 清空指定路径下的文件或者目录
	 * 
	 * @param strPath
	 *            路径
	 * @param deleteDir
	 *            是否同时删除子目录
	 */
	public static void clearDirectory(String strPath, boolean deleteDir) {
		// Deletes every file at any depth below strPath but never strPath itself; subdirectories
		// are removed only when deleteDir is true.
		if (TextUtils.isEmpty(strPath))
			return;

		File path = new File(strPath);
		if (!path.exists())
			return;

		File[] files = path.listFiles();
		// listFiles gives null when the path is not a directory or cannot be read, so a plain file
		// path does nothing.
		if (files == null)
			return;

		for (File file : files) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory()) {
				// 递归删除
				clearDirectory(file.getAbsolutePath(), deleteDir);
				// The recursive call has to run first: File.delete removes only an empty
				// directory, so emptying it is what lets this delete succeed.
				if (deleteDir)
					file.delete();
			}
		}
	}

	/**
	 * 删除单一的文件
	 * 
	 * @param path
	 */
	public static void deleteFile(String path) {
		// Directories and missing paths are left alone; any exception, such as one from a null
		// path, is logged and swallowed rather than thrown.
		try {
			File file = new File(path);
			if (isFileExists(path) && !file.isDirectory()) {
				file.delete();
			}
		} catch (Exception e) {
			Logger2.e("FileUtil", "删除文件出错");
			e.printStackTrace();
		}
	}

	/**
	 * 移动文件到指定目录
	 * 
	 * @param oldPath
	 * @param newPath
	 * @throws IOException
	 */
	public static void moveFile(String oldPath, String newPath)
			throws IOException {

		// Does nothing unless oldPath is a regular file. Example: moving /a/b.txt to /c/d/ creates
		// /c/d if needed and renames the file to /c/d/b.txt, while moving it to /c/e.txt first
		// deletes an existing file /c/e.txt.
		File originFile = new File(oldPath);
		if (!originFile.isFile())
			return;

		File destFile = new File(newPath);
		// 如果目标文件存在
		// 就删除目标文件
		if (destFile.exists()) {
			// Only an existing file is cleared; an existing directory at newPath is kept and is
			// left to renameTo.
			if (destFile.isFile()) {
				destFile.delete();
			}
		}

		// 目标路径非文件
		// 并且目标路径的上一层不存在
		// 就新建目标路径上一层
		if (!destFile.isFile()) {
			// The parent is taken as the text before the last '/', so newPath must use '/'
			// separators; for /c/d/ the parent is /c/d itself.
			String strDestDir = newPath.substring(0, newPath.lastIndexOf("/"));
			File fileDestDir = new File(strDestDir);
			if (!fileDestDir.exists()) {
				fileDestDir.mkdirs();
			}

			// 目标路径非文件且以“/”结尾时,拼接上原文件的文件名
			if (newPath.endsWith("/")) {
				String strDestFilePath = fileDestDir.getAbsolutePath()
						+ File.separator + originFile.getName();
				destFile = new File(strDestFilePath);
			}
		}

		// 将源文件重命名到新路径
		originFile.renameTo(destFile);
	}

	/**
	 * 新建目录
	 * 
	 * @param path
	 * @return boolean 操作是否成功
	 */
	public static boolean makeDirs(String path) {
		// Returns true when the directory already exists or mkdirs runs without throwing; only an
		// exception, such as one from a null path, gives false.
		boolean isExist = true;

		try {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			Logger2.e("FileUtil", "新建目录操作出错 ");
			e.printStackTrace();
			isExist = false;
		}

		return isExist;
	}

	/**
	 * 写文本到文本文件
	 * 
	 * @param path
	 * @param content
	 * @throws IOException
	 */
	public static void writeTextFile(String path, String content)
			throws IOException {

		// 创建文件
		File file = new File(path);
		// A missing file is created along with its parent directories, found from the text before
		// the last '/'; an IOException here is only printed and writing is still attempted.
		try {
			if (!file.isFile()) {
				// 创建父目录
				String strParentDir = path.substring(0, path.lastIndexOf("/"));
				File fileParent = new File(strParentDir);
				fileParent.mkdirs();

				// 创建新文件
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		try {
			// Opening without append truncates the file, so earlier content is replaced, and the
			// text is encoded as GBK, not the platform default.
			fos = new FileOutputStream(file);
			writer = new OutputStreamWriter(fos, "gbk");
			writer.write(content);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Only an IOException reaches the caller; any other exception is printed and the
			// method returns normally.
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		} finally {
			try {
				// Closing the writer also closes fos, and a second close on an already closed
				// FileOutputStream has no further effect.
				if (writer != null) {
					writer.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * 使用第三方软件打开文件
     * @param context
     * @param filePath
     * @return 是否成功启动打开文件的界面
     */
	public static boolean openFile(Context context, String filePath) {
		// Returns true once startActivity returns without throwing; a null or empty path only logs
		// a warning and gives false.
		boolean result = false;
		if (TextUtils.isEmpty(filePath)) {
			Logger2.w("openFile", "filePath is empty");
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse("file://" + filePath);
				
				String extension = null;
				if (filePath.contains(".")) {
					// The extension is the text after the last dot, lowercased: /sdcard/Report.PDF
					// gives pdf for the MimeTypeMap lookup.
					extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
				}
				Logger2.i("openFile", "extension of " + filePath + " is " + extension);

				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				Logger2.i("openFile", "mimeType is " + mimeType);
				if (TextUtils.isEmpty(extension)) {
					mimeType = "*/*";
				}
				intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType);
				
				// Starting an activity from a Context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK, so the flag lets callers pass any Context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				result = true;
			} catch (Exception e) {
				// An exception, for example when no app accepts the intent, shows a toast and
				// leaves result false.
				e.printStackTrace();
				Toast.makeText(context, "无法识别该文件类型", Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	/**
	 * 将文件名转换为以哈希值命名并保留扩展名的文件名
	 * 
	 * @param fileName
	 * @return
	 */
	public static String toHashedFileName(String fileName) {
		// Keeps the extension and replaces the part before the last dot with its String.hashCode
		// as decimal text, which may start with a minus sign, so equal names give equal results;
		// archive.tar.gz keeps gz and hashes archive.tar. A name with no dot comes back only
		// trimmed, and null gives null.
		if (null == fileName)
			return null;
		
		fileName = fileName.trim();
		if (fileName.indexOf(".") > -1) {
			String name = fileName.substring(0, fileName.lastIndexOf("."));
			String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			fileName = Integer.toString(name.hashCode()) + "." + extension;
		}
		return fileName;
	}

	/**
	 * 格式化文件长度
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(long size) {
		// Below one MiB the size is shown in K (size / 1024), otherwise in M, with at most two
		// decimals and no trailing zeros: 1536 gives 1.5K and 3670016 gives 3.5M. The math is done
		// in float, so very large sizes are rounded.
		DecimalFormat df = new DecimalFormat("###.##");
		float f = ((float) size / (1024 * 1024));

		return f < 1.0 ? df.format(new Float((float) size / 1024).doubleValue()) + "K"
				: df.format(new Float(f).doubleValue()) + "M";
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param dir
	 * @return 文件夹大小(MB)
	 * @throws Exception
	 */
	public static long getDirSizeMb(File dir) throws Exception {
		// Integer division truncates, so a folder of 1.9 MiB reports 1 and anything under 1 MiB
		// reports 0.
		return getDirSize(dir) / (1024 * 1024);
	}

	/**
	 * 获取文件夹大小(字节)
	 */
	private static long getDirSize(File dir) {
		// Sums file lengths recursively through subfolders; a dir that is not a directory or
		// cannot be listed counts as 0.
		long dirSize = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				dirSize += getDirSize(file);
			} else {
				dirSize += file.length();
			}
		}

		return dirSize;
	}

	/**
	 * Maps a name to 1 to 4 for the four TYPE_n_EXTENSIONS lists, 5 for archives and 0 otherwise,
	 * checking in that order so the first list holding the extension wins. A name with no dot is
	 * compared whole after uppercasing, and a null or empty name compares the empty string.
	 */
	public static int getFileType(String fileName) {
		String extension = "";
		if (!TextUtils.isEmpty(fileName)) {
			extension = fileName.substring(fileName.lastIndexOf(".") + 1)
					.toUpperCase();
		}
		if (isInExtensions(extension, AppConstants.TYPE_1_EXTENSIONS)) {
			return 1;
		} else if (isInExtensions(extension, AppConstants.TYPE_2_EXTENSIONS)) {
			return 2;
		} else if (isInExtensions(extension, AppConstants.TYPE_3_EXTENSIONS)) {
			return 3;
		} else if (isInExtensions(extension, AppConstants.TYPE_4_EXTENSIONS)) {
			return 4;
		} else if (isInExtensions(extension, AppConstants.ARCHIVE_EXTENSIONS)) {
			return 5;
		} else {
			return 0;
		}
	}

	/**
	 * Null gives false, but an empty name is still compared, as an empty extension.
	 */
	public static boolean isDocumentFile(String fileName) {
		if (fileName == null) {
			return false;
		}

		String extension = fileName.substring(fileName.lastIndexOf(".") + 1)
				.toUpperCase();
		return isInExtensions(extension, AppConstants.DOCUMENT_EXTENSIONS);
	}

	/**
	 * Uses the same extension rule as getFileType, against ARCHIVE_EXTENSIONS only; null or empty
	 * gives false.
	 */
	public static boolean isArchiveFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}

		String extension = fileName.substring(fileName.lastIndexOf(".") + 1)
				.toUpperCase();
		return isInExtensions(extension, AppConstants.ARCHIVE_EXTENSIONS);
	}

	/**
	 * Matching uses exact, case-sensitive equals, so callers uppercase first and the lists must
	 * hold the same form to match.
	 */
	private static boolean isInExtensions(String extension, String[] exts) {
		for (String ext : exts) {
			if (extension.equals(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 使用QQBrowser打开文件
	 * 
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static boolean openInQBrowser(Context context, String filePath) {
		// Sends the path to one specific package through its document action, passing the path,
		// format and calling package as extras, with the fixed mtt/ prefix plus the lowercased
		// extension as the type. Returns false for a null path, or when startActivity throws, for
		// example because that package is not installed, which also shows a toast.
		boolean result = false;
		if (filePath != null) {
			String extension = null;
			try {
				if (filePath.contains(".")) {
					extension = filePath.substring(
							filePath.lastIndexOf(".") + 1).toLowerCase();
				}

				Intent intent = new Intent("com.tencent.QQBrowser.action.sdk.document");
				intent.setPackage("com.tencent.mtt");
				intent.putExtra("key_reader_sdk_type", 0);
				
				Uri uri = Uri.parse("file://" + filePath);
				intent.setDataAndType(uri, "mtt/" + extension);
				
				intent.putExtra("key_reader_sdk_path", filePath);
				intent.putExtra("key_reader_sdk_id", 4);
				intent.putExtra("key_reader_sdk_package", "com.cn21.ecloud");
				intent.putExtra("key_reader_sdk_package", "com.cn21.ecloud");
				intent.putExtra("PosID", 4);
				intent.putExtra("key_reader_sdk_format", extension);

				context.startActivity(intent);
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "无法识别该文件类型", Toast.LENGTH_SHORT).show();
			}
		}

		return result;
	}

	/**
	 * Null streams are skipped and a failed close is ignored, so this can run in a finally block
	 * without throwing.
	 */
	public static void closeInputStream(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			// do nothing
		}
	}

	/**
	 * Same null check and silent close as closeInputStream, for output streams.
	 */
	public static void closeOutputStream(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (IOException e) {
			// do nothing
		}
	}
	
    /**
     * Removes only the first entry that is a file with this id; a folder with the same id is kept.
     * Returns whether anything was removed.
     */
    public static boolean removeFileById(List<FolderOrFile> foldOrFiles, Long fileId) {
        boolean result = false;
        for (Iterator<FolderOrFile> iterator = foldOrFiles.iterator(); iterator.hasNext();) {
            FolderOrFile file = iterator.next();
            if (file.isFile && fileId.equals(file.getFileId())) {
                iterator.remove();
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Acts on the first entry whose id matches and returns true; an unknown oper skips that entry
     * and keeps scanning, so an id that is not found or an unknown oper gives false.
     */
    public static boolean applyFileOperation(List<FolderOrFile> foldOrFiles, long id, int oper, String value) {
        boolean result = false;
        for (Iterator<FolderOrFile> iterator = foldOrFiles.iterator(); iterator.hasNext();) {
            FolderOrFile file = iterator.next();
            if(id == file.getFileId()) {
                // 1、4: 从列表中移除; 2: 切换星标; 3: 重命名
                if (oper == 1 || oper == 4) {
                    iterator.remove();
                } else if (oper == 2) {
                    if (file.isFile) {
                        // The toggle treats any star value other than 1 as unstarred, so 0 and 2
                        // both become 1.
                        file.nfile._starLabel = file.nfile._starLabel == 1 ? 0 : 1;
                    } else {
                        file.nfolder._starLabel = file.nfolder._starLabel == 1 ? 0 : 1;
                    }
                } else if (oper == 3) {
                    if (file.isFile) {
                        file.nfile._name = value;
                    } else {
                        file.nfolder._name = value;
                    }
                } else {
                    continue;
                }
                
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Expects folders first, then files, and puts the new entry right after the last folder, which
     * is also before the first file: [A, B, x] puts it at 2, [A] at 1, [x] at 0 and [] at 0.
     * Returns false for a null list or item, or when every entry is null.
     */
    public static boolean insertFileEntry(List<FolderOrFile> foldOrFiles, TransferItem tItem) {
        boolean result = false;
        if(foldOrFiles == null || tItem == null) return result;
        
        if (foldOrFiles.isEmpty()) { // 文件夹为空
            // 直接插入一个
            addFileAt(foldOrFiles, tItem, 0);
            result = true;
        } else {
            for (int i = 0; i < foldOrFiles.size(); i++) {
                FolderOrFile cFile = foldOrFiles.get(i);
                if (cFile != null) {
                    if (cFile.isFile) {
                        // 全部为文件 或者 已找到文件夹 再次发现文件时
                        // 直接插入到当前文件之前并结束
                        addFileAt(foldOrFiles, tItem, i);
                        result = true;
                        break;
                    } else {
                        if (i + 1 >= foldOrFiles.size()) {
                            // 是一个文件夹并且是文件夹队列的末尾 直接在文件夹之后插入
                            addFileAt(foldOrFiles, tItem, i + 1);
                            result = true;
                            break;
                        } else {
                            // 查看后一项
                            FolderOrFile nextFile = foldOrFiles
                                    .get(i + 1);
                            if (nextFile == null) {
                                // 后一项不存在 直接在后一项之前插入
                                addFileAt(foldOrFiles, tItem, i + 1);
                                result = true;
                                break;
                            } else {
                                if (nextFile.isFile) {
                                    addFileAt(foldOrFiles, tItem, i + 1);
                                    result = true;
                                    break;
                                } else {
                                    // The next entry is another folder, so scanning goes on toward
                                    // the end of the run of folders.
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    private static void addFileAt(List<FolderOrFile> foldOrFiles, TransferItem tItem, int position) {
        // tItem must be an UploadContext2, or the cast throws ClassCastException; its file info is
        // wrapped in a new FolderOrFile and inserted at position.
        com.cn21.ecloud.analysis.bean.File file = ((UploadContext2)tItem).toFileInfo();
        foldOrFiles.add(position, new FolderOrFile(null, file, true));
    }
		
}
