package com.lf.controler.tools.download;

import java.io.File;
import java.io.IOException;

/**
 * 下载文件的存放.
 */
final class FileStore {

	private FileStore() {
	}

	/**
	 * The file at path, with its parent directories made; an empty file is created when it does not
	 * exist yet.
	 */
	static File getFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}
}
