package com.veldetro.andriod.card.media;

/**
 * Playback control over a Playlist. Events go to the listener given to setListener.
 */
public interface PlayerEngine {
  /**
   * Forward at relative specified time.
   *
   * @param time relative specified time.
   */
  void forward(int time);

  /**
   * Return the current playback mode.
   *
   * @return playback mode
   */
  Playlist.PlaylistPlaybackMode getPlaybackMode();

  /**
   * Return the associated playlist.
   *
   * @return the associated playlist
   */
  Playlist getPlaylist();

  /**
   * Return true if playing, otherwise return false.
   *
   * @return true if playing, otherwise return false.
   */
  boolean isPlaying();

  /**
   * Progress to next track.
   */
  void next();

  /**
   * Open playlist.
   *
   * @param playlist associated playlist
   */
  void openPlaylist(Playlist playlist);

  /**
   * Pause current track.
   */
  void pause();

  /**
   * Play current track.
   */
  void play();

  /**
   * Return to previous track.
   */
  void prev();

  /**
   * Rewind at relative specified time.
   *
   * @param time relative specified time.
   */
  void rewind(int time);

  /**
   * Set the internal event handler listener.
   *
   * @param playerEngineListener
   */
  void setListener(PlayerEngineListener playerEngineListener);

  /**
   * Set the playback mode.
   *
   * @param playbackMode playback mode
   */
  void setPlaybackMode(Playlist.PlaylistPlaybackMode playbackMode);

  /**
   * Skip to specified track.
   *
   * @param index position of specified track
   */
  void skipTo(int index);

  /**
   * Stop current track.
   */
  void stop();

  /**
   * Wait resource download.
   */
  void waitResourceDownload();
}
