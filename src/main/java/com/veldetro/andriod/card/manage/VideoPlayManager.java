/*
 * Plays one audio clip at a time through a single MediaPlayer shared by every caller of
 * getInstance. The clip comes from a fixed name per type code, from a field of a problem record,
 * or from a caller's path, always under "cyvofen/" beneath ConstantsUtil's storage path.
 * playsentence decides whether to resume, replace or stop the current clip before loading a new
 * one, and playVedio plays a given path. The type code of the last load is kept in iVideoType and
 * picks the Handler messages sent when a clip starts, completes or fails to open. If setmHandler
 * has not been called, each send throws inside its own try and is only logged, so no caller hears
 * of it.
 */
package com.veldetro.andriod.card.manage;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoPlayManager {
	
	/**
	 * The only player; null means nothing is loaded, and every load path releases and nulls it
	 * before building a new one.
	 */
	private MediaPlayer mMediaPlayer03;
	/**
	 * Record whose clip playsentence last loaded; a later call with the same word and type resumes
	 * the existing player instead of reloading it.
	 */
	private OneProblemInfoRecord problemRecord = null;
	private Handler mHandler;
	/**
	 * Type code of the loaded clip, read by the completion listener only when the clip ends, so
	 * the message sent then follows this field's value at that moment.
	 */
	public int iVideoType = 0;
	private FileUtil fileUtils=new FileUtil();
	private static VideoPlayManager videoPlayManage = null;
	public OneProblemInfoRecord getProblemRecord() {
		return problemRecord;
	}

	public void setProblemRecord(OneProblemInfoRecord problemRecord) {
		this.problemRecord = problemRecord;
	}

	/**
	 * Returns the one shared instance, creating it on the first call, so player, record and type
	 * persist across screens.
	 */
	public static VideoPlayManager getInstance() {
		if (videoPlayManage == null) {
			videoPlayManage = new VideoPlayManager();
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
	 * With a player present, a null record stops it, a matching word and type resumes it, and
	 * anything else releases it. Only if no player is left does it load a new clip for iType.
	 * Example: two calls with the same record and iType 0 load the word clip once; the second call
	 * sends 388 and calls start() on the same player.
	 */
	public void playsentence(OneProblemInfoRecord problemRecordSentence, int iType) {
		
		if(this.mMediaPlayer03 != null) {
			try {
				
				if( problemRecordSentence == null ) {
					
					// With a null record, a current clip of type 2, or a request of type 3 or 6,
					// leaves the playing clip alone.
					if( iVideoType == 2 || iType == 3 || iType == 6) {
						return;
					}
					
					// The application flag is cleared before the player is released, so it is
					// already false when message 389 arrives.
					VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
					
					mMediaPlayer03.release();
		    	 	mMediaPlayer03 = null;
		    	 	
		    	 	try {
						Message msg = new Message();
				    	msg.what = 389;
				    	mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	 	
		    	 	// Type 4 only stops. Other types fall through to load with no record, which
		    	 	// only the fixed-name types can finish, because record types return below when
		    	 	// the record is null.
		    	 	if(iType == 4) {
		    	 		return;
		    	 	}
		    	 	
				} else {
					// A null word on either side throws; the outer catch logs it, and since the
					// player is still set, nothing new is loaded.
					if( iVideoType == iType && problemRecord != null && problemRecordSentence.getExampleRecord().getStrWord().equals(problemRecord.getExampleRecord().getStrWord()) ) {
						
						try {
							Message msg = new Message();
					    	msg.what = 388;
					    	mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// On a paused player this resumes; on one that has completed, MediaPlayer
						// plays again from the start.
						mMediaPlayer03.start();
						
						return;
						
					} else {
						mMediaPlayer03.release();
			    	 	mMediaPlayer03 = null;
			    	 	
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
		
			// Reached with no player when none existed, or after the branches above released it.
			if (mMediaPlayer03 == null) {

			// Stored before the file is chosen, because the lookup below and both listeners read
			// iVideoType rather than iType.
			iVideoType = iType;
			
			String fileDownloadPath1 = ConstantsUtil.getSDAbsolutePath() +"cyvofen/";
			
			String strAudioPath1 = "";

			
			// Fixed clips need no record; type 5 is the only listed code without its own branch,
			// so it takes the final name.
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
				// Record-based types need a record; it is stored here even if no file is found for
				// it afterwards.
				if( problemRecordSentence == null ) {
					return;
				} else {
					problemRecord = problemRecordSentence;
				}
				
			}
			
			// Picks the record field by type. No fixed-name type appears in this chain, so their
			// names pass through unchanged. A type in neither list, such as 4 with a record, keeps
			// "" and returns below.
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
			
			// No player is created, so the next call takes the no-player path again.
			if(strAudioPath1==null || strAudioPath1.length() <= 0) {
				return;
			}

			// If the name is not found directly under cyvofen/, the prefix ConstantsUtil derives
			// from the name is put in front of it.
			if(!fileUtils.isExist("cyvofen/" + strAudioPath1)){
				String FileName1=ConstantsUtil.getStrPathFromFileName(strAudioPath1);
				strAudioPath1 = FileName1+strAudioPath1;
			}

			// The file is opened as a stream so the player can read it by descriptor.
			FileInputStream is02 = null;
			try {
				File _file = new File(fileDownloadPath1 + strAudioPath1);
				is02 = new FileInputStream(_file);
				FileDescriptor fd2 = is02.getFD();

				mMediaPlayer03 = new MediaPlayer();
				mMediaPlayer03.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer03.setDataSource(fd2);

				// prepare() is synchronous, so start() further down can be called at once.
				mMediaPlayer03.prepare();
				mMediaPlayer03.setLooping(false);
				mMediaPlayer03.setOnCompletionListener(new OnCompletionListener() {
					//当一个音频播放完毕的时候被触发
				    public void onCompletion(MediaPlayer arg0) {
				    	// Only completion of the current player is reported. Types 1, 13 and 14
				    	// share message 220, and types with no branch here, such as 2, 3, 5, 6, 7
				    	// and 19, send nothing.
				    	if(mMediaPlayer03 != null) {
				    		if( arg0 == mMediaPlayer03 ) {
				    			if( iVideoType == 8 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 381;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 9 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 382;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 0 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 387;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 10 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 242;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 12 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 249;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 1 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 13 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 14 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 16 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 417;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 18 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 429;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			} else if( iVideoType == 17 ) {
				    				try {
										Message msg = new Message();
								    	msg.what = 419;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
				    			}
				    		} 
				    	}
				    }
				});

				// The descriptor is no longer needed once the player is prepared; the finally
				// block covers paths that throw before this point.
				if (is02 != null) {
					is02.close();
				}
				
				if(mMediaPlayer03 != null) {
					// Start message 388 is sent only for record types 0, 1, 13 and 14; types 10,
					// 12 and 17 start without it here.
					if (iVideoType == 1 || iVideoType == 0 || iVideoType == 13 || iVideoType == 14) {
						try {
							Message msg = new Message();
					    	msg.what = 388;
					    	mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					mMediaPlayer03.start();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (mMediaPlayer03 != null) {
					mMediaPlayer03.release();
					mMediaPlayer03 = null;
				}
				
				if( iVideoType == 10 ) {
    				try {
						Message msg = new Message();
				    	msg.what = 242;
				    	mHandler.sendMessage(msg);
					} catch (Exception e02) {
						e02.printStackTrace();
					}
    			} else if( iVideoType == 12 ) {
    				try {
						Message msg = new Message();
				    	msg.what = 249;
				    	mHandler.sendMessage(msg);
					} catch (Exception e02) {
						e02.printStackTrace();
					}
    			}
				
				try {
					Message msg = new Message();
			    	msg.what = 294;
			    	mHandler.sendMessage(msg);
				} catch (Exception e02) {
					e02.printStackTrace();
				}
				
	        } catch (Exception e) {
	        	e.printStackTrace();
				if (mMediaPlayer03 != null) {
					mMediaPlayer03.release();
					mMediaPlayer03 = null;
				}
			} finally {
				if (is02 != null) {
					try {
						is02.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
			
	}
	
/**
 * Plays a path relative to cyvofen/ and always releases the current player first. An empty path
 * does nothing and leaves the current player untouched.
 */
public void playVedio(String strVedio, int iType) {
		
		// Unlike playsentence, it never resumes: any call with a non-empty path releases the
		// current player first.
		if( !TextUtils.isEmpty(strVedio)){
		if(this.mMediaPlayer03 != null) {
			try {
				
				mMediaPlayer03.release();
	    	 	mMediaPlayer03 = null;
			} catch (Exception e) {
	        	e.printStackTrace();
			}
		}
		
		if( mMediaPlayer03 == null ) {
			
			iVideoType = iType;
			// This clip is no record's, so playsentence must not resume it for the last record's word.
			problemRecord = null;
			
			String strAudioPath1 = strVedio;
			
			String fileDownloadPath1 = ConstantsUtil.getSDAbsolutePath() +"cyvofen/";
			
			if(strAudioPath1==null || strAudioPath1.length() <= 0) {
				return;
			}
			
    		FileInputStream is02 = null;
    		try {
    			
    			// The path is used as given, with no prefix lookup as in playsentence.
    			File _file = new File(fileDownloadPath1 + strAudioPath1);
    			
    			is02 = new FileInputStream(_file);
    			
    			FileDescriptor fd2 = is02.getFD();
	    	
		        mMediaPlayer03 = new MediaPlayer();
		        
		        mMediaPlayer03.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		        mMediaPlayer03.setDataSource(fd2);
		
		        mMediaPlayer03.prepare();
		        
		        mMediaPlayer03.setLooping(false);
		        
		        mMediaPlayer03.setOnCompletionListener(new OnCompletionListener() {

		            // Same type-to-message mapping as playsentence, except that types 16, 17 and
		            // 18 send nothing on completion here.
		            public void onCompletion(MediaPlayer arg0) {
		            	
		            	if(mMediaPlayer03 != null) {
		            		if(arg0 == mMediaPlayer03) {
		            			if( iVideoType == 8 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 381;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 9 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 382;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 0 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 387;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 10 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 242;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 12 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 249;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 1 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 13 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			} else if( iVideoType == 14 ) {
		            				try {
										Message msg = new Message();
								    	msg.what = 220;
								    	mHandler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
		            			}
		            		}
		            	}

		            }
		            
		         });
		         
		        if (is02 != null) {
		        	is02.close();
		        }

		        if(mMediaPlayer03 != null) {
		        	
		        	// Here the start message covers 10 and 12 but not 14, unlike playsentence.
		        	if (iVideoType == 1 || iVideoType == 0 || iVideoType == 10 || iVideoType == 12 || iVideoType == 13) {
		        		try {
							Message msg = new Message();
					    	msg.what = 388;
					    	mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		        	
		        	mMediaPlayer03.start();
		        }
		        
			} catch (Exception e) {
	        	e.printStackTrace();
				if (mMediaPlayer03 != null) {
					mMediaPlayer03.release();
					mMediaPlayer03 = null;
				}
			} finally {
				if (is02 != null) {
					try {
						is02.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		}	
	}
	
	/**
	 * True when no player exists or it is not playing, so a paused clip also counts as finished;
	 * if isPlaying throws, the result stays true.
	 */
	public boolean iSReadFinish() {
		boolean bFinish = true;
		
		if(this.mMediaPlayer03 != null) {
			try {
				bFinish = !mMediaPlayer03.isPlaying();
			} catch (Exception e) {
	        	e.printStackTrace();
			}
		} else {
			bFinish = true;
		}
		
		return bFinish;
	}

	
}
