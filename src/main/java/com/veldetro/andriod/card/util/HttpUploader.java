/*
 * Sends form parameters as UTF-8 to a URL with a new Apache HttpClient after
 * ConstantsUtil.internetInit, and returns the response body as a string. Log fields are appended
 * when the application's flag for sending local info is set and the URL contains no entry from the
 * application's blacklist. Those fields are session, device id, user id, channel, device name, app
 * version, and OS release joined with the model. Errors are caught and printed, so callers get ""
 * instead of an exception. The connection manager is shut down whenever a client was created.
 */
package com.veldetro.andriod.card.util;

import android.os.Build;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class HttpUploader {
	/**
	 * The caller's list is changed in place: log fields are appended to it, so passing the same
	 * list to a second call appends them again.
	 */
	public static String uploadPostParam(String strUrl,
			List<NameValuePair> nameValuePair) throws JSONException,
			ClientProtocolException, IOException {
		double totalTime = System.currentTimeMillis();
		String strResult = "";
		ConstantsUtil.internetInit();
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient(); 
			HttpPost request = new HttpPost(strUrl);
			if(VeldetroApplication.getInstance().isbIsAddLocalInfoToServer()) {
				boolean bNeedAddLog = true;
				// The blacklist match is a substring test: a URL containing a listed entry
				// anywhere gets no log fields.
				for(String strBalckDNS : VeldetroApplication.getInstance().getStrLogBlackDNSList()) { //黑名单中的地址不附加本地信息
					if(strUrl.contains(strBalckDNS)) {
						bNeedAddLog = false;
						break;
					}
				}
				if(bNeedAddLog) {
					String strInfoSession = "";
					String uid = "";
					String deviceId = "";
					strInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
					// Session, device id and uid are each added only when non-empty. Channel,
					// device name and app version are always added.
					if(!TextUtils.isEmpty(strInfoSession)) {
						nameValuePair.add(new BasicNameValuePair("log_access_token", strInfoSession));
					}
					deviceId = VeldetroApplication.getInstance().getmDeviceID();
					if(!TextUtils.isEmpty(deviceId)) {
						nameValuePair.add(new BasicNameValuePair("log_device_id", deviceId));
					}
					uid = VeldetroApplication.getInstance().getStrUID();
					if(!TextUtils.isEmpty(uid)) {
						nameValuePair.add(new BasicNameValuePair("log_uid",uid));
					}		
					nameValuePair.add(new BasicNameValuePair("log_app_channel","goapk"));
					nameValuePair.add(new BasicNameValuePair("log_device_name","android"));
					nameValuePair.add(new BasicNameValuePair("log_app_version","4.01"));
					String systemVersion = Build.VERSION.RELEASE;//android系统的版本号的名字，例如2.2,2.3
					String systemModel = Build.MODEL;//设备型号
					if(!TextUtils.isEmpty(systemVersion) && !TextUtils.isEmpty(systemModel)) {
						// Spaces in the model become underscores; for example, release "9" with
						// model "ab cd" gives "9_ab_cd".
						systemModel = systemModel.replaceAll(" ", "_");
						nameValuePair.add(new BasicNameValuePair("log_device_version",systemVersion + "_" + systemModel));
					}
				}
			}  
			request.setEntity(new UrlEncodedFormEntity(nameValuePair,"UTF-8"));
		    
		    HttpResponse resp;
		    if (!(httpClient instanceof HttpClient)) {
		    	resp = httpClient.execute(request);
		    } else {
		    	resp = NBSInstrumentation.execute(httpClient, request);
		    }
	         
	         // EntityUtils decodes the body with the charset the response declares, or ISO-8859-1
	         // when none is given.
	         strResult = EntityUtils.toString(resp.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
        } finally {
			if (httpClient != null) {
				// A new client is built on every call, so shutting it down releases its
				// connections and nothing is pooled between calls.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return strResult;
	}
}
