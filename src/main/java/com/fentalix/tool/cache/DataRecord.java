/*
 * Keeps one timestamp as JSON under the key "time", mirrored in two files: one in the app's
 * internal files directory and one in a hidden directory on external storage. formatRecordTime
 * creates the record on first use, or copies whichever single copy exists into the missing
 * location, then formats the stored milliseconds. readRecord reads the external copy first and
 * falls back to the internal one. readStream turns a stream into one string, and the download
 * callback uses it to log a response body.
 */
package com.fentalix.tool.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lf.controler.tools.SaveTime;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.velnemex.entrance.tools.push.FileIo;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据记录
 * 
 */
public class DataRecord implements DownloadListener {
	/**
	 * Both are static and created once by initFiles; readRecord dereferences them, so initFiles
	 * must have run first.
	 */
	private static File internalFile, externalFile;

	/**
	 * 格式化时间字串
	 * 
	 * @param format
	 *            yyyy-MM-dd HH:mm:ss
	 */
	public static String formatRecordTime(Context context, String format) {
		// Must run before readRecord, which would otherwise hit null files.
		initFiles(context);
		JSONObject jo = null;
		jo = readRecord();
		if (jo == null) {
			initFiles(context);
			// File.length() returns 0 for a missing file, so this branch runs when both copies are
			// missing or empty and no earlier record can be recovered.
			if (internalFile.length() == 0 && externalFile.length() == 0) {
				jo = new JSONObject();
				try {
					// 记录当前时间
					jo.put("time", SaveTime.getInstance(context).now());
					// The same JSON text goes to both locations, so either copy can rebuild the
					// other later.
					String sData = jo.toString();
					// 存入内部存储
					FileIo.writeFile(sData, internalFile);
					// 存入sd
					FileIo.writeFile(sData, externalFile);
				} catch (Exception e) { // 如果出现任何异常, 清空数据
					// Deleting both leaves their lengths at zero, so the next call takes the
					// create path again instead of reading a partial record.
					e.printStackTrace();
					internalFile.delete();
					externalFile.delete();
				}
			} else {
				// 若内部存储文件存在,但外部不存在,复制到外部
				if (internalFile.exists() && !externalFile.exists())
					ScreenResourceManager.copyFile(
							internalFile.getAbsolutePath(),
							externalFile.getAbsolutePath());

				// 若外部存储文件存在,但内部不存在,复制到内部
				if (!internalFile.exists() && externalFile.exists())
					ScreenResourceManager.copyFile(
							externalFile.getAbsolutePath(),
							internalFile.getAbsolutePath());
			}
			// 重新读取
			jo = readRecord();
			// If the re-read still gives null, for example when both copies exist but neither
			// parses, the current time is returned without being saved.
			long time;
			try {
				if (jo != null)
					time = jo.getLong("time");
				else
					time = SaveTime.getInstance(context).now();
			} catch (JSONException e) {
				e.printStackTrace();
				time = SaveTime.getInstance(context).now();
			}
			// A null or empty format returns the raw milliseconds as decimal text, e.g. 86400000
			// becomes "86400000".
			if (format == null || "".equals(format)) {
				return new StringBuilder().append(time).toString();
			}
			Date date = new Date(time);
			return ScreenResourceManager.formatDate(date, format);
		} else {
			// Record read on the first attempt; a missing or non-numeric "time" falls back to the
			// current time and is not written back.
			long time;
			try {
				time = jo.getLong("time");
			} catch (JSONException e) {
				e.printStackTrace();
				time = SaveTime.getInstance(context).now();
			}
			if (format == null || "".equals(format)) {
				return new StringBuilder().append(time).toString();
			}
			Date date = new Date(time);
			return ScreenResourceManager.formatDate(date, format);
		}
	}

	/**
	 * 读取流数据
	 * 
	 * @param is
	 *            流
	 * @return data读取成功, null 读取失败
	 */
	public static String readStream(InputStream is) {
		// Stays null when the stream is null or when reading throws.
		String dataString = null;
		try {
			if (is != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuffer data = new StringBuffer();
				String line;
				// readLine strips line terminators, so lines are joined with no separator: "a\nb"
				// becomes "ab".
				while ((line = reader.readLine()) != null) {
					data.append(line);
				}
				dataString = data.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataString;
	}

	/**
	 * An external copy with content that is not valid JSON still returns null, because the
	 * internal copy is tried only when the external read gave no text.
	 */
	private static JSONObject readRecord() {
		JSONObject jo = null;
		String sData = null;
		if (externalFile.length() > 0) {
			try {
				sData = FileIo.readFile(externalFile);
			} catch (IOException e) {
				e.printStackTrace();
				sData = null;
			}
		}

		if (sData == null && internalFile.length() > 0) {
			try {
				sData = FileIo.readFile(internalFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (sData != null) {
			try {
				jo = new JSONObject(sData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo;
	}

	/**
	 * Creates the File objects only once, as "<external storage>/.mm/data_record" and "<files
	 * dir>/mm/data_record"; no directories are created here.
	 */
	private static void initFiles(Context context) {
		if (externalFile == null) {
			externalFile = new File(Environment.getExternalStorageDirectory()
					+ "/.mm", "data_record");
		}

		if (internalFile == null) {
			internalFile = new File(context.getFilesDir() + "/mm",
					"data_record");
		}
	}

	@Override
	public void onDownloadOver(int errNo, DownloadRequest request,
			InputStream is) {
		// Only errNo -3 is handled: the body is read to a string, checked by parsing as JSON, and
		// logged.
		Object key = request.id;
		String dataString;
		if (errNo == -3) {
			dataString = DataRecord.readStream(is);
			try {
				new JSONObject(dataString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("wocao", "获取网络数据：" + dataString);
		}
	}

	/**
	 * The remaining listener callbacks do nothing.
	 */
	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}
}
