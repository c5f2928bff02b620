/*
 * Fetches one Weibo user's profile by uid through the shared Weibo client, with a users/show.json
 * GET request signed with the client's current access token, and hands the raw response text to
 * JsonParseUtil to build a WeiboUserInfoRecord.
 */
package com.veldetro.andriod.card.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldetro.andriod.card.data.WeiboUserInfoRecord;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;
import java.net.MalformedURLException;

public class WeiboInfoUtil {
	
	public static WeiboUserInfoRecord getUserInfo(Context context, String strUID)
			throws MalformedURLException, IOException, WeiboException {

		Weibo weibo = Weibo.getInstance();
		String url = Weibo.SERVER +  "users/show.json";

		WeiboParameters bundle = new WeiboParameters();
		bundle.add("uid", strUID);
		
		String rlt = weibo.request(context, url, bundle, "GET",
		     weibo.getAccessToken());
		
		// Stays null when the response is null or empty, so callers must handle a null record as
		// well as the network and Weibo exceptions, which pass through unchanged.
		WeiboUserInfoRecord weiboUserInfo = null;

		if (!TextUtils.isEmpty(rlt)) {
			Log.i("DBDemo_DBHelper", "getUserInfo():result is:" + rlt);
			weiboUserInfo = JsonParseUtil.parserWeiboUserInfo(rlt);
		} else {
			Log.i("DBDemo_DBHelper", "getUserInfo():result is 空.");
		}

		return weiboUserInfo;
	}
}
