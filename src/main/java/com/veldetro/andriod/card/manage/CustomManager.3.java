package com.veldetro.andriod.card.manage;
import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.HttpUploader;
import com.veldetro.andriod.card.util.JsonParseUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomManager {
	
	 
	/**
	 * Returns null if the upload throws or the response is empty. Otherwise it returns whatever
	 * the login-result parser makes of the body.
	 */
	public LoginResultJsonRecord modifyUserSexInfo(int iSex,String strToken ) {
		LoginResultJsonRecord resultJson = null;
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.clear();
		nameValuePair.add(new BasicNameValuePair("title_id", iSex + ""));
		nameValuePair.add(new BasicNameValuePair("access_token", strToken));
		String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/users/setting.json";
		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameValuePair.clear();
		if (!TextUtils.isEmpty(strReslut)) {
			resultJson = JsonParseUtil.parserTryUseLogin(strReslut);
		}
		return resultJson;
	}
	
	/**
	 * Returns null if the post fails or the response is empty.
	 */
	public LoginResultJsonRecord tryUserInServer(String mDeviceID) {
		LoginResultJsonRecord resultJson = null;
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.clear();
		nameValuePair.add(new BasicNameValuePair("device_id", mDeviceID));

		String strUploadUrl = VeldetroApplication.getInstance().getStrJsonDnsServer() + "/api/users/have_a_try.json";
		String strReslut = "";
		try {
			strReslut = HttpUploader.uploadPostParam(strUploadUrl, nameValuePair);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameValuePair.clear();
		if (!TextUtils.isEmpty(strReslut)) {
			resultJson = JsonParseUtil.parserTryUseLogin(strReslut);
		}
		return resultJson;
	}
 
 
	public String download(String urlStr) {
		double d = System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();

		BufferedReader reader = null;
		InputStream inputStream = null;
		HttpURLConnection httpUrlConnection = null;
		String strDownloadUrl = urlStr;
		try {
			
			ConstantsUtil.internetInit();
			if (urlStr.length() > 10) {
				String strBegin = urlStr.substring(0, 9);
				String strEnd = urlStr.substring(9, urlStr.length());
				strEnd = strEnd.replaceAll("//", "/");
				strDownloadUrl = strBegin + strEnd;
				
				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer() )
				{
					boolean bNeedAddLog = true;
					// A blacklist entry matching any substring of the URL suppresses all log
					// parameters for this request.
					for (String strBalckDNS : VeldetroApplication.getInstance().getStrLogBlackDNSList())
					{
						if (strDownloadUrl.contains(strBalckDNS))
						{
							bNeedAddLog = false;
							break;
						}
					}
					
					if (bNeedAddLog)
					{
						
						strDownloadUrl = (strDownloadUrl +  VeldetroApplication.getInstance().getStrAddLogInfoToServer());
						
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						if (!TextUtils.isEmpty(strUserInfoSession))
							{
								// This always prefixes "&", so the appended log info is expected
								// to already open a query string.
								strDownloadUrl += "&"+"log_access_token=";
								strDownloadUrl += strUserInfoSession;
							}
							
						
						
						String strUserUID = VeldetroApplication.getInstance().getStrUID();
						if (!TextUtils.isEmpty(strUserUID))
						{
							strDownloadUrl += "&"+"log_uid=";
							strDownloadUrl += strUserUID;
						}					
						
					}
				}				
			}
		

			URL url = new URL(strDownloadUrl);
			// If the URL or openConnection throws, the connection stays null. In that case the
			// finally block neither resets the timeout state nor disconnects.
			httpUrlConnection = (HttpURLConnection)NBSInstrumentation.openConnection( url.openConnection());
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(10 * 1000);

			httpUrlConnection.setReadTimeout(20 * 1000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.connect();

			inputStream = httpUrlConnection.getInputStream();

			int isize = httpUrlConnection.getContentLength();
			// A missing length gives -1, and a non-positive capacity leaves the builder unchanged.
			stringbuffer.ensureCapacity(isize);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// readLine drops line terminators, so the returned body has no line breaks.
			while ((line = reader.readLine()) != null) {
				stringbuffer.append(line);
			}
			

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// dropping the connection keeps the timeout state from being reset below
			httpUrlConnection = null;
			// The timeout counter is only increased here. The reset in finally clears it after any
			// request whose connection was kept.
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);

			int iTimeError = VeldetroApplication.getInstance().getiSocketConnetTimeoutErrorTime();
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(iTimeError+1);
			
		} catch (Exception e) {
			// UnknownHostException lands here in this method. The connection is still set, so
			// finally clears the timeout flag and the counter.
			e.printStackTrace();
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Any non-timeout outcome with an open connection resets the shared timeout state,
			// even if reading failed.
			if (httpUrlConnection != null) {
				VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
				VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
				httpUrlConnection.disconnect();
			}

		}
		// On any failure this returns the text read so far, often an empty string, and never null.
		return stringbuffer.toString();
	}	
	
	public String downloadWithTime(String urlStr,int iSecond) {
		double d = System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();

		BufferedReader reader = null;
		InputStream inputStream = null;
		HttpURLConnection httpUrlConnection = null;
		try {
			
			String strDownloadUrl = urlStr;
			ConstantsUtil.internetInit();
			
			if (urlStr.length() > 10) {
				String strBegin = urlStr.substring(0, 9);
				String strEnd = urlStr.substring(9, urlStr.length());
				strEnd = strEnd.replaceAll("//", "/");
				strDownloadUrl = strBegin + strEnd;
				
				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer() )
				{
					boolean bNeedAddLog = true;
					for (String strBalckDNS : VeldetroApplication.getInstance().getStrLogBlackDNSList())
					{
						if (strDownloadUrl.contains(strBalckDNS))
						{
							bNeedAddLog = false;
							break;
						}
					}
					
					if (bNeedAddLog &&  !TextUtils.isEmpty(strDownloadUrl))
					{
						strDownloadUrl = strDownloadUrl + VeldetroApplication.getInstance().getStrAddLogInfoToServer();
						
						String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
						if (!TextUtils.isEmpty(strUserInfoSession))
							{
							
							// Unlike download, "?" and "&" are chosen by what the URL already ends
							// with.
							if (strDownloadUrl.endsWith("?")){
								strDownloadUrl += "log_access_token=";
								strDownloadUrl += strUserInfoSession;								
							}else{
								strDownloadUrl += "&"+"log_access_token=";
								strDownloadUrl += strUserInfoSession;
							}
							}
							

						String strUserUID = VeldetroApplication.getInstance().getStrUID();
						if (!TextUtils.isEmpty(strUserUID))
						{
							if (strDownloadUrl.endsWith("?")){
								strDownloadUrl += "log_uid=";
								strDownloadUrl += strUserUID;								
							}else{
						
								strDownloadUrl += "&"+"log_uid=";
								strDownloadUrl += strUserUID;
							}
						}									
			
					}
				}						
			}
		

			URL url = new URL(strDownloadUrl);
			httpUrlConnection = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
		
			httpUrlConnection.setRequestMethod("GET");
		
			httpUrlConnection.setConnectTimeout(5 * 1000);

			// An iSecond of 0 means no read timeout. A negative value makes setReadTimeout throw,
			// which is caught below and yields an empty result.
			httpUrlConnection.setReadTimeout(iSecond*1000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.connect();

			inputStream = httpUrlConnection.getInputStream();

			int isize = httpUrlConnection.getContentLength();
			stringbuffer.ensureCapacity(isize);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null) {
				stringbuffer.append(line);
			}
			

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// dropping the connection keeps the timeout state from being reset below
			httpUrlConnection = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
		} catch (UnknownHostException e) {
			// Like a timeout, this skips the reset in finally so the timeout flag stays set.
			// Unlike download, no error count is kept here.
			httpUrlConnection = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpUrlConnection != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(false);
					VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(0);
					httpUrlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return stringbuffer.toString();
	}
}
