/*
 * Sorts the active network into none, Wi-Fi or other through the static status method, which
 * returns one of the three int constants. The constructor ignores its context and keeps no state.
 */
package com.veldetro.andriod.card.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class InternetStatusControl {
	// 网络状态
	public static final int NO_INTERNET = 0 ;
	public static final int INTERNET_WIFI = 1;
	/**
	 * Any active network that is not Wi-Fi, such as mobile data, is reported as INTERNET_3G.
	 */
	public static final int INTERNET_3G = 2;
	
	
	public InternetStatusControl(Context _context ){
		
	}
	
	public static int status(Context _context ){
		int iStatis = NO_INTERNET;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			cwjManager.getActiveNetworkInfo();
			// No active network means NO_INTERNET. An exception thrown before a type is chosen
			// also leaves NO_INTERNET as the result.
			if(cwjManager.getActiveNetworkInfo() == null) {
				iStatis = NO_INTERNET;
				return iStatis;
			}
			 boolean netSataus = cwjManager.getActiveNetworkInfo().isAvailable(); 
			 // A network that is active but not available is treated as no connection.
			 if(netSataus) {
				 // The active network, already checked to be non-null above.
				 NetworkInfo wifiInfo = cwjManager.getActiveNetworkInfo();  
				 if (wifiInfo.getType() != ConnectivityManager.TYPE_WIFI) { 
					 iStatis = INTERNET_3G;
				 } else {
					 iStatis = INTERNET_WIFI;
					 WifiManager wifi = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
					 wifi.getConnectionInfo().getLinkSpeed();
				 }
			 } else {
				 iStatis = NO_INTERNET;
			 }
		} catch(Exception e) {
			e.printStackTrace();
		}
	      
	      return iStatis;
	}
	
}
