/*
 * Fetches the latest ad-or-wisdom records from the server, stores the list in the application, and
 * downloads the images that ad records need. For each ad record with a show count above zero it
 * takes a local file name from the image url, downloads it when the inter-control status is 1,
 * then resolves the info image name. Afterwards, or at once when the fetch returns null, it posts
 * what 320 if a handler was given.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.util.ArrayList;

public class GetAdinformationThread extends Thread 
{
	
	private Handler handler;
	
	public GetAdinformationThread(Handler handler)
	{
		this.handler = handler;
	}
	
	public void run() 
	{
		//从服务器获取最新的广告信息
		ArrayList<AdOrWisdomRecord> adOrWisdomRecordList = CustomManager.getInstance().getNewAdOrWisdomInfoFromserver();
		if(adOrWisdomRecordList!=null)
		{
			FileUtil fileUtils = new FileUtil();
			String strFilePath = "cyvofen/";
			// The list is handed over before the loop below sets local image paths on its records.
			VeldetroApplication.getInstance().setAdOrWisdomRecordList(adOrWisdomRecordList);
			for(AdOrWisdomRecord adOrWisdomRecord:adOrWisdomRecordList)
			{
				//如果是广告，需要在此下载相关信息
				if(adOrWisdomRecord.isbHaveAd())
				{
					if(adOrWisdomRecord.getiShowPanCount()>0)
					{
						String strImageUrl = adOrWisdomRecord.getStrImageUrl();
						if(!TextUtils.isEmpty(strImageUrl))
						{
							// The local name is the text after the last slash: "dir/sub/a.png"
							// gives "a.png". A slash only at the start, or none, leaves the
							// record's local path unset, yet the info image is still handled.
							int iPos = strImageUrl.lastIndexOf("/");
							if(iPos>0)
							{
								String strLocalImagePath = strImageUrl.substring(iPos+1);
								adOrWisdomRecord.setStrLocalImagePath(strLocalImagePath);
								// With any other status the name is set without downloading, and
								// processing goes on to the info image.
								if(VeldetroApplication.getInstance().getInterControlStatus()==1)
								{
									// a failed download skips the info image of this record
									if(!TopicResourceDownloadManager.getInstance().downloadNewLoadingImageUrlPath(strLocalImagePath, strImageUrl))
									{
										// Skipping here leaves this record's info path unset while
										// later records are still processed.
										continue;
									}
								}
							}
							strImageUrl = adOrWisdomRecord.getStrImageNewInfoUrl();
							if(!TextUtils.isEmpty(strImageUrl))
							{
								iPos = strImageUrl.lastIndexOf("/");
								if(iPos>0)
								{
									String strLocalImagePath = strImageUrl.substring(iPos+1);
									
									String strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strLocalImagePath);
									// If the converted file is already under "cyvofen/", the new
									// info name is used. Otherwise the info url's name is set
									// while the new image downloads, and the download result is
									// ignored.
									if(fileUtils.isExist(strFilePath+strFileName))
									{
										adOrWisdomRecord.setStrLocalImageInfoPath(strLocalImagePath);
									}
									else
									{
										String strInfoImageUrl = adOrWisdomRecord.getStrImageInfoUrl();
										if(!TextUtils.isEmpty(strInfoImageUrl))
										{
											int iInfoPos = strInfoImageUrl.lastIndexOf("/");
											if(iInfoPos>0)
											{
												String strLocalInfoImagePath = strInfoImageUrl.substring(iInfoPos+1);
												adOrWisdomRecord.setStrLocalImageInfoPath(strLocalInfoImagePath);
											}
										}
										
										if(VeldetroApplication.getInstance().getInterControlStatus()==1)
										{
											TopicResourceDownloadManager.getInstance().downloadNewLoadingImageUrlPath(strLocalImagePath, strImageUrl);
										}
									}
									
								}
							}
						}
						
					}
				}
				
			}
		}
		
		// Sent whether or not the fetch returned records, and the message carries no obj.
		if(handler!=null)
		{
			Message messageLogin = new Message();
			messageLogin.what= 320;
			handler.sendMessage(messageLogin);
		}
	
		
	}
	

}
