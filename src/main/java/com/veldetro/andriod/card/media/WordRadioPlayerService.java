/*
 * Creates a WordRadioPlayerEngineImpl in onCreate, shares it through VeldetroApplication and
 * drives it from start intents. Engine events reach mLocalEngineListener, which tracks whether
 * audio is playing and forwards each event to the listener fetched from VeldetroApplication. A
 * phone-state listener uses that playing flag to pause for calls and to resume when the call ends.
 */
package com.veldetro.andriod.card.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.veldetro.andriod.card.VeldetroApplication;

/**
 * Started service that owns the engine, publishes it through VeldetroApplication, relays its
 * events, and pauses playback during phone calls.
 */
public class WordRadioPlayerService extends Service {
	public static final String ACTION_PLAY = "play";
	public static final String ACTION_NEXT = "next";
	public static final String ACTION_PREV = "prev";
	public static final String ACTION_STOP = "stop";
	public static final String ACTION_BIND_LISTENER = "bind_listener";
	
	private WordRadioPlayerEngineImpl mPlayerEngine;
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhoneStateListener;
	private PlayerEngineListener mRemoteEngineListener;
	/**
	 * Set by beginTrackPlay and cleared by the pause and stop events; a call pauses playback only
	 * while this is true.
	 */
	private boolean mIsPlaying;
	/**
	 * Records that the last pause came from a call, so returning to idle resumes only in that case
	 * and never after a user pause.
	 */
	private boolean mPausedForCall;
	
	private PlayerEngineListener mLocalEngineListener = new PlayerEngineListener() {
		@Override
		public void onTrackBuffering(int percent) {
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onTrackBuffering(percent);
			}
		}
		
		@Override
		public void onTrackChanged(PlaylistEntry aPlaylistEntry) {
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onTrackChanged(aPlaylistEntry);
			}
		}
		
		@Override
		public void onTrackProgress(int aProgressSeconds) {
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onTrackProgress(aProgressSeconds);
			}
		}
		
		@Override
		public void onTrackStop() {
			mIsPlaying = false;
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onTrackStop();
			}
		}
		
		@Override
		public boolean onTrackStart() {
			// With no remote listener the start is allowed, since the engine's play() cancels when
			// this returns false.
			boolean isPause = true;
			if(mRemoteEngineListener != null)
			{
				isPause = mRemoteEngineListener.onTrackStart();
			}

			return isPause;
		}
		
		@Override
		public void onTrackPause() {
			mIsPlaying = false;
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackPause();
			}
		}
		
		@Override
		public void onTrackPauseWaitDownload() {
			 if (mRemoteEngineListener != null) {
			 	mRemoteEngineListener.onTrackPauseWaitDownload(); 
			 }
		}
		
		@Override
		public void onTrackStreamError() {
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onTrackStreamError();
			}
		}
		
		@Override
		public void beginTrackPlay() {
			mIsPlaying = true;
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.beginTrackPlay();
			}
		}
		
		@Override
		public void CurTrackPlayEnd() {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.CurTrackPlayEnd();
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		mPlayerEngine = new WordRadioPlayerEngineImpl(this);
		// The listener must be in place before anything calls play(), which invokes it without a
		// null check.
		mPlayerEngine.setListener(mLocalEngineListener);
		
		try {
			mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			mPhoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					// Ringing and off-hook both pause. Returning to idle calls play(), which
					// rebuilds the player for the selected entry, only if the call paused it.
					if (state == TelephonyManager.CALL_STATE_IDLE) {
						if (mPausedForCall) {
							mPausedForCall = false;
							if (mPlayerEngine != null)
								mPlayerEngine.play();
						}
					} else {
						if (mPlayerEngine != null && mIsPlaying) {
							mPausedForCall = true;
							mPlayerEngine.pause();
						}
					}
				}
			};
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		VeldetroApplication.getInstance().setConcretePlayerEngine(mPlayerEngine);
		
		// Fetched once here; an ACTION_BIND_LISTENER intent fetches it again when the application
		// holds a newer one.
		mRemoteEngineListener = VeldetroApplication.getInstance().fetchPlayerEngineListener();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		if(intent != null) {
			String action = intent.getAction();
			
			// The intent must carry an action, because getAction() is compared without a null
			// check. stopSelfResult stops the service only when startId is the most recent start,
			// so a newer command keeps it running.
			if (action.equals(ACTION_STOP)) {
				stopSelfResult(startId);
			}
			else if (action.equals(ACTION_BIND_LISTENER)) {
				mRemoteEngineListener = VeldetroApplication.getInstance().fetchPlayerEngineListener();
			}
			else
			{
				// Each playback command first makes sure the engine holds the application's
				// current playlist.
				updatePlaylist();
			
				if (action.equals(ACTION_PLAY)) {
					mPlayerEngine.play();
				} else if (action.equals(ACTION_NEXT)) {
					mPlayerEngine.next();
				} else if (action.equals(ACTION_PREV)) {
					mPlayerEngine.prev();
				}
			}
		}
	}
	
	private void updatePlaylist()
	{
		// Compares references, so the same playlist object is not reopened. An engine left with
		// null by an empty playlist is reopened on each command.
		if(mPlayerEngine.getPlaylist() != VeldetroApplication.getInstance().fetchPlaylist())
			mPlayerEngine.openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
	}
	
	@Override
	public void onDestroy() {
		// The call listener is removed first so that no call event reaches the engine after it is
		// stopped and dropped.
		if (mTelephonyManager != null && mPhoneStateListener != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		VeldetroApplication.getInstance().setConcretePlayerEngine(null);
		mPlayerEngine.stop();
		mPlayerEngine = null;
		super.onDestroy();
	}

}
