package com.veldetro.andriod.card.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldetro.andriod.card.VeldetroApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConstantsUtil {

	public static final boolean bUseMiPush = false;
	
	/**
	 * 总的debug log开关
	 */
	public static final boolean bLogOut = false;

	/**
	 * proxy的debug log开关
	 */	
	public final static boolean bLogOut_proxy = false;
	

	public static final boolean bIsWifiAutoRestoreBmp = true;

	// 当前android版本号
	public static final String strAppVersion = "&log_device_name=android&log_app_version=4.01";
	public static final String strAppVersion2 = "log_device_name=android&log_app_version=4.01";
	// 当前渠道号
	public static final String strAndroidPublicPlatfomName = "goapk";
	public static final String strAndroidPublicPlatfom = "log_app_channel=";
	public static final String strAndroidPublicPlatfom1 = "log_app_channel";

	public static final String http_server_IP_path = "http://www.wordapp.example";
	
	public static final String http_server_IP_path2 = "http://203.0.113.10";
	public static final String http_server_book_info_dns = "http://pack-bucket.example/pack/info";
	
	public static final String http_server_word_topic_assets_list_dns = http_server_IP_path + "/api/word_topics/assets_info";
	public static final String http_server_word_topic_assets_dns = "http://assets.wordapp-cdn.example/pack/word_topic_assets";
	public static final String http_server_picture_path = "http://pictures.wordapp-cdn.example";

	public static final String http_server_static_path = "http://static.wordapp-cdn.example/pack/sentence_words_trans";
	
	public static final String server_login_path = "/api/login.json";
	public static final String server_bangding_path = "/api/users/bind_try_user.json";
	public static final String server_modify_user_sexinfo_path = "/api/users/setting.json";
	
	public static final String server_register_path = "/api/register.json";
	public static final String server_tryuse_path = "/api/users/have_a_try.json";
	public static final String server_check_info_path = "/api/check_infos?";
	
	public static final String server_book_info_path = "/book_info.gz";
	public static final String server_book_list_path = "/api/word_level_list.json?";
	public static final String server_set_select_book_path = "/api/select_book";

	public static final String server_word_topic_assets_path = "/get_word_topic_assets?";
	public static final String server_word_topic_assets_path_gz = "/get_word_topic_assets.gz?";	
	
	public static final String server_word_topic_path = "/get_word_topics?";
	public static final String server_word_topic_path_gz = "/get_word_topics.gz?";
	
	
	public static final String server_pull_short_phrase_topics = "/api/pull_short_phrase_topics.json?";
	public static final String server_pull_short_phrase_topics_gz_path = "/api/pull_short_phrase_topics.gz?";
	public static final String server_get_short_phrase_assets = "api/get_short_phrase_assets.json?";
	public static final String server_get_short_phrase_assets_gz_path = "/api/get_short_phrase_assets.gz?";
	public static final String server_get_short_phrase_task_complected_notify_path = "/api/task_complected_notify.json";
	public static final String server_get_short_phrase_charge_money_by_group_path = "/api/charge_money.json";	
	public static final String server_get_short_phrase_topics_by_group_path = "/api/get_short_phrase_topics_by_group.json?";
	public static final String server_get_short_phrase_topics_by_group_gz_path = "/api/get_short_phrase_topics_by_group.gz?";
	public static final String server_update_record_4_short_phrase = "/api/update_record_4_short_phrase.json?";
	public static final String server_push_review_record_4_premium_product = "/api/push_review_record_4_premium_product.json?";
	
	public static final String server_update_done_score_path = "/api/word_topics/update_done_score";
	public static final String server_batch_update_done_score_path = "/api/batch_update_done_score";
	public static final String server_post_delete_done_score_data = "/api/user/delete_done_score_data";
	public static final String server_post_sync_done_socre = "/api/sync_done_score";
	public static final String server_post_reset_done_score_data = "/api/user/reset_done_score_data";
	public static final String server_post_notify_setting = "/api/notify_setting";
	public static final String server_update_combo_data = "/api/user/update_combo_data";
	
	public static final String server_word_list_learn_path = "/api/user/all_learned_word_list/";
	public static final String server_word_list_zhan_path = "/api/user/all_passed_word_list/";
	public static final String server_word_list_unlearn_path = "/api/user/all_unlearned_word_list/";
	
	
	public static final String server_pass_word_path = "/api/word_topics/pass";
	public static final String server_set_senior_product_try_info = "/api/try_premium_product.json?";
	public static final String server_pull_review_word_ids_4_premium_product = "/api/pull_review_word_ids_4_premium_product.json?";
	public static final String server_pull_review_word_ids_4_premium_product_gz_path = "/api/pull_review_word_ids_4_premium_product.gz?";
	
	public static final String server_renren_login_path = "/api/renren/login";
	public static final String server_weibo_login_path = "/api/weibo/login";
	
	public static final String server_pass_unlearn_word_path = "/api/word_topics/pass_unlearned_word";
	public static final String server_pass_review_word_path = "/api/word_topics/pass_4_review";
	public static final String server_do_review_pass_word_path = "/api/user/do_review";
	public static final String server_unpass_word_path = "/api/word_topics/unpass";
	
	public static final String server_reset_review_path = "/api/user/reset_review";
	public static final String server_reactive_frozen_user = "/api/user/reactive_frozen_user";
	public static final String server_save_user_local_info = "/api/user/save_user_local_info";
	public static final String server_sync_review_words = "/api/user/sync_review_data";
	
	public static final String server_redo_today_words = "/api/user/get_more_review_words?";
	public static final String server_redo_today_words_gz = "/api/user/get_more_review_words.gz?";
	public static final String server_get_more_words = "/api/user/get_more_words?";
	
	public static final String server_static_all_word_list_update = "/word_level_all_list_";
	public static final String server_all_word_id_list_path = "/api/user/all_learned_word_topic_ids/";
	public static final String server_all_word_id_path = "/api/user/all_word_list?";
	public static final String server_all_word_id_path_gz = "/api/user/all_word_list.gz?";
	
	public static final String server_get_learned_word_list = "/api/users/get_learned_words_list.json?";
	public static final String server_get_learned_word_list_gz = "/api/users/get_learned_words_list.gz?";
	public static final String server_get_learned_word_list_with_time = "/get_learned_words_list.json?";
	public static final String server_get_learned_word_list_gz_with_time = "/get_learned_words_list.gz?";	
	
	public static final String server_word_stataic_topic_assets_path_gz = "/word_topic_asset_";
	public static final String server_get_main_index_ad_list= "/api/app_ad_list.gz?";
	
	public static final String server_get_all_short_phrase_path = "/api/get_all_short_phrase_groups.json?";
	public static final String server_get_all_short_phrase_gz_path = "/api/get_all_short_phrase_groups.gz?";	
	
	
	public static final String server_sentence_word_trans = "/sentence_words_trans_";
	public static final String server_get_all_short_phrase_active_gz_path = "/api/get_short_phrase_group_status.gz?";
	public static final String server_get_all_short_phrase_active_path = "/api/get_short_phrase_group_status.json?";
	public static final String server_get_roadmap = "/api/roadmap.json?";
	public static final String server_get_roadmap_gz = "/api/roadmap.gz?";
	public static final String server_get_daka = "/api/user/daka.json?";
	
	public static final String server_post_new_daka = "/api/user/do_daka";
	
	public static final String server_notice_server_daka_result = "/api/user/%d/result.json?";
	
	public static final String server_user_info_path = "/info.json?";
	public static final String server_user_info_gz_path = "/info.gz?";
	
	public static final String server_word_radio_update_info_path = "/api/word_fm_update_info.json?";
	public static final String server_word_radio_update_info_path_gz = "/api/word_fm_update_info.gz?";	
	public static final String server_word_radio_topic_assets_path = "/assets_info.json?";
	public static final String server_word_radio_topic_assets_path_gz = "/assets_info.gz?";
	public static final String server_word_radio_radio_review_topic_path = "/review_words.json?";
	public static final String server_word_radio_radio_review_topic_path_gz = "/review_words.gz?";
	public static final String server_all_word_radio_id_list_path = "/api/word_fm/all_learned_ids.json?";
	public static final String server_all_word_radio_id_list_path_gz = "/api/word_fm/all_learned_ids.gz?";
	public static final String server_word_radio_half_time_list_path = "/api/word_fm/halftime_audio_list.json?";
	public static final String server_word_radio_half_time_list_path_gz = "/api/word_fm/halftime_audio_list.gz?";
	public static final String server_batch_update_word_radio_done_score_path = "/api/word_fm/save_learned_words";
	
	public static final String server_cute_rest = "/api/user/cute_rest.gz?";
	public static final String server_have_a_rest = "/api/user/have_a_rest?";

	public static final String server_word_topics_to_review = "/api/user/get_word_topics_to_review?";
	public static final String server_word_topics_to_review_gz = "/api/user/get_word_topics_to_review.gz?";	
	public static final String server_payment_verify_to_server = "/api/payment_verify.json";	
	
	public static final String server_get_next_group_to_do = "/api/get_next_group_to_do.json?";
	public static final String server_combo_tips_info = "/api/voice_tips.json?";
	public static final String server_alipay_notify_path = "/alipays/receive_notify?&access_token=";
	
	//senior product
	public static final String server_get_senior_product_list = "/api/premium_products_list.json?";
	public static final String server_get_senior_product_purchaseinfo = "/api/purchase_product_info.json?";	
	
	//senior product
	public static final String server_get_senior_product_list_gz_path = "/api/premium_products_list.gz?";
	public static final String server_get_senior_product_purchaseinfo_gz_path = "/api/purchase_product_info.gz?";
	
	public static final String server_purchase_product_first_hand = "/api/check_purchase.json?";
	public static final String server_purchase_product_second_hand = "/api/do_purchase.json?";
	
	public static final String server_get_user_notify_info = "/api/user/notify_infos.gz?";
	public static final String server_get_all_notify_infos_gz = "/api/all_notify_infos.gz";
	public static final String server_get_charge_info_list = "/api/charge_info.gz?";		
	
	public static final String server_all_word_zip_pack_assets_info = "/api/pack_assets_info";
	
	public static final String str_IMAGE_MODULE_CHECK_WORD = "module_check_word";
	public static final String str_IMAGE_MODULE_CIYUBIANXI_WORD = "module_do_ciyubianxi_word";
	public static final String str_IMAGE_MODULE_DO_TIPS = "module_do_word";
	public static final String str_IMAGE_MODULE_MORE_WORD = "module_check_more_word";
	public static final String str_IMAGE_MODULE_PLAY_WORD = "module_check_play_word";
	
	public final static int view_visible_status = 0;
	public final static int view_unvisible_status = 8;
	
	public final static File JSONFILE_PATH = null;
	
	public static String DEF_ETYMA = "\u2192";
	
	/**
	 * 检查邮箱格式是否合法
	 */
	public static boolean checkEmailWithSuffix(String str_email)
	{
		return startCheck("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",str_email);
	}
	
	/**
	 * 检查密码长度是否不小于min_check
	 * @param max_check 未使用
	 */
	public static boolean checkPassword(String strKey,int min_check,int max_check)
	{
		int len = 0;	
		if (!TextUtils.isEmpty(strKey))
		{
			len = strKey.length();
			if (len < min_check)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	} 
	/**
	 * 检查用户名是否合法
	*/
	public static boolean checkUsername(String username){	
		return startCheck("[\\w+\\-a-zA-Z0-9_]+",username);	
	}
	/**
	 * @param min_length 用户名的最小长度
	 * @return 是否合法
	 */
	public static boolean checkUsername(String username,int min_length){		
		return startCheck("[\\w+\\-a-zA-Z0-9_]{"+min_length+",}",username);				
		
	}
	/**
	 * @param min_length 用户名的最小长度
	 * @param max_length 用户名的最大长度
	 * @return 是否合法
	 */
	public static boolean checkUsername(String username,int min_length,int max_length){	
		return startCheck("[\\w+\\-a-zA-Z0-9_]{"+min_length+","+max_length+"}",username);					
	}
	
	public static boolean startCheck(String regex,String username){
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(username);
		
		return matcher.matches();	
	}

	/**
	 * 对字符串的UTF-8字节取MD5，返回大写的16进制字符串
	 */
	 @SuppressLint("DefaultLocale") public static String EncryptPassword2(String str_key){
		 String result_string = "";
		 try {
			 MessageDigest md = MessageDigest.getInstance( "MD5" );
             md.reset();
             byte[] temp_3 = str_key.getBytes("UTF-8");
             byte[] temp_0 = md.digest(temp_3);
             StringBuffer buf = new StringBuffer(); 
             for(int num=0;num<temp_0.length;num++){
            	 buf.append(String.format("%02x" , (0xFF & temp_0[num])));
             }
             
             result_string = buf.toString().toUpperCase();
		 }
		 catch (NoSuchAlgorithmException e) {
		      System.out.println("NoSuchAlgorithmException caught!");
		      System.exit(-1);
		    }
		    catch (UnsupportedEncodingException e) {
		      e.printStackTrace();
		    }
		 return result_string;
	 }
	 
	 /**
	 * 弹出提示
	 * */
	public static void popupToastByText(Context context, String strTostName)
	{
		try
		{
			if (!TextUtils.isEmpty(strTostName))
			{
				Toast.makeText(context, strTostName, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 弹出提示
	 * */
	public static void popupToastByText(Context context, String strTostName, int delay)
	{
		try
		{
			Toast.makeText(context, strTostName, delay).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 弹出提示
	 */
	public static void popupToastById(Context context, int strTostName)
	{
		try
		{
			Toast.makeText(context, strTostName, Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	
	@TargetApi(9)
	public static void internetInit()
	{
		try
		{
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
															.detectDiskWrites()
															.detectNetwork()
															.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
															.penaltyLog()
															.penaltyDeath().build());
		}
		catch (Exception e)
		{			
			e.printStackTrace();
		}
		catch (NoClassDefFoundError e)
		{
			e.printStackTrace();
		}
		return;
	}
	
	//返回存储根目录下第一个不同于内置存储的可写目录，没有则返回内置存储目录
	public static File getExternalSDCardDirectory()
	{
	    File innerDir = Environment.getExternalStorageDirectory();
	    File rootDir = innerDir.getParentFile();
	    File firstExtSdCard = innerDir;
	    for (File file : rootDir.listFiles())
	    {
	        if (file.compareTo(innerDir) != 0) {
	            if(file.canWrite())
	            {
	                firstExtSdCard = file;
	            }
	            break;
	        }
	    }
	    return firstExtSdCard;
	}
	
	//如果有第二个SD卡，则返回外置内存卡的路径，否则返回空串
	public static String getExternalSDCardDirectoryPath()
	{
		String strPath = "";
		try
		{
		    File innerDir = Environment.getExternalStorageDirectory();
		    File rootDir = innerDir.getParentFile();
		    for (File file : rootDir.listFiles())
		    {
		        if (file.compareTo(innerDir) != 0) {
		            if(file.canWrite())
		            {
		                strPath = file.getAbsolutePath();
		            }
		            break;
		        }
		    }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return strPath;
	}
	
	//获取第一存储卡
	public static String getFirstExterPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
	

	/**
	 * 功能描述: 返回外置内存卡的路径
	 * @return String
	 * 获取外置sdcard地址
	 */
	
	/*
    * getExtSDCardPath()
    * 获得扩展SD卡存储的路径
    * @return String  扩展SD卡存储的路径
    * */
    public static String getExtSDCardPath(){
        String sdcard_path = null;
        String sd_default = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(sd_default.endsWith("/")) {
            sd_default = sd_default.substring(0, sd_default.length() - 1);
        }
        
        String firstPath = getFirstExterPath();
        // 得到路径
        List<String> SdList=new ArrayList<String>();
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
         
            while ((line = br.readLine()) != null) {
            	
            	if ((line.contains("secure")) || (line.contains("asec")))
                    continue;
            	
            	if(line.contains("fat") || line.contains("fuse") || line.contains("ntfs"))
                {
                	String columns[] = line.split(" ");
                	if(columns != null && columns.length > 1){
                		String path = columns[1];
                		
                		if (path != null && !SdList.contains( path )
                                && path.toLowerCase().contains("sd" ) )
                		{
                			SdList.add(columns[1]) ;
	                	}
                	}
                }
            	
            	
                if (SdList.size() == 1) {
                String strTempPath = SdList.get(0);
                String columns1[] = line.split(" ");
                	if(columns1 != null && columns1.length > 1){
                		String strTempPath2 = columns1[0];
                		
                		if (strTempPath2.toLowerCase().equals(strTempPath.toLowerCase()))
                		{
                			String path = columns1[1];
                			
                			if (path != null && !SdList.contains( path )
                                    && path.toLowerCase().contains("sd" ) )
                    		{
                    			SdList.clear();
                    			SdList.add(columns1[1]) ;
    	                	}
                    	}
                	}
             }
            	
                if (line.contains("system") || line.contains("cache") ||
                        line.contains("sys") || line.contains("data") ||
                        line.contains("tmpfs") || line.contains("shell") ||
                        line.contains("root") || line.contains("acct") ||
                        line.contains("proc") || line.contains("misc") ||
                        line.contains("obb")) {
                	
                    continue;
                }
             
              /**
               * 将mount命令获取的列表分割，items[0]为设备名，items[1]为挂在路径
               * 在存在多个扩展SDCard的情况下，找到与默认SD卡名称不一样的那个，
               * 即而获得扩展SD卡
               */
            }
        }catch (Exception e) {
        	e.printStackTrace();
        }
        if (!SdList.contains(firstPath ))
        {
        	SdList.add( firstPath );
        }
        if (SdList.size() == 2)
        {
        	for (String string : SdList)
        	{
        		if ( (string != null) && (! string.equals( getFirstExterPath() )) )
        		{
        			sdcard_path = string;
        			break;
        		}
			}
		}
        
        return sdcard_path;
    }
    
    public static int indexTextColor()
	{
    	return Color.rgb(0, 118, 221);
	}
    
    public static int indexTextColor2()
	{
    	return Color.rgb(132, 183, 227);
	}
    
    public static int indexTextGrayColor()
	{
    	return Color.rgb(167, 167, 163);
	}
    
    public static int exampleTopWordTextColor()
	{
    	return Color.rgb(118, 71, 40);
	}
    
    public static int exampleTopPreWordTextColor()
	{
    	return Color.rgb(0, 0, 0);
	}
    
    public static int examplePatternWordTextColor()
   	{
       	return Color.rgb(125, 132, 147);
	}
    
    public static int examplePatternSentenceTextColor()
   	{
       	return Color.rgb(76, 86, 108);
	}
    
	public static String getSDAbsolutePath()
    {		
		String strBackPath = VeldetroApplication.getInstance().getStrAbsolutePath();
		String strAbSolutePath = "";
		if (! TextUtils.isEmpty(strBackPath))
		{
			strAbSolutePath = strBackPath;
		}
		else
		{
			strAbSolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return strAbSolutePath;
    }
	
	//返回外置SD卡路径；若传入路径就是外置SD卡，则返回内置SD卡路径
    public static String getExtSDCardPath(String strAbsolutePath)
    {
    	String strPath = "";
    	try
    	{
    		Dev_MountInfo dev = Dev_MountInfo.getInstance();
    		Dev_MountInfo.DevInfo dinfoinner = dev.getInternalInfo();
    		String path_inner = dinfoinner.getPath(); //内置SD 绝对路径

    		Dev_MountInfo.DevInfo dinfoeternal = dev.getExternalInfo();
    		dinfoeternal.getLabel();
    		dinfoeternal.getMount_point();
    		strPath = dinfoeternal.getPath();
    		dinfoeternal.getSysfs_path();
    		if (! TextUtils.isEmpty(strPath))
    		{
    			if (! strPath.endsWith("/"))
    			{
    				strPath = strPath + "/";
    			}
    			if (! strAbsolutePath.endsWith("/"))
    			{
    				strAbsolutePath = strAbsolutePath + "/";
    			}
    			if (strAbsolutePath.equals(strPath))
    			{
    				strPath = path_inner;
    			}
    		}    		
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
			strPath = ConstantsUtil.getExtSDCardPath();
		}
    	return strPath;
    }	
}
