/*
 * Chooses clips exactly as VideoPlayManager.playsentence does, but plays them through a SoundPool
 * that loads the file in the background and starts it from the load-complete callback. The pool is
 * rebuilt for each new clip and released on stop or replace. A repeat request for the same word
 * and type replays the loaded sample at rate 1.5. There is no completion callback, so only
 * messages 388, 389 and 294 reach the Handler. State persists across calls through the getInstance
 * singleton.
 */
package com.veldetro.andriod.card.manage;

import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class WordRadioVideoPlayManager {
	
	private Handler mHandler;
	private SoundPool mSoundPool03;
	private OneProblemInfoRecord problemRecord = null;
	public int iVideoType = 0;
	private FileUtil fileUtils=new FileUtil();
	private static WordRadioVideoPlayManager videoPlayManage = null;
	/**
	 * Sample id from the load callback; -1 means not yet loaded, and it is reset on every release.
	 */
	private int iSoundPoolSampleId = -1;
	
	public OneProblemInfoRecord getProblemRecord() {
		return problemRecord;
	}

	public void setProblemRecord(OneProblemInfoRecord problemRecord) {
		this.problemRecord = problemRecord;
	}

	public static WordRadioVideoPlayManager getInstance() {
		if (videoPlayManage == null) {
			videoPlayManage = new WordRadioVideoPlayManager();
		}
		return videoPlayManage;
	}

	public void initTimer() {
		
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	/**
	 * Same resume, replace and stop decisions as VideoPlayManager.playsentence, applied to the
	 * pool and its sample id.
	 */
	public void playsentence(OneProblemInfoRecord problemRecordSentence, int iType) {
 
		if(this.mSoundPool03 != null) {
			try {
				
				if( problemRecordSentence == null ) {
					
					if( iVideoType == 2 || iType == 3 || iType == 6) {
						return;
					}
					
					VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
					
					mSoundPool03.release();
		    	 	mSoundPool03 = null;
		    	 	iSoundPoolSampleId = -1;
		    	 	
		    	 	try {
						Message msg = new Message();
				    	msg.what = 389;
				    	mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	 	
		    	 	if(iType == 4) {
		    	 		return;
		    	 	}
		    	 	
				} else {
					if( iVideoType == iType && problemRecord != null && problemRecordSentence.getExampleRecord().getStrWord().equals(problemRecord.getExampleRecord().getStrWord()) ) {
						
						try {
							Message msg = new Message();
					    	msg.what = 388;
					    	mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// A repeat that arrives before loading has finished sends 388 but plays
						// nothing. The arguments are full left and right volume, priority 1, no
						// loop and rate 1.5, within SoundPool's 0.5 to 2.0 range.
						if(iSoundPoolSampleId > 0) {
							mSoundPool03.play(iSoundPoolSampleId, 1, 1, 1, 0, 1.5f);
						}
						
						return;
						
					} else {
						mSoundPool03.release();
			    	 	mSoundPool03 = null;
			    	 	iSoundPoolSampleId = -1;
			    	 	
			    	 	try {
							Message msg = new Message();
					    	msg.what = 389;
					    	mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			} catch (Exception e) {
	        	e.printStackTrace();
			}
		}
		
		
		// Clip selection below matches VideoPlayManager, including the path prefix fallback when
		// the name is not directly under "cyvofen/".
		if( mSoundPool03 == null ) {
			
			iVideoType = iType;
			
			String strAudioPath1 = "";
			
			String fileDownloadPath1 = ConstantsUtil.getSDAbsolutePath() +"cyvofen/";
			
			if( iType == 2 || iType == 3 || iType == 5 || iType == 6 || iType == 7 || iType == 8 || iType == 9
					|| iType == 16 || iType == 18 || iType == 19) {
				
				if( iType == 2 ) {
					strAudioPath1 = "answer_right.cyvofen";
				} else if ( iType == 3 ) {
					strAudioPath1 = "answer_error.cyvofen";
				} else if ( iType == 6 ) {
					strAudioPath1 = "word_slash.cyvofen";
				} else if ( iType == 7 ) {
					strAudioPath1 = "etyma_expand.cyvofen";
				} else if ( iType == 8 ) {
					strAudioPath1 = "auto_play_tips_music1.cyvofen";
				} else if ( iType == 16 ) {
					strAudioPath1 = "kaichang.cyvofen";
				} else if ( iType == 19 ) {
					strAudioPath1 = "wifi23g.cyvofen";
				} else if ( iType == 18 ) {
					strAudioPath1 = "pianwei.cyvofen";
				} else if ( iType == 9 ) {
					strAudioPath1 = "auto_play_tips_music2.cyvofen";
				} else {
					strAudioPath1 = "all_word_play_finish.cyvofen";
				}
				
			} else {
				if( problemRecordSentence == null ) {
					return;
				} else {
					problemRecord = problemRecordSentence;
				}
				
			}
			
			try {
				
				if( iVideoType == 0 ) {
					strAudioPath1=ConstantsUtil.replaceFileFix(problemRecordSentence.getExampleRecord().getStrWordVideo());
				} else if ( iVideoType == 10 || iVideoType == 12) {
					strAudioPath1=ConstantsUtil.replaceFileFix(problemRecordSentence.getExampleRecord().getStrWordVideo());
				} else if ( iVideoType == 1 || iVideoType == 17) {
					strAudioPath1=ConstantsUtil.replaceFileFix(problemRecordSentence.getExampleRecord().getStrSentenceVideo());
				} else if ( iVideoType == 13 ) {

					strAudioPath1=ConstantsUtil.replaceFileFix(problemRecordSentence.getExampleRecord().getStrSentence2Video());
					
				} else if ( iVideoType == 14 ) {

					strAudioPath1=ConstantsUtil.replaceFileFix(problemRecordSentence.getExampleRecord().getStrExplainAudio());
					
				}
				
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			if(strAudioPath1==null || strAudioPath1.length() <= 0) {
				return;
			}
			
			if(!fileUtils.isExist("cyvofen/" + strAudioPath1)){
				String FileName1=ConstantsUtil.getStrPathFromFileName(strAudioPath1);
				strAudioPath1 = FileName1+strAudioPath1;
			}
			
			try {
				// The pool allows up to 10 streams on the system stream; a new pool per clip means
				// each pool holds one sample.
				mSoundPool03 = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
				
				// load() returns at once; playback starts only in the listener once decoding
				// completes.
				mSoundPool03.load(fileDownloadPath1 + strAudioPath1, 1);
				
				mSoundPool03.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                            
					@Override
		            public void onLoadComplete(
		                    SoundPool mSoundPool02, int sampleId,
		                    int status) {
		                // The first play uses normal rate 1; only replays use 1.5.
		                if(sampleId > 0) {
		                	iSoundPoolSampleId = sampleId;
		                	 
		                	mSoundPool03.play(iSoundPoolSampleId, 1, 1, 1, 0, 1);
		                }
		            }
				});
				
			}catch (Exception e) {  
				// Failure to create or load the pool sends 294 and leaves mSoundPool03 as it stood
				// when the exception was thrown.
				e.printStackTrace();
				
				try {
					Message msg = new Message();
			    	msg.what = 294;
			    	mHandler.sendMessage(msg);
				} catch (Exception e02) {
					e02.printStackTrace();
				}
				
	        }
				
		}
		
		
	}
	
	public void playVedio(String strVedio, int iType) {
		return;
	}
	
	public boolean iSReadFinish() {
		return true;
	}

	
}
