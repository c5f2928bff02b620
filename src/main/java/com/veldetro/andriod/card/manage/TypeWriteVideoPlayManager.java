/*
 * Plays a short non-looping sound effect loaded from a file on external storage, through one
 * MediaPlayer held by a lazily created shared instance. initMediaPlayer must run before
 * playsentence can play anything, and iSReadFinish reports whether the sound is still playing.
 */
package com.veldetro.andriod.card.manage;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class TypeWriteVideoPlayManager {
	private static TypeWriteVideoPlayManager videoPlayManage = null;
	private MediaPlayer mMediaPlayer03 = null;
	public int iVideoType = 0;

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static TypeWriteVideoPlayManager getInstance(){
		if(videoPlayManage == null) {
		    videoPlayManage = new TypeWriteVideoPlayManager();
		}
		return videoPlayManage;
	}
	
	//初始化音频播放数据的资源
	public void initMediaPlayer(){
		// Releasing the old player first frees its native resources before a new one replaces it,
		// so repeated calls do not pile up players.
		if(mMediaPlayer03 != null){
			try{
				mMediaPlayer03.release();
				mMediaPlayer03 = null;
			}catch(Exception e){
				e.printStackTrace();
			}			
		}

		if(mMediaPlayer03 == null ){

			// Set to 11 on every call, even when loading fails later.
			iVideoType = 11;

			String strDirPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strAudioPath1 = "typewrite.cyvofen"; 

			if((strAudioPath1 != null) && (strAudioPath1.length() > 0) ){
				FileInputStream fis = null;
				try {
					File file = new File(strDirPath+strAudioPath1);								   
					fis = new FileInputStream(file);   
					FileDescriptor fd = fis.getFD();   
					mMediaPlayer03 = new MediaPlayer();
					mMediaPlayer03.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer03.setDataSource(fd);
					// The synchronous prepare puts the player in the Prepared state, so start()
					// can play at once. Closing the stream afterwards is allowed because
					// setDataSource has already taken the descriptor.
					mMediaPlayer03.prepare(); 
					mMediaPlayer03.setLooping(false); //不循环播放
					if (fis   != null)   
						fis.close();   
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the player is released and left null, which makes
					// playsentence do nothing and makes iSReadFinish return true.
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
		// Does not start while the sound is already playing, or when the application flag that
		// closes the study-word music effect is set. After a finished non-looping play, start()
		// replays the sound from the beginning.
		if (mMediaPlayer03 != null && !mMediaPlayer03.isPlaying() && !VeldetroApplication.getInstance().isbIsCloseStudyWordMusicEffect()) {
			try {
				mMediaPlayer03.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true when no player exists, when it is not playing, or when isPlaying throws,
	 * because the initial true value is kept in that case.
	 */
	public boolean iSReadFinish(){
		boolean bIsReadFinish = true;
		if(mMediaPlayer03 != null){
			try{
				if(mMediaPlayer03.isPlaying()){
					bIsReadFinish = false;
				}else{
					bIsReadFinish = true;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bIsReadFinish;
	}
}
