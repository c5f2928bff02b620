/*
 * Measures, in the background, the disk use of the word audio pack folder under the storage root
 * and posts the size string, as GetFileSizeUtil returns it for that folder and the cyvofen/111
 * path, to the handler as message 423.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.GetFileSizeUtil;

public class JudgeAllWordRadioUseSpaceThread extends Thread {
	private Handler handler;

	public JudgeAllWordRadioUseSpaceThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		double dwNowTime = System.currentTimeMillis();
		String strFolder = "word_fm_audio_pack";
		FileUtil fileUtil = new FileUtil();
		String strName = "cyvofen/" + strFolder;
		String strPath = fileUtil.SDPATH+"cyvofen/"+"111";

		String strSize = GetFileSizeUtil.getInstance().getFileSize2(
				fileUtil.SDPATH + strName , strPath);
		Message messageLogin = new Message();
		messageLogin.what = 423;
		messageLogin.obj = strSize;
		// No null check here, so the handler given to the constructor must be non-null.
		handler.sendMessage(messageLogin);
	}

}
