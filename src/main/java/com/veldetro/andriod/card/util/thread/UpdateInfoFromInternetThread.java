package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;

/**
 * Runs one request to the server off the main thread and hands its answer to the handler. The
 * type given with the handler names the request and the message the answer comes back with:
 * 20 the example records of the words of allDownloadWordIdArrayList (374, a map topic id to
 * record), 26 and 27 the topic JSON packs of the current book (227 to start the word download,
 * 228 to resume the JSON update), 54 the word-radio records of allNeedWordRadioJsonCardId (422).
 * A null handler gets nothing.
 */
public class UpdateInfoFromInternetThread extends Thread {

	private final Handler handler;
	private final int iType;

	private String strAccessToken = "";
	private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>();
	private ArrayList<Integer> allNeedWordRadioJsonCardId = new ArrayList<Integer>();
	private UserInformationRecord userInfoRecord;
	private WeiboUserInfoRecord weiboUserInfoRecord;

	public UpdateInfoFromInternetThread(Handler handler, int iType) {
		this.handler = handler;
		this.iType = iType;
	}

	public void setStrAccessToken(String strAccessToken) {
		this.strAccessToken = strAccessToken;
	}

	public void setAllDownloadWordIdArrayList(ArrayList<Integer> allDownloadWordIdArrayList) {
		this.allDownloadWordIdArrayList = allDownloadWordIdArrayList;
	}

	public void setAllNeedWordRadioJsonCardId(ArrayList<Integer> allNeedWordRadioJsonCardId) {
		this.allNeedWordRadioJsonCardId = allNeedWordRadioJsonCardId;
	}

	public void setUserInfoRecord(UserInformationRecord userInfoRecord) {
		this.userInfoRecord = userInfoRecord;
	}

	public void setWeiboUserInfoRecord(WeiboUserInfoRecord weiboUserInfoRecord) {
		this.weiboUserInfoRecord = weiboUserInfoRecord;
	}

	@Override
	public void run() {
		CustomManager customManager = CustomManager.getInstance();
		switch (iType) {
		case 20:
			send(374, customManager.getExampleRecordMapFromserver(allDownloadWordIdArrayList, strAccessToken));
			break;
		case 26:
			send(227, customManager.getCurBookAllTopicJsonInPackFromServer());
			break;
		case 27:
			send(228, customManager.getCurBookAllTopicJsonInPackFromServer());
			break;
		case 54:
			send(422, customManager.getWordRadioExampleRecordMapFromserver(allNeedWordRadioJsonCardId, strAccessToken));
			break;
		default:
			break;
		}
	}

	private void send(int what, Object obj) {
		if (handler != null) {
			Message message = handler.obtainMessage(what, obj);
			handler.sendMessage(message);
		}
	}
}
