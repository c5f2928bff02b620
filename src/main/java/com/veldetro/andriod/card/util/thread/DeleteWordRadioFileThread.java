/*
 * Runs the deletion off the calling thread and signals completion through the handler given at
 * construction, so the caller learns when both folders have been processed.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.GetFileSizeUtil;

/**
 * Deletes the word radio audio folders under SDPATH plus cyvofen, then posts 424. The handler
 * must be non-null.
 */
public class DeleteWordRadioFileThread extends Thread
{
	private Handler handler;

	public DeleteWordRadioFileThread(Handler _handler)
	{
		handler = _handler;
	}

	@Override
	public void run()
	{
		Log.i("DBDemo_DBHelper", "DeleteWordRadioFileThread()  <<begin");

		double startTime = System.currentTimeMillis();
		FileUtil fileUtil = new FileUtil();
		String strFolder = "word_fm_audio_pack";
		// The full path is SDPATH followed directly by "cyvofen/word_fm_audio_pack"; no separator
		// is added here.
		String strFilePath = "cyvofen/" + strFolder;
		GetFileSizeUtil.getInstance().deleteFileList(
				fileUtil.SDPATH + strFilePath);

		// The second folder reuses the same variables and is deleted after the first, under the
		// same cyvofen directory.
		strFolder = "111";
		strFilePath = "cyvofen/" + strFolder;
		GetFileSizeUtil.getInstance().deleteFileList(
				fileUtil.SDPATH + strFilePath);

		Log.i("DBDemo_DBHelper", "DeleteWordRadioFileThread()  <<end");

		// Sent after both deletions with no check of their outcome.
		Message messageLogin = new Message();
		messageLogin.what = 424;
		handler.sendMessage(messageLogin);
	}
}
