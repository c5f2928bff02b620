/*
 * Hosts a PlayerEngineImpl inside an Android service. onCreate builds it, publishes it to
 * VeldetroApplication and listens for call state. onStart syncs the playlist from the application
 * and maps each intent action to an engine call. onDestroy unpublishes and stops the engine.
 * Engine events pass through mLocalEngineListener, which tracks mIsPlaying and forwards them to
 * the remote listener. mIsPlaying and mPausedForCall together let a session interrupted by a call
 * resume afterwards.
 */
package com.veldetro.andriod.card.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.veldetro.andriod.card.VeldetroApplication;

/**
 * Owns the PlayerEngine and is driven by start intents carrying the ACTION_ strings. Engine events
 * are forwarded to the listener fetched from VeldetroApplication.
 */
public class PlayerService extends Service {
	public static final String ACTION_BIND_LISTENER = "bind_listener";
	public static final String ACTION_NEXT = "next";
	public static final String ACTION_PLAY = "play";
	public static final String ACTION_PREV = "prev";
	public static final String ACTION_STOP = "stop";
	private PlayerEngine mPlayerEngine;
	private PlayerEngineListener mRemoteEngineListener;
	private PhoneStateListener mPhoneStateListener;
	private TelephonyManager mTelephonyManager;
	/**
	 * Set by beginTrackPlay and cleared by pause and stop events; the call listener pauses only
	 * while this is true.
	 */
	private boolean mIsPlaying;
	private boolean mPausedForCall;
	private PlayerEngineListener mLocalEngineListener = new PlayerEngineListener() {
		public void onTrackBuffering(int percents) {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackBuffering(percents);
			}
		}

		public void onTrackChanged(PlaylistEntry playlistEntry) {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackChanged(playlistEntry);
			}
		}

		public void onTrackProgress(int trackTime) {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackProgress(trackTime);
			}
		}

		public void onTrackStop() {
			mIsPlaying = false;
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackStop();
			}
		}

		// With no remote listener playback is allowed; otherwise its answer decides whether the
		// engine builds a player.
		public boolean onTrackStart() {
			return mRemoteEngineListener == null
					|| mRemoteEngineListener.onTrackStart();
		}

		public void onTrackPause() {
			mIsPlaying = false;
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackPause();
			}
		}

		public void onTrackPauseWaitDownload() {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackPauseWaitDownload();
			}
		}

		public void onTrackStreamError() {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackStreamError();
			}
		}

		public void beginTrackPlay() {
			mIsPlaying = true;
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.beginTrackPlay();
			}
		}

		public void CurTrackPlayEnd() {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.CurTrackPlayEnd();
			}
		}
	};

	/**
	 * Returning null means the service cannot be bound and is driven only by start intents.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		mPlayerEngine = new PlayerEngineImpl(this);
		mPlayerEngine.setListener(mLocalEngineListener); // 服务内部类

		try {
			mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			mPhoneStateListener = new PhoneStateListener() {
				public void onCallStateChanged(int state, String incomingNumber) {
					// Playback pauses for ringing or an active call and resumes when the phone is
					// idle again only if it was paused for that call.
					if (state == TelephonyManager.CALL_STATE_IDLE) {
						if (mPlayerEngine != null && mPausedForCall)
							mPlayerEngine.play();
						mPausedForCall = false;
					} else {
						if (mPlayerEngine != null && mIsPlaying) {
							mPlayerEngine.pause();
							mPausedForCall = true;
						}
					}
				}
			};

			mTelephonyManager.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		} // end of exception

		VeldetroApplication.getInstance().setConcretePlayerEngine(mPlayerEngine);
		// Fetched after the engine is published; ACTION_BIND_LISTENER fetches it again later.
		mRemoteEngineListener = VeldetroApplication.getInstance()
				.fetchPlayerEngineListener();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			String action = intent.getAction();
			if (action.equals(ACTION_STOP)) {
				// stopSelfResult stops the service only if startId is the latest start request;
				// onDestroy then stops the engine.
				stopSelfResult(startId);
			} else if (action.equals(ACTION_BIND_LISTENER)) {
				mRemoteEngineListener = VeldetroApplication.getInstance()
						.fetchPlayerEngineListener();
			} else {
				// Any other action first reopens the playlist when the application holds a
				// different one; an unknown action ends after this sync.
				updatePlaylist();
				if (action.equals(ACTION_PLAY))
					mPlayerEngine.play();
				else if (action.equals(ACTION_NEXT))
					mPlayerEngine.next();
				else if (action.equals(ACTION_PREV))
					mPlayerEngine.prev();
			}
		}
	}

	private void updatePlaylist() {
		// Compared by reference, so changes inside the same Playlist object do not cause a reopen.
		if (mPlayerEngine.getPlaylist() != VeldetroApplication.getInstance()
				.fetchPlaylist()) {
			mPlayerEngine.openPlaylist(VeldetroApplication.getInstance()
					.fetchPlaylist());
		}
	}

	public void onDestroy() {
		// The engine is unpublished and the call listener removed before the engine is stopped and
		// cleared.
		VeldetroApplication.getInstance().setConcretePlayerEngine(null);
		if (mTelephonyManager != null && mPhoneStateListener != null) {
			mTelephonyManager.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		mPlayerEngine.stop();
		mPlayerEngine = null;
		super.onDestroy();
	}
}
