/*
 * Plays one sentence audio clip per playlist entry on an Android MediaPlayer and moves through a
 * Playlist, reporting each step to a PlayerEngineListener. play() builds a new InternalMediaPlayer
 * for the selected entry with build(), and that player's flags decide whether to wait for a
 * download, skip ahead or start. Starting and advancing both go through mUpdateTimeTask on
 * mHandler. The task starts a playable clip. When a clip completes, the task runs again 400 ms
 * later and calls playSelectNext(), which bumps the entry's iPlayIndex and then calls next() or
 * pause(). mCurrentMediaPlayer is the one shared player, and cleanUp() releases it and sets it to
 * null.
 */
package com.veldetro.andriod.card.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class WordRadioPlayerEngineImpl implements PlayerEngine
{
	private InternalMediaPlayer mCurrentMediaPlayer;
	private Playlist mPlaylist = null;
	private PlayerEngineListener mPlayerEngineListener;

	/**
	 * Runs on mHandler, posted at once by play() and playOnStar() or 400 ms after a clip
	 * completes. It reports the position in whole seconds, so 2500 ms gives 2. A playable clip is
	 * started. A finished or empty one (bCanPlay false) moves on through playSelectNext(), unless
	 * the player is waiting for a download.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			if((mPlayerEngineListener != null) && (mCurrentMediaPlayer != null))
			{
				mPlayerEngineListener.onTrackProgress(mCurrentMediaPlayer.getCurrentPosition() / 1000);
				
				if (mCurrentMediaPlayer.bCanPlay) {
					mPlayerEngineListener.beginTrackPlay();
					// Marks the word as read only when the entry's index is -1 or higher, not
					// during the -2 first pass.
					if(mPlaylist != null && mPlaylist.getSelectedTrack().getTrack().iPlayIndex >= -1)
						mPlaylist.getSelectedTrack().getTrack().bReadWordFinish = true;//设置已经读过单词发音了
					mCurrentMediaPlayer.start();
				}
				else if (!mCurrentMediaPlayer.bWaitDownload) {
					playSelectNext();
				}
			}
		}
	};

	public WordRadioPlayerEngineImpl(Context context)
	{

	}

	@Override
	public void next() {
		
		if (mPlaylist != null) 
		{
			// The playlist advances only when there is no player or when the last clip ended its
			// entry; otherwise play() rebuilds the current entry.
			if (mCurrentMediaPlayer == null || mCurrentMediaPlayer.bNewTrack) {
				if (mPlayerEngineListener != null) {
					mPlayerEngineListener.CurTrackPlayEnd();
				}
				mPlaylist.selectNext();
			}
			
			play();
		}
	}

	/**
	 * An empty playlist is stored as null, so next() and prev() do nothing and play() builds no
	 * player; aPlaylist itself must not be null.
	 */
	@Override
	public void openPlaylist(Playlist aPlaylist) {
		if(!aPlaylist.isEmpty())
		{
			this.mPlaylist = aPlaylist;
		}
		else
		{
			this.mPlaylist = null;
		}
	}

	@Override
	public void pause() {
		cleanUp();
		
		if (mPlayerEngineListener != null) {
			mPlayerEngineListener.onTrackPause();
		}
	}

	@Override
	public void play() {
		try {
			// The listener must be set before play(), because it is called here without a null
			// check and the resulting exception is only caught below. If onTrackStart() returns
			// false, the call is cancelled.
			if (mPlayerEngineListener.onTrackStart()) {
				if (mPlaylist != null)
				{
					// After these two checks a new player is built for the selected entry and any
					// earlier one is released. build() returns null for an index other than -2,
					// and then nothing below runs.
					if (mCurrentMediaPlayer == null) {
						mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack(), true);
					}
					if (mCurrentMediaPlayer != null) {
						cleanUp();
						mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack(), true);
					}
				}
				
				if (mCurrentMediaPlayer != null) {
					if (mCurrentMediaPlayer.bWaitDownload) {
						waitResourceDownload();
					}
					else
					{
						// bPlayNext means the sentence path was empty, so the task finds bCanPlay
						// false and goes straight to playSelectNext().
						if (mCurrentMediaPlayer.bPlayNext) {
							// 播放下一个，由mUpdateTimeTask去做check
							mHandler.removeCallbacks(mUpdateTimeTask);
							mHandler.postDelayed(mUpdateTimeTask, 0);
						}
						else
						{
							// build() prepares synchronously and only then sets preparing, so a
							// freshly built playable player takes this branch. Clearing preparing
							// lets playOnStar() post the task instead of deferring.
							if (mCurrentMediaPlayer.preparing) {
								mCurrentMediaPlayer.playAfterPrepare = false;
								mCurrentMediaPlayer.preparing = false;
								playOnStar();
							} else {
								if (!mCurrentMediaPlayer.isPlaying()) {
									mHandler.removeCallbacks(mUpdateTimeTask);
									mHandler.postDelayed(mUpdateTimeTask, 0);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 开始播放,更新音播位置
	 */
	public void playOnStar() {
		if (mCurrentMediaPlayer != null) {
			// While preparing is set, the start is only recorded in playAfterPrepare; otherwise
			// the task is posted unless the player is already playing.
			if (mCurrentMediaPlayer.preparing) {
				mCurrentMediaPlayer.playAfterPrepare = true;
			} else {
				if (!mCurrentMediaPlayer.isPlaying()) {
					mHandler.removeCallbacks(mUpdateTimeTask);
					mHandler.postDelayed(mUpdateTimeTask, 0);
				}
			}

		}
	}
	
	/**
	 * MediaPlayer that carries the state build() decides for one entry; the task, play() and
	 * playSelectNext() read these flags to choose between starting, skipping and waiting.
	 */
	private class InternalMediaPlayer extends MediaPlayer
	{
		public PlaylistEntry playlistEntry;
		public boolean preparing = false;
		public boolean bNewTrack = true;				// 当前是不是已经读完了不同词义的句子
		public boolean bCanPlay = false;				// 当前轨迹是不是已经准备好了
		public boolean bWaitDownload = true;			// 当前的轨迹是否要等待下载
		public boolean bPlayNext = false;				// 当前轨迹没有音频，直接播放下一个
		
		public boolean playAfterPrepare = false;
	}

	@Override
	public void prev() {
		if (mPlaylist != null)
		{
			mPlaylist.selectPrev();
			play();
		}	
	}
	
	@Override
	public void skipTo(int aTrackNumber) {
		// Only selects the entry, and nothing plays until play() is called. Resetting iPlayIndex
		// to -2 makes build() pick the first-pass sentence. mPlaylist must be set.
		mPlaylist.select(aTrackNumber);
		PlaylistEntry aPlaylistEntry = mPlaylist.getTrack(aTrackNumber);
		if(aPlaylistEntry != null)
		{
			aPlaylistEntry.getTrack().iPlayIndex = -2;
		}
	}

	@Override
	public void stop() {
		cleanUp();
		
		if(mPlayerEngineListener != null)
			mPlayerEngineListener.onTrackStop();
	}
	
	@Override
	public void waitResourceDownload(){
		cleanUp();
		
		if(mPlayerEngineListener != null)
			mPlayerEngineListener.onTrackPauseWaitDownload();
	}

	/**
	 * stop() can throw IllegalStateException on a player that was never prepared, such as one
	 * reset while waiting for a download. release() and nulling the field still run in the finally
	 * block.
	 */
	private void cleanUp() {
		if (mCurrentMediaPlayer != null) {
			try {
				mCurrentMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			finally
			{
				mCurrentMediaPlayer.release();
				mCurrentMediaPlayer = null;
			}
		}
	}

	/**
	 * Returns a player prepared for the entry's sentence file, or one whose flags say why it
	 * cannot play. bWaitDownload is set when the example record, the path or the file is missing
	 * or unreadable; bPlayNext is set when the path is empty. Returns null when iPlayIndex is not
	 * -2, or when setting a listener throws.
	 */
	private InternalMediaPlayer build(PlaylistEntry playlistEntry, boolean bReadWord) {
		InternalMediaPlayer res = new InternalMediaPlayer();
		String StrVideoPath = null;
		res.bCanPlay = false;
		
		// 播放音频文件
		if (StrVideoPath == null) {
			int iPlayIndex = playlistEntry.getTrack().iPlayIndex;
			OneProblemInfoRecord problemRecord = playlistEntry.getOneProblemInfoRecordNew();
			if(problemRecord.getExampleRecord() == null)
			{
				res.bWaitDownload = true;
				return res;
			}
			
			if (iPlayIndex == -2) { //第一遍词句音频
				problemRecord.getExampleRecord().getStrSentence();
				boolean bWordQualityIsHigh = (VeldetroApplication.getInstance()).isbWordQualityIsHigh();
				
				// The quality setting picks the path; the low-quality one is kept only if its file
				// is found in one of the two places.
				if (bWordQualityIsHigh)
					StrVideoPath = problemRecord.getExampleRecord().getStrSentenceVideo();
				else {
					StrVideoPath = problemRecord.getExampleRecord().getStrSentence2Video();

					boolean bExist = false;
					FileUtil fileUtil = new FileUtil();
					String sDir = "cyvofen/";
					// A file may sit directly under cyvofen/ or in a subdirectory derived from
					// its name, so both places are checked before switching to the high-quality
					// path.
					String tmp = ConstantsUtil.replaceFileFix(StrVideoPath);
					if (!TextUtils.isEmpty(tmp)) {

						bExist = fileUtil.isExist(sDir + tmp);
						if(!bExist) {
							tmp = ConstantsUtil.getStrWordRadioPathFromFileName(tmp) + tmp;
							bExist = fileUtil.isExist(sDir + tmp);
						}

						// 低音质文件不存在时改用高音质
						if (!bExist) {
							StrVideoPath = problemRecord.getExampleRecord().getStrSentenceVideo();
						}
					}
				}
				
			} else {
				res.release();
				return null;
			}
		}
			
		
		// 播放句子
		if (StrVideoPath == null) {
			res.bWaitDownload = true;
			if(mPlayerEngineListener != null)
				mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
		} else {
			res.bWaitDownload = false;
			String StrAudioPath = StrVideoPath;
			// An empty path means the entry has no audio, so the player is marked to skip ahead
			// instead of waiting.
			if(TextUtils.isEmpty(StrAudioPath)) {
				res.bPlayNext = true;
				return res;
			} else {
				StrAudioPath = ConstantsUtil.replaceFileFix(StrAudioPath);
			}
			boolean bExist = false;
			FileUtil fileUtil = new FileUtil();
			String sDir = "cyvofen/";
			bExist = fileUtil.isExist(sDir + StrAudioPath);
			if (!bExist) {
				OneProblemInfoRecord problemRecord = playlistEntry.getOneProblemInfoRecordNew();
				if(problemRecord != null && problemRecord.getExampleRecord() != null)
				{
					String tmp = StrAudioPath;
					tmp = ConstantsUtil.getStrWordRadioPathFromFileName(tmp) + tmp;
					bExist = fileUtil.isExist(sDir + tmp);
					if(bExist)
					{
						StrAudioPath = tmp;
					}
				}
			}

			if(bExist) {
				FileInputStream mFileInputStream = null;
				try {
					File mAudioFile = new File(playlistEntry.getStrFilePath() + StrAudioPath);
					mFileInputStream = new FileInputStream(mAudioFile);
	
					FileDescriptor fileDescriptor = mFileInputStream.getFD();
					res.reset();
					res.setDataSource(fileDescriptor);
					res.prepare();
					res.setLooping(false);
					res.seekTo(0);// seek to 0 ms
					res.setAudioStreamType(AudioManager.STREAM_MUSIC);
					res.playlistEntry = playlistEntry;
					res.bCanPlay = true;
					res.bWaitDownload = false;
				
					// The player keeps its own reference to the descriptor, so closing the stream
					// after prepare() does not stop playback.
					mFileInputStream.close();
				}catch (IOException e) {
					e.printStackTrace();
					if (mFileInputStream != null) {
						try {
							mFileInputStream.close();
						} catch (IOException closeException) {
							closeException.printStackTrace();
						}
					}
					res.playlistEntry = playlistEntry;
					res.bPlayNext = false;
					res.bWaitDownload = true;
					// An unreadable file is deleted and the player is marked to wait for a
					// download rather than skip.
					fileUtil.DeleteFile2(sDir + StrAudioPath);
					return res;
				}
				if (res != null) {
					try {
						res.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								// Reads the field rather than mp, so it flags whichever player is
								// current; the task then sees bCanPlay false and advances after
								// the 400 ms gap.
								if (mCurrentMediaPlayer != null)
									mCurrentMediaPlayer.bCanPlay = false;
								mHandler.postDelayed(mUpdateTimeTask, PLAY_TIME_INTERNAL);
							}
						});
					
						res.setOnBufferingUpdateListener(
								new MediaPlayer.OnBufferingUpdateListener() {
		
									@Override
									public void onBufferingUpdate(MediaPlayer mp, int percent) {
										if(mPlayerEngineListener != null)
										{
											mPlayerEngineListener.onTrackBuffering(percent);
										}
									}
								});
						
						// Code 1 stops playback at once, and -1 stops it only when failures
						// cluster. Returning false lets MediaPlayer go on to call the completion
						// listener, which advances to the next clip.
						res.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								boolean res = false;
								if(what == 1)
								{
									if(mPlayerEngineListener != null)
									{
										mPlayerEngineListener.onTrackStreamError();
									}
									
									stop();
									
									return true;
								}
								else if(what == -1)
								{
									// Popping only if -1 happens several times in a certain period
									long currentTime = System.currentTimeMillis();
									// The window starts at the first failure and later failures do
									// not move it. Failures at 0, 300 and 600 ms give counts 1, 2
									// and 3, and 3 exceeds ACCEPTABLE_FAIL_NUMBER, so playback
									// stops. A failure more than 1000 ms after the window start
									// resets the count to 1.
									if(currentTime - mLastFailTime > FAIL_TIME_FRAME)
									{
										mTimesFailed = 1;
										mLastFailTime = currentTime;
									}
									else
									{
										mTimesFailed++;
										
										if(mTimesFailed > ACCEPTABLE_FAIL_NUMBER)
										{
											if(mPlayerEngineListener != null)
											{
												mPlayerEngineListener.onTrackStreamError();
											}
											stop();
											
											res = true;
										}
										
									}
								}
								
								return res;
							}
						});
		
						res.preparing = true;
	
						// Better update the UI immediately
						if(mPlayerEngineListener != null)
						{
							mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
							if (!res.bCanPlay && !res.isPlaying()) {
								mHandler.removeCallbacks(mUpdateTimeTask);
								mHandler.postDelayed(mUpdateTimeTask, PLAY_TIME_INTERNAL);
							}
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						res = null;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						res = null;
					}
				}
			} else {
				try {
					// No file yet: the bare player only carries bWaitDownload, which makes play()
					// call waitResourceDownload().
					res.reset();
					res.setAudioStreamType(AudioManager.STREAM_MUSIC);
					res.playlistEntry = playlistEntry;
					res.bPlayNext = false;
					res.bWaitDownload = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return res;
	}
	
	/**
	 * Handler() binds to the looper of the thread that builds the engine, so the task and every
	 * post run on that thread.
	 */
	private Handler mHandler = new Handler();//处理播放下一句的线程
	private long mLastFailTime = 0;		// The last time we were charged a fail
	private long mTimesFailed = 0;		// Since the last time where it wasn't failing
	private static final int ACCEPTABLE_FAIL_NUMBER = 2;	// We don't pop all the failed ones, just if it happens in a relatively short amount of time
	private static final long FAIL_TIME_FRAME = 1000;
	private static final long PLAY_TIME_INTERNAL = 400;				// 句子之间间隔0.4秒
	public void playSelectNext(){
		/* 下一句播放的逻辑是这样处理的：
		 * 如果等待下载就等待下载，
		 * 当前播放index++（在播放完成之后调用），
		 * 如果index超过最大值就从头开始并标记为新的轨迹，
		 * 不是最后一句就直接播放，
		 * 是最后一句且不是循环模式：
		 * ＝＝ 轨迹已读完就结束～
		 * ＝＝ 否则继续播～
		 */
		if(mCurrentMediaPlayer.bWaitDownload){
			waitResourceDownload();
		}else{
			// Example: with iMaxPlayIndex -1, the index goes from -2 to -1, reaches the maximum
			// and is reset to -2 with bNewTrack set, so next() advances the playlist.
			mPlaylist.getSelectedTrack().getTrack().iPlayIndex++;

			if (mPlaylist.getSelectedTrack().getTrack().iPlayIndex >= mPlaylist.getSelectedTrack().getTrack().iMaxPlayIndex) {
				mCurrentMediaPlayer.bNewTrack = true;
				mPlaylist.getSelectedTrack().getTrack().iPlayIndex = -2;
			}
			else
				mCurrentMediaPlayer.bNewTrack = false;
			
			if((mPlaylist.isLastTrackOnList() && 
					mPlaylist.getPlaylistPlaybackMode() != Playlist.PlaylistPlaybackMode.REPEAT &&
					mPlaylist.getPlaylistPlaybackMode() != Playlist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT))
			{
				if(!mCurrentMediaPlayer.bNewTrack){
					next();
				}else{
					if (mPlayerEngineListener != null) {
						mPlayerEngineListener.CurTrackPlayEnd();
					}
					pause();
				}
			}
			else
			{
				next();
			}
		}
	}

	@Override
	public Playlist getPlaylist() {
		return mPlaylist;
	}

	@Override
	public boolean isPlaying() {
		// Reports false while preparing is still set, even though build() has already prepared the
		// player.
		return mCurrentMediaPlayer != null && !mCurrentMediaPlayer.preparing ? mCurrentMediaPlayer.isPlaying() : false;
	}
	
	@Override
	public void setListener(PlayerEngineListener aListener) {
		mPlayerEngineListener = aListener;
	}
	
	@Override
	public Playlist.PlaylistPlaybackMode getPlaybackMode() {
		return mPlaylist.getPlaylistPlaybackMode();
	}
	
	@Override
	public void forward(final int milliseconds) {
		// Positions are in milliseconds, and a current player is required.
		mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() + milliseconds);
	}
	
	@Override
	public void rewind(final int milliseconds) {
		mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() - milliseconds);
	}

	@Override
	public void setPlaybackMode(final Playlist.PlaylistPlaybackMode aMode) {
		mPlaylist.setPlaylistPlaybackMode(aMode);
	}
}
