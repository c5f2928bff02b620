/*
 * Holds one shared MediaPlayer for the wrong-answer sound, created once by initMediaPlayer from a
 * file. playsentence starts it only when it exists, is idle, and the study music effect is not
 * turned off. Until initMediaPlayer succeeds, playsentence does nothing.
 */
package com.veldetro.andriod.card.manage;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Lazily created shared player for the wrong-answer sound, loaded from a file under the SD path's
 * "cyvofen/" folder.
 */
public class ErrorVideoPlayManager {

	/**
	 * Lazily created by getInstance, with no synchronization.
	 */
	private static ErrorVideoPlayManager videoPlayManage = null;
	private MediaPlayer mMediaPlayer03;
	
	public int iVideoType = 0;
	
	public ErrorVideoPlayManager() {
		
	}
	
	public static ErrorVideoPlayManager getInstance() {
		if (videoPlayManage == null) {
			videoPlayManage = new ErrorVideoPlayManager();
		}
		return videoPlayManage;
	}
	
	// 初始化错误声音
	public void initMediaPlayer() {
		if (mMediaPlayer03 == null) {
			// Set only when a new player is being built.
			iVideoType = 3;

			String strDirPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strAudioPath = "answer_error.cyvofen";
			if (strAudioPath != null && strAudioPath.length() > 0) {
				FileInputStream fis = null;
				try {  
			    	File file = new File(strDirPath+strAudioPath);  
			        fis = new FileInputStream(file);  
			        // The descriptor feeds the player; the stream is closed after prepare
			        // succeeds, or in the catch block if a step fails.
			        FileDescriptor fd = fis.getFD(); 
			        mMediaPlayer03 = new MediaPlayer();
			        mMediaPlayer03.setAudioStreamType(AudioManager.STREAM_MUSIC);  
				    mMediaPlayer03.setDataSource(fd);
				    mMediaPlayer03.prepare();  
				    mMediaPlayer03.setLooping(false);
				    
				    if (fis != null) {
				    	fis.close();
				    }
			    } catch (Exception e) {
			    	e.printStackTrace();
			    	// Nulling the released player lets the next initMediaPlayer call rebuild it.
			    	if (mMediaPlayer03 != null) {
			    		mMediaPlayer03.release();
			    		mMediaPlayer03 = null;
			    	}
			    	if (fis != null) {
			    		try {
			    			fis.close();
			    		} catch (Exception ex) {
			    			ex.printStackTrace();
			    		}
			    	}
			    }
			}
		}
	}
	
	// 播放
	public void playsentence() {
		if (mMediaPlayer03 != null && !mMediaPlayer03.isPlaying() && !VeldetroApplication.getInstance().isbIsCloseStudyWordMusicEffect()) {
			
			try {  
		        mMediaPlayer03.start();
			}catch (Exception e) {  
		        e.printStackTrace();  
			}
		 }
	}
	
	// 播放完毕
	public boolean iSReadFinish() {
		// Returns true when there is no player or isPlaying throws, and false only while the sound
		// is playing.
		boolean bIsPlaying = true;
		if (mMediaPlayer03 != null) {
			try {
				bIsPlaying = mMediaPlayer03.isPlaying();
				if (bIsPlaying) {
					bIsPlaying = false;   // 返回不完成
				} else {
					bIsPlaying = true;   //播放完成
				}
			}catch (Exception e) {  
		          e.printStackTrace();  
		    }
		}
		return bIsPlaying;
	}
}
