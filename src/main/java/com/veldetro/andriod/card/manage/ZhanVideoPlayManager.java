/*
 * Keeps one shared player for a single short sound effect. initMediaPlayer opens and prepares the
 * clip once. playsentence starts it unless it is already playing or the application's study-word
 * effect switch is on. iSReadFinish reports whether it has stopped.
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
 * Lazily created holder for one MediaPlayer that plays word_slash.cyvofen from the cyvofen
 * folder on external storage.
 */
public class ZhanVideoPlayManager
{
	/**
	 * Null until initMediaPlayer succeeds; a failed init releases and clears it, so a later call
	 * tries again.
	 */
	private MediaPlayer mMediaPlayer03 = null;
	
	/**
	 * Set to 6 when initialization starts; not read in this class.
	 */
	public int iVideoType = 0;
	
	private static ZhanVideoPlayManager videoPlayManage = null;
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static ZhanVideoPlayManager getInstance()
	{
		if (videoPlayManage == null)
		{
			videoPlayManage = new ZhanVideoPlayManager();
		}

		return videoPlayManage;
	}
	
	public void initMediaPlayer()
	{
		if(mMediaPlayer03 == null)
		{
			iVideoType = 6;
			String strDirPath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
			String strAudioPath1 = "word_slash.cyvofen";
			
			if (strAudioPath1 != null && strAudioPath1.length() > 0)
			{
				FileInputStream fis = null;
				try
				{
					File file = new File(strDirPath + strAudioPath1);
					fis = new FileInputStream(file);
					FileDescriptor fd = fis.getFD();
					mMediaPlayer03 = new MediaPlayer();
					mMediaPlayer03.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer03.setDataSource(fd);
					// prepare blocks until the clip is ready, so playsentence can start it at
					// once.
					mMediaPlayer03.prepare();
					mMediaPlayer03.setLooping(false);
					
					if (fis != null)
					{
						fis.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if (mMediaPlayer03 != null)
					{
						mMediaPlayer03.release();
						mMediaPlayer03 = null;
					}
					if (fis != null)
					{
						try
						{
							fis.close();
						}
						catch (Exception closeException)
						{
							closeException.printStackTrace();
						}
					}
				}

			}
		}
		
	}
	
	public void playsentence()
	{
		// Skips when uninitialised or already playing, so repeated calls never restart the clip
		// midway.
		if (mMediaPlayer03 != null && !mMediaPlayer03.isPlaying())
		{
			if (!VeldetroApplication.getInstance().isbIsCloseStudyWordMusicEffect())
			{
				try
				{
					mMediaPlayer03.start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean iSReadFinish()
	{
		// Stays true when there is no player or isPlaying throws, so callers polling for the end
		// are not held up.
		boolean bReadFinish = true;
		if (mMediaPlayer03 != null)
		{
			try
			{
				if (mMediaPlayer03.isPlaying())
				{
					bReadFinish = false;
				}
				else
				{
					bReadFinish = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return bReadFinish;
	}
}
