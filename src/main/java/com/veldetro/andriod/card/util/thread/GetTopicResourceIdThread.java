/*
 * Looks up one topic's example record for the current user session and posts it to the handler.
 * The resource server given to the constructor is tried first, then the application's other
 * resource server. Only a record from the second server gets its phonetic filled from the local
 * word dictionary. Message 355 carries the record; 301 means there is no session or neither server
 * returned a record.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class GetTopicResourceIdThread extends Thread {
	private Handler handler;
	private int iTopicId = 0;
	private String strResServer = "";

	public GetTopicResourceIdThread(int iId, String strRes, Handler handler) {
		iTopicId = iId;
		strResServer = strRes;
		this.handler = handler;
	}

	@Override
	public void run() {
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		// An empty session skips both lookups and goes straight to 301.
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			ExampleRecord exampleRecord2 = TopicResourceDownloadManager.getInstance()
					.getOneTopicExampleRecord(iTopicId, strResServer, 0,
							strUserInfoSession);
			if (exampleRecord2 == null) {
				// Reached only when the first server gives null; the dictionary step below applies
				// to this fallback record alone.
				exampleRecord2 = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(
						iTopicId, VeldetroApplication
						.getInstance().getStrOtherResServer(), 0,
						strUserInfoSession);
				// 从词典获取音标信息
				if (VeldetroApplication.getInstance()
						.getTopicWordDictionaryDBManager() != null
						&& exampleRecord2 != null) {
					try {
						String strWord = VeldetroApplication.getInstance()
								.getTopicWordDictionaryDBManager()
								.getTopicWordMeanRecordFromDictionarySQL(
										exampleRecord2.getStrWord());
						// An empty dictionary result keeps the record's own phonetic.
						if (!TextUtils.isEmpty(strWord)) {
							exampleRecord2.setStrPhonetic(strWord);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				if (exampleRecord2 != null) {
					// 查询成功
					Message messageLogin = new Message();
					messageLogin.what = 355;
					messageLogin.obj = exampleRecord2;
					// The handler is used without a null check, so the constructor must get a
					// non-null one.
					handler.sendMessage(messageLogin);

				} else {
					// 查询未成功
					Message messageLogin = new Message();
					messageLogin.what = 301;
					handler.sendMessage(messageLogin);
				}
				// The 100 ms pause comes after the message is already queued; an interrupt only
				// prints its trace.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			// 查询未成功
			Message messageLogin = new Message();
			messageLogin
					.what = 301;
			handler.sendMessage(messageLogin);
		}
	}

}
