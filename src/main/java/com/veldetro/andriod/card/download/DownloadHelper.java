/*
 * Builds the folder path for downloaded files: the external storage root plus "cyvofen/" when
 * bUseSD is true, otherwise the relative path "cyvofen/" alone.
 */
package com.veldetro.andriod.card.download;

import android.os.Environment;

public class DownloadHelper {
	/**
	 * 获取下载路径（文件存储路径）
	 * @param bUseSD 是否使用SD卡
	 * @return 下载路径
	 */
	public static String getDownloadPath(boolean bUseSD) {
		StringBuilder strPath = new StringBuilder();
		if (bUseSD) {
			strPath.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath()).append("/");
			strPath.append("cyvofen").append("/");
		}else {
			strPath.append("cyvofen").append("/");
		}
		return strPath.toString();
	}

}
