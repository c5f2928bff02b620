package com.veldetro.andriod.card.util;

import android.os.Environment;
import android.os.StatFs;

/** Free space on the storage the app keeps its files on. */
public class SDCardSizeUtil {

	/** Free space in MB of the external storage, 0 when it is not mounted. */
	public static float getAvaiableSpace() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return statFs.getAvailableBytes() / (1024f * 1024f);
	}
}
