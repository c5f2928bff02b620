/*
 * Holds one lazily created MediaPlayer that plays a short sound read from a file on external
 * storage. initMediaPlayer must run first to build and prepare the player. playsentence then
 * starts it unless the application has turned the study sound effect off, and iSReadFinish reports
 * whether it is still playing. If preparation fails the player stays null, so the other two
 * methods do nothing and report finished.
 */
package com.veldetro.andriod.card.manage;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class RightVideoPlayManager {
	
	private static RightVideoPlayManager videoPlayManage = null;
	private MediaPlayer mMediaPlayer03;
	
	public int iVideoType = 0;
	
	/**
	 * Creates the shared instance on first call and returns that same one afterwards.
	 */
	public static RightVideoPlayManager getInstance() {
		if (videoPlayManage == null) {
			videoPlayManage = new RightVideoPlayManager();
		}
		return videoPlayManage;
	}
	
	public void initMediaPlayer(){
		if( mMediaPlayer03 == null ){
			// Set before loading, so it reads 2 even when loading fails.
			iVideoType = 2;
			               
	        String strSdCardApkPath = ConstantsUtil.getSDAbsolutePath();
	        // Appended without a separator, so the storage path must already end in one for the
	        // file to be found.
	        String strDirectory = strSdCardApkPath + "cyvofen/";
	        String strAudioPath = "answer_right.cyvofen";
			    
	        if ((strAudioPath != null) && (strAudioPath.length() > 0)) {
	        	
				FileInputStream fis = null;
				try {
					// 创建一个新的MediaPlayer对象
					File path = new File(strDirectory
							+ strAudioPath);
					fis = new FileInputStream(path);
					FileDescriptor fd = fis.getFD();
					mMediaPlayer03 = new MediaPlayer();
					
					mMediaPlayer03
							.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer03.setDataSource(fd);
					// Prepared synchronously, so the player can be started as soon as this method
					// returns.
					mMediaPlayer03.prepare();
					mMediaPlayer03.setLooping(false);
					if (fis != null) {
						fis.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Drops a half-built player so that a later initMediaPlayer call retries from
					// scratch.
					if (mMediaPlayer03 != null) {
						mMediaPlayer03.release();
						mMediaPlayer03 = null;
					}
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}			
		}
	}
	
	public void playsentence(){
		
		// A call while the sound is still playing is ignored rather than restarting it.
		if ( (mMediaPlayer03 != null ) && !mMediaPlayer03.isPlaying() && ! VeldetroApplication.getInstance().isbIsCloseStudyWordMusicEffect() ) {
			
			try{
				mMediaPlayer03.start();
			}catch(Exception e){
				e.printStackTrace();
			}
			
	    }			
	}
	
	public boolean iSReadFinish(){
		
		boolean bReadFinish = true;
				
		// Without a player this reports true, so callers waiting on the sound do not block.
		if( mMediaPlayer03 != null ){
			try{
				if( mMediaPlayer03.isPlaying() ){			
					bReadFinish = false;
				}else{
					bReadFinish = true;
				}
			}catch(Exception e){
					e.printStackTrace();
			}				
		}
		return bReadFinish;
		
	}

}
