/*
 * Runs GetFileSizeUtil.moveMultiLayerFile in the background, first on the cyvofen/000 folder with
 * false and then on cyvofen/111 with true; nothing is reported to the handler.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;

import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.GetFileSizeUtil;

public class MoveMultiLayerFileThread extends Thread {
	private Handler handler;

	public MoveMultiLayerFileThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		double dwNowTime = System.currentTimeMillis();

		FileUtil fileUtil = new FileUtil();

		String strPath;
		// One try covers both calls, so an exception on the first folder skips the second.
		try {
			strPath = fileUtil.SDPATH + "cyvofen/" + "000";
			GetFileSizeUtil.getInstance().moveMultiLayerFile(strPath, false);
			
			strPath = fileUtil.SDPATH + "cyvofen/" + "111";
			GetFileSizeUtil.getInstance().moveMultiLayerFile(strPath, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
