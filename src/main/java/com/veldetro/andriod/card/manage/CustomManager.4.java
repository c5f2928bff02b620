package com.veldetro.andriod.card.manage;
import android.text.TextUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.JsonParseUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class CustomManager {

	/**
	 * Returns the response body with line breaks dropped, since readLine strips terminators and
	 * lines are appended directly. On any failure it returns what was read so far, which may be
	 * "".
	 */
	public String downloadWithTime2(String urlStr, int iSecond) {
		double dw_start_time = (double) System.currentTimeMillis();
		StringBuilder stringbuffer = new StringBuilder();
		DefaultHttpClient httpClient = null;
		String sCurrentLine = "";
		BufferedReader reader = null;

		try {

			ConstantsUtil.internetInit();
			String strDownloadUrl = urlStr;
			if (urlStr.length() > 10) {
				String sttttt = urlStr.substring(0, 9);
				String ddddd = urlStr.substring(9, urlStr.length());
				ddddd = ddddd.replaceAll("//", "/");
				strDownloadUrl = new StringBuilder().append(sttttt).append(ddddd).toString();

				if (VeldetroApplication.getInstance().isbIsAddLocalInfoToServer()) {
					boolean bIsNeedAddJsonInfo = true;
					if (VeldetroApplication.getInstance()
							.getStrLogBlackDNSList().size() > 0) {
						for (String strBlackLogDNS : VeldetroApplication.getInstance()
								.getStrLogBlackDNSList()) {
							if (strDownloadUrl.contains(strBlackLogDNS)) {
								bIsNeedAddJsonInfo = false;
								break;
							}
						}
					}
					if (bIsNeedAddJsonInfo) {
						strDownloadUrl = new StringBuilder().append(strDownloadUrl)
								.append(VeldetroApplication.getInstance()
										.getStrAddLogInfoToServer()).toString();
						String strSessionVaule = VeldetroApplication.getInstance()
								.getUserInfoSession();
						if (!TextUtils.isEmpty(strSessionVaule)) {
							strDownloadUrl = new StringBuilder()
									.append(strDownloadUrl)
									.append("&log_access_token=")
									.append(strSessionVaule).toString();
						}
						//log_uid
						String strUIDVaule = VeldetroApplication.getInstance()
								.getStrUID();
						if (!TextUtils.isEmpty(strUIDVaule)) {
							strDownloadUrl = new StringBuilder()
									.append(strDownloadUrl).append("&log_uid=")
									.append(strUIDVaule).toString();
						}
					}
				}

			}

			HttpGet currentIp = new HttpGet(urlStr);
			currentIp.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, iSecond * 1000);
			currentIp.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, iSecond * 1000);
			httpClient = new DefaultHttpClient();// 构造DefaultHttpClient

			HttpResponse httpResp;
			if (!(httpClient instanceof HttpClient)) {
				httpResp = httpClient.execute(currentIp);// 获取http响应
			} else {
				httpResp = NBSInstrumentation.execute(
						(HttpClient) httpClient, currentIp);
			}

			HttpEntity httpEntity = httpResp.getEntity();
			InputStream entityContent = httpEntity.getContent();
			reader = new BufferedReader(
					new InputStreamReader(entityContent, "UTF-8"));

			while ((sCurrentLine = reader.readLine()) != null) {
				stringbuffer.append(sCurrentLine);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// keep the timeout flag set: skip the reset in finally
			httpClient = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
		} catch (UnknownHostException e) {
			// An unknown host is treated like a connect timeout; nulling the client keeps the flag
			// set.
			httpClient = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached on success and on non-timeout failures; clears the shared timeout state.
			if (httpClient != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(
							false);
					VeldetroApplication.getInstance()
							.setiSocketConnetTimeoutErrorTime(0);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return stringbuffer.toString();
	}

	/**
	 * Never returns null. On IOException it returns the bytes read so far and leaves the stream
	 * open; it is closed only after a full read.
	 */
	public byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;

			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bout.toByteArray();
	}

	/**
	 * Expects a gzip body: a plain body makes GZIPInputStream throw, and the method returns "".
	 */
	public String downloadWithGzip(String urlStr) {
		double dw_start_time = (double) System.currentTimeMillis();
		InputStream inputstream = null;
		HttpURLConnection httpUrlConnection = null;

		BufferedReader reader = null;
		StringBuilder stringbuffer = new StringBuilder();

		String sCurrentLine = "";

		String strDownloadUrl = urlStr;
		try {

			ConstantsUtil.internetInit();
			if (urlStr.length() > 10) {
				String sttttt = urlStr.substring(0, 9);
				String ddddd = urlStr.substring(9, urlStr.length());
				// Replaces non-overlapping pairs, so "///" becomes "//".
				ddddd = ddddd.replaceAll("//", "/");
				strDownloadUrl = new StringBuilder().append(sttttt).append(ddddd)
						.toString();
			}

			URL url = new URL(strDownloadUrl);

			httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url
					.openConnection());
			httpUrlConnection.setRequestMethod("GET");
			// Fixed 10 s connect and 20 s read timeouts, unlike downloadWithTime2.
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(20000);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setRequestProperty("connection", "keep-alive");

			httpUrlConnection.connect(); // 链接
			inputstream = httpUrlConnection.getInputStream();
			// This is the compressed length and is -1 when unknown, hence the check. It only
			// presizes the buffer.
			int isize = httpUrlConnection.getContentLength();
			if (isize > 0) {
				stringbuffer.ensureCapacity(isize);
			}

			GZIPInputStream gin = new GZIPInputStream(inputstream);
			// No charset is given, so the platform default decodes the text.
			reader = new BufferedReader(new InputStreamReader(gin));
			while ((sCurrentLine = reader.readLine()) != null) {
				stringbuffer.append(sCurrentLine);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// keep the timeout state: skip the reset in finally
			httpUrlConnection = null;
			VeldetroApplication.getInstance().setbSocketConnetTimeout(true);
			int iTimeError = VeldetroApplication.getInstance()
					.getiSocketConnetTimeoutErrorTime();
			VeldetroApplication.getInstance().setiSocketConnetTimeoutErrorTime(
					iTimeError + 1);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (null != inputstream) {
				try {
					inputstream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpUrlConnection != null) {
				try {
					VeldetroApplication.getInstance().setbSocketConnetTimeout(
							false);
					VeldetroApplication.getInstance()
							.setiSocketConnetTimeoutErrorTime(0);
					httpUrlConnection.disconnect();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return stringbuffer.toString();
	}

	// 从服务器获取服务器上最新的词表
	public int getBooklistFromserver(
			ArrayList<BookInformationRecord> lstBookInformationMarray,
			int iIndexBook) {
		// A non-empty list skips the network and only updates the selection. It returns the
		// position of the last item whose book item matches, or -1. Every matching item is still
		// marked selected.
		if (lstBookInformationMarray.size() > 0) {
			int iIndex = 0;
			int iIndexSelectKey = -1;
			for (BookInformationRecord bookInformationRecord : lstBookInformationMarray) {
				if (bookInformationRecord.getiBookItem() == iIndexBook) {
					bookInformationRecord.setbSelect(true);
					iIndexSelectKey = iIndex;
				} else {
					bookInformationRecord.setbSelect(false);
				}
				iIndex++;
			}
			return iIndexSelectKey;
		}

		int iRetIndex = -1;
		String strSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		// Without a session no request is made and -1 is returned.
		if (TextUtils.isEmpty(strSession)) {
			return -1;
		}

		try {
			String strDownloadList = VeldetroApplication.getInstance()
					.getStrJsonDnsServer();
			strDownloadList = new StringBuilder(String.valueOf(strDownloadList)).append(
					"/api/word_level_list.json?").toString();

			String strParam = new StringBuilder("access_token=")
					.append(strSession).toString();
			String strJsonInfo = download(new StringBuilder(strDownloadList)
					.append(strParam).toString());

			if (!TextUtils.isEmpty(strJsonInfo)) {
				iRetIndex = JsonParseUtil.parserNewBookListInfo(strJsonInfo,
						lstBookInformationMarray, iIndexBook);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stays -1 when the response is empty or an exception is thrown.
		return iRetIndex;
	}

	/**
	 * Returns null when there is no session, the download is empty, or an exception occurs.
	 */
	public ArrayList<BookInformationRecord> getAllBookInfoFromserver() {
		ArrayList<BookInformationRecord> lstBookInformationMarray = null;
		String strSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (TextUtils.isEmpty(strSession)) {
			return null;
		}

		try {
			String strDownloadList = VeldetroApplication.getInstance()
					.getStrJsonStaticBookInfoDnsServer();
			strDownloadList = new StringBuilder(String.valueOf(strDownloadList)).append(
					"/book_info.gz").append("?").toString();

			String strParam = new StringBuilder("access_token=")
					.append(strSession).toString();

			String strJsonInfo = downloadWithGzip(new StringBuilder(
					strDownloadList).append(strParam).toString());

			if (!TextUtils.isEmpty(strJsonInfo)) {
				lstBookInformationMarray = JsonParseUtil
						.parserAllBookInfoList(strJsonInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lstBookInformationMarray;
	}

}
