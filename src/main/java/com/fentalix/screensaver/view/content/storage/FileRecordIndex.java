/*
 * Keeps a JSON array of the names found directly in the external storage directory, saved as
 * file_record.json in the image loader's data directory. The first getInstance call either loads
 * that file or, if it is absent, lists the directory and writes the file, so later runs reuse the
 * first snapshot. getRecords copies the names into a new list.
 */
package com.fentalix.screensaver.view.content.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.cache.image.TaskImageRequest;

/**
 * 获取外部存储目录下所有的文件名列表
 */
public class FileRecordIndex {

	/**记录文件*/
	private File recordFile;

	/**存储的内容*/
	private JSONArray records;

	private static FileRecordIndex instance = null;


	private FileRecordIndex(Context context) {
		// 读取记录文件
		TaskImageRequest imageLoader = new TaskImageRequest(context);
		this.recordFile = new File(imageLoader.getDataDir(), "file_record.json");

		// 执行读取
		if (this.recordFile.exists()) {
			// 已经存在，直接读取配置信息
			try {
				String fileExec = ScreenResourceManager.readFileText(this.recordFile);
				this.records = new JSONArray(fileExec);
			} catch (Exception exception) {
				// Unreadable or malformed content falls back to an empty list, and the file is
				// left as it is.
				this.records = new JSONArray();

				exception.printStackTrace();
			}
		} else {
			// 不存在，建立新文件
			this.records = new JSONArray();

			// 列出所有文件
			File fileList = Environment.getExternalStorageDirectory();
			if (fileList != null) {
				File[] files = fileList.listFiles();
				// When the directory cannot be listed, nothing is saved, so the next construction
				// scans again.
				if (files != null) {
					int length = files.length;
					for (int index = 0; index < length; index++) {
						this.records.put(files[index].getName());
					}

					// 保存数据
					recordFile.getParentFile().mkdirs();
					try {
						ScreenResourceManager.writeStringToFile(this.records.toString(), this.recordFile, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static FileRecordIndex getInstance(Context context){
		if(instance==null){
			instance=new FileRecordIndex(context);
		}
		return instance;
	}

	public List getRecords() {
		List outRecords = new ArrayList();

		int length = this.records.length();
		for (int index = 0; index < length; index++) {

			try {
				// An entry that cannot be read as a string is logged and skipped, so the returned
				// list may be shorter than the array.
				outRecords.add(this.records.getString(index));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return outRecords;
	}
}
