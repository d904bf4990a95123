/*
 * Logs an error to Android's log and, when external storage is mounted, also appends it as one
 * line to ecloud_log.txt at the external storage root. File errors are only printed, so a failed
 * file write does not stop the Log.e call.
 */
package com.cn21.ecloud.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

public final class AppLog {
	public static int error(String tag, String msg) {
		writeToFile(tag, msg);
		// The file write runs first; the caller gets Log.e's return value.
		return Log.e(tag, msg);
	}

	public static void writeToFile(String tag, String msg) {
		String state = Environment.getExternalStorageState();
		
		// Any other storage state skips file logging entirely.
		if ("mounted".equals(state)) {
			File logFile = null;
			FileWriter writer = null;
			try {
				logFile = new File(Environment.getExternalStorageDirectory(), "ecloud_log.txt");
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				// Append mode keeps earlier entries; each call adds a line such as "2020-01-01
				// 10:00:00.0----Tag----message".
				writer = new FileWriter(logFile, true);
			
				BufferedWriter bw = new BufferedWriter(writer);
				bw.append(new Timestamp(System.currentTimeMillis()).toString())
				.append("----").append(tag).append("----").append(msg).append("\n");
				bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
