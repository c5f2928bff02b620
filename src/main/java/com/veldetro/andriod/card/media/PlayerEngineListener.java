package com.veldetro.andriod.card.media;

/**
 * Callbacks from PlayerEngineImpl, made on the thread of its Handler.
 */
public interface PlayerEngineListener {
  /**
   * This function will notify when the current track is buffering.
   * 
   * @param percents
   *          Value of the media buffer based on the data flow to the buffer
   * 
   */
  void onTrackBuffering(int percents);

  /**
   * This function will notify when the playback changed to anothear media file.
   * 
   * @param currentTrack
   *          The playback in new current track
   * 
   */
  void onTrackChanged(PlaylistEntry currentTrack);

  /**
   * This function will notify when playback is paused.
   */
  void onTrackPause();

  /**
   * This function will notify when track missing resource.
   */
  void onTrackPauseWaitDownload();

  /**
   * This function will notify when the playback progress.
   * 
   * @param trackTime
   *          The track position (in second)
   * 
   */
  void onTrackProgress(int trackTime);

  /**
   * This function will notify when playback started.
   * 
   * @return true if playback may proceed
   */
  boolean onTrackStart();

  /**
   * This function will notify when stop function is called.
   */
  void onTrackStop();
  
  void onTrackStreamError();
  
  /**
   * Called just before a playable clip starts.
   */
  void beginTrackPlay();
  
  /**
   * Called when an entry's last step ends, before moving to the next entry or pausing at the end.
   */
  void CurTrackPlayEnd();
}
