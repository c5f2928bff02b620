/*
 * Drives a study playlist through short audio steps for each entry. play builds an
 * InternalMediaPlayer for the selected entry's current step, mUpdateTimeTask starts it or
 * advances, and playSelectNext moves iPlayIndex through word, sentence and answer sounds before
 * next selects another entry. Starting and advancing run as mUpdateTimeTask posted on mHandler,
 * not inside the callers. Only one player is held in mCurrentMediaPlayer; cleanUp stops and
 * releases it before a rebuild, on pause, on stop and when waiting for a download. Each change is
 * reported through mPlayerEngineListener.
 */
package com.veldetro.andriod.card.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class PlayerEngineImpl implements PlayerEngine
{
    /**
     * Window in milliseconds in which errors with code -1 are counted together by the error
     * listener.
     */
    private static final long FAIL_TIME_FRAME = 1000;
    /**
     * The count must exceed this, so the third -1 error inside one window stops playback.
     */
    private static final int ACCEPTABLE_FAIL_NUMBER = 2;
    /**
     * Delay in milliseconds between a clip's completion and running mUpdateTimeTask for the next
     * step.
     */
    private static final long PLAY_TIME_INTERNAL = 400;
    private Playlist mPlaylist;
    private PlayerEngineListener mPlayerEngineListener;
    private InternalMediaPlayer mCurrentMediaPlayer;
    /**
     * Start of the current failure window and the failures counted in it; only the error listener
     * updates them.
     */
    private long mLastFailTime;
    private long mTimesFailed;
    /**
     * Handler bound to the thread that constructs the engine; mUpdateTimeTask always runs there.
     */
    private Handler mHandler;

    /**
     * Starts with no playlist and no player; openPlaylist must supply a playlist before play has
     * anything to build.
     */
    public PlayerEngineImpl(Context context)
    {
        mPlaylist = null;
        mLastFailTime = 0;
        mTimesFailed = 0;
        mHandler = new Handler();
    }

    /**
     * Moves to the next playlist entry only when the last step of the current entry has finished
     * (bNewTrack). Otherwise it replays the same entry at its new iPlayIndex. Without a current
     * player it moves to the next entry.
     */
    public void next()
    {
        if (mPlaylist != null)
        {
            if (mCurrentMediaPlayer == null || mCurrentMediaPlayer.bNewTrack)
            {
                if (mPlayerEngineListener != null)
                {
                    // Reported before selectNext, so the listener sees the end of the entry that
                    // just finished.
                    mPlayerEngineListener.CurTrackPlayEnd();
                }

                mPlaylist.selectNext();
            }
            
            // play rebuilds the player from the now selected entry and its current iPlayIndex.
            play();
        }
    }

    public void openPlaylist(Playlist playlist)
    {
        // An empty playlist is stored as null, which makes next and prev do nothing and stops play
        // from building.
        if (!playlist.isEmpty())
            mPlaylist = playlist;
        else
            mPlaylist = null;
    }

    public void pause()
    {
        // Releases the player instead of pausing it, so a later play rebuilds the current step
        // from its start.
        cleanUp();

        if (mPlayerEngineListener != null)
            mPlayerEngineListener.onTrackPause();
    }

    public void play()
    {
        try
        {
            // The listener can veto playback by returning false, and then nothing is built.
            if (mPlayerEngineListener.onTrackStart())
            {
                if (mPlaylist != null)
                {
                    if (mCurrentMediaPlayer == null)
                    {
                        mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack(), true);
                    }
                    
                    // Any player held here is released and a fresh one is built for the selected
                    // entry's step, so each play starts from a newly prepared clip.
                    if (mCurrentMediaPlayer != null)
                    {
                        cleanUp();
                        mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack(), true);
                    }
                }

                if (mCurrentMediaPlayer != null)
                {
                    // The IOException path in build sets both bWaitDownload and bPlayNext; this
                    // order makes waiting win.
                    if (mCurrentMediaPlayer.bWaitDownload)
                    {
                        waitResourceDownload();
                    }
                    else if (mCurrentMediaPlayer.bPlayNext)
                    {
                        // bCanPlay is false for a bPlayNext player, so the task runs
                        // playSelectNext and skips this step.
                        mHandler.removeCallbacks(mUpdateTimeTask);
                        mHandler.postDelayed(mUpdateTimeTask, 0);
                    }
                    else if (!mCurrentMediaPlayer.preparing)
                    {
                        if (!mCurrentMediaPlayer.isPlaying())
                        {
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            mHandler.postDelayed(mUpdateTimeTask, 0);
                        }
                    }
                    else
                    {
                        // A freshly built player arrives with preparing set by build; clearing it
                        // lets playOnStar post mUpdateTimeTask, which starts the clip.
                        mCurrentMediaPlayer.playAfterPrepare = false;
                        mCurrentMediaPlayer.preparing = false;
                        playOnStar();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts mUpdateTimeTask when the player is idle; while preparing it only records
     * playAfterPrepare.
     */
    public void playOnStar()
    {
        if (mCurrentMediaPlayer != null)
        {
            if (!mCurrentMediaPlayer.preparing)
            {
                if (!mCurrentMediaPlayer.isPlaying())
                {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 0);
                }
            }
            else
            {
                mCurrentMediaPlayer.playAfterPrepare = true;
            }
        }
    }
    
    public void prev()
    {
        if (mPlaylist != null)
        {
            // Moves to the previous entry without checking bNewTrack, so the step index of that
            // entry is used as it stands.
            mPlaylist.selectPrev();
            play();
        }
    }

    public void skipTo(int index)
    {
        // The playlist selection changes even when getTrack returns null; play runs only for a
        // resolved track.
        mPlaylist.select(index);
        PlaylistEntry track = mPlaylist.getTrack(index);
        if (track != null)
            play();
    }

    public void stop()
    {
        cleanUp();

        if (mPlayerEngineListener != null)
            mPlayerEngineListener.onTrackStop();
    }

    private void cleanUp()
    {
        if (mCurrentMediaPlayer != null)
        {
            try
            {
                // stop throws IllegalStateException in states that do not allow it; that is
                // ignored, and release in finally still frees the player and clears the field.
                mCurrentMediaPlayer.stop();
            }
            catch (IllegalStateException illegalstateException)
            {
                ;
            }
            finally
            {
                mCurrentMediaPlayer.release();
                mCurrentMediaPlayer = null;
            }
        }
    }

    /**
     * Chooses the clip for the entry's iPlayIndex and describes the outcome with the player's
     * flags. bWaitDownload is set when the record or the file is missing. bPlayNext is set when
     * the step has an empty path or the file fails to open. A prepared player gets bCanPlay and
     * listeners. Returns null for an iPlayIndex other than -2, -1 or 0, and when attaching
     * listeners throws.
     */
    private InternalMediaPlayer build(PlaylistEntry playlistEntry, boolean bReadWord)
    {
        InternalMediaPlayer mediaPlayer = new InternalMediaPlayer();
        String strAudioPath = null;

        mediaPlayer.bCanPlay = false;
        if (bReadWord)
        {
            int iPlayIndex = playlistEntry.getTrack().iPlayIndex;
            OneProblemInfoRecord OneProblemInfoRecordNew = playlistEntry.getOneProblemInfoRecordNew();
            
            // Without an example record there is nothing to read, so the engine waits for the
            // download.
            if (OneProblemInfoRecordNew.getExampleRecord() == null)
            {
                mediaPlayer.bWaitDownload = true;
                return mediaPlayer;
            }
           
            // -2 plays the word audio, -1 the sentence audio, and 0 a fixed right or wrong answer
            // sound picked by isbKnowAnswer.
            if (iPlayIndex == -2)
            {
            	OneProblemInfoRecordNew.getExampleRecord().getStrWord();
                strAudioPath = OneProblemInfoRecordNew.getExampleRecord().getStrWordVideo();
            }
            else if (iPlayIndex == -1)
            {
            	OneProblemInfoRecordNew.getExampleRecord().getStrSentence();
                strAudioPath = OneProblemInfoRecordNew.getExampleRecord().getStrSentenceVideo();
            }
            else if (iPlayIndex == 0)
            {
            	//答案部分
                if(playlistEntry.isbKnowAnswer())
                {
                	strAudioPath = "answer_right.cyvofen";
                }
                else
                {
                	strAudioPath = "answer_error.cyvofen";
                }
            }
            else
            {
                return null;
            }
        }

        // A null path, which is also what bReadWord false leaves, means nothing can play yet; the
        // listener still learns of the selected track.
        if (strAudioPath == null)
        {
            mediaPlayer.bWaitDownload = true;
            if (mPlayerEngineListener != null)
            {
                mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
            }
            
        }
        else
        {
            mediaPlayer.bWaitDownload = false;
            
            String strAudioPath1 = strAudioPath;
           
            // Try the flat path first, then the multi-layer path derived from the file name
            boolean bFileExist = false;
            // An empty path skips this step instead of waiting for a download.
            if (TextUtils.isEmpty(strAudioPath1))
            {
                mediaPlayer.bPlayNext = true;
            }
            else
            {
                strAudioPath1 = ConstantsUtil.replaceFileFix(strAudioPath1);

                FileUtil fileUtils = new FileUtil();
                String strSDPath = "cyvofen/";
                bFileExist = fileUtils.isExist(strSDPath + strAudioPath1);
                
                // Fallback: prefix the directory from getStrPathFromFileName and check again; the
                // prefixed name is then used for opening and for deletion.
                if (!bFileExist)
                {
                    OneProblemInfoRecord OneProblemInfoRecordNew = playlistEntry.getOneProblemInfoRecordNew();
                    if(OneProblemInfoRecordNew != null &&
                       OneProblemInfoRecordNew.getExampleRecord() != null)
                    {
                    	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strAudioPath1);
                    	strAudioPath1 = strPathMultiLayer + strAudioPath1;
                    	bFileExist = fileUtils.isExist(strSDPath + strAudioPath1);
                    }
                }
                
                if (bFileExist)
                {
                    FileInputStream fis = null;
                    try
                    {
                    	strAudioPath1 = ConstantsUtil.replaceFileFix(strAudioPath1);
                        // Opens relative to the entry's getStrFilePath, while existence was
                        // checked under cyvofen/ through FileUtil.
                        File file = new File(playlistEntry.getStrFilePath() + strAudioPath1);
                        fis = new FileInputStream(file);
                        FileDescriptor fd = fis.getFD();

                        // prepare is synchronous, so once it returns the clip is ready and
                        // bCanPlay marks it startable.
                        mediaPlayer.setDataSource(fd);
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(false);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.playlistEntry = playlistEntry;
                        mediaPlayer.bCanPlay = true;
                        mediaPlayer.bWaitDownload = false;

                        if (fis != null)
                        {
                            fis.close();
                        }
                   
                    }
                    catch (IOException e)
                    {
                        // A file that exists but cannot be opened or prepared is deleted and
                        // flagged as waiting, so it can be fetched again.
                        e.printStackTrace();
                        if (fis != null)
                        {
                            try
                            {
                                fis.close();
                            }
                            catch (IOException closeException)
                            {
                                closeException.printStackTrace();
                            }
                        }
                        mediaPlayer.playlistEntry = playlistEntry;
                        mediaPlayer.bPlayNext = true;
                        mediaPlayer.bWaitDownload = true;

                        fileUtils.DeleteFile2(strSDPath + strAudioPath1);
                        return mediaPlayer;
                    }

                    if (mediaPlayer != null)
                    {
                        try
                        {
                            // On completion bCanPlay is cleared, so the next run of
                            // mUpdateTimeTask advances with playSelectNext instead of restarting
                            // the clip.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                            {
                                public void onCompletion(MediaPlayer mp)
                                {
                                    if (mCurrentMediaPlayer != null)
                                    {
                                        mCurrentMediaPlayer.bCanPlay = false;
                                    }

                                    mHandler.postDelayed(mUpdateTimeTask,  PLAY_TIME_INTERNAL);
                                }
                            });

                            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
                            {
                                public void onBufferingUpdate(MediaPlayer mp, int percent)
                                {
                                    if (mPlayerEngineListener != null)
                                    {
                                        mPlayerEngineListener.onTrackBuffering(percent);
                                    }
                                }
                            });


                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
                            {
                                public boolean onError(MediaPlayer mp, int what, int extra)
                                {
                                    boolean flag = true;

                                    // Code 1 stops at once. Code -1 is counted: failures at 0, 400
                                    // and 900 ms count 1, 2 and 3, and the third exceeds
                                    // ACCEPTABLE_FAIL_NUMBER and stops playback. A failure more
                                    // than 1000 ms after the window began resets the count to 1.
                                    // The window start moves only on that reset.
                                    if (what == 1)
                                    {
                                        if (mPlayerEngineListener != null)
                                        {
                                            mPlayerEngineListener.onTrackStreamError();
                                        }

                                        stop();
                                    }
                                    else
                                    {
                                        if (what == -1)
                                        {
                                            long failTime = System.currentTimeMillis();

                                            if (failTime - mLastFailTime > FAIL_TIME_FRAME)
                                            {
                                                mTimesFailed = 1;
                                                mLastFailTime = failTime;
                                            }
                                            else
                                            {
                                                mTimesFailed++;

                                                if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER)
                                                {
                                                    if (mPlayerEngineListener != null)
                                                    {
                                                        mPlayerEngineListener.onTrackStreamError();
                                                    }

                                                    stop();
                                                    return flag;
                                                }
                                            }
                                        }

                                        // Returning false lets MediaPlayer call the completion
                                        // listener, which advances to the next step; true ends the
                                        // handling here.
                                        flag = false;
                                    }

                                    return flag;
                                }
                            });

                            // Marks the player as freshly built; play clears this and starts it
                            // through playOnStar.
                            mediaPlayer.preparing = true;

                            if (mPlayerEngineListener != null)
                            {
                                mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());

                                boolean playable = mediaPlayer.bCanPlay;

                                if (!playable && !mediaPlayer.isPlaying())
                                {
                                    mHandler.removeCallbacks(mUpdateTimeTask);
                                    mHandler.postDelayed(mUpdateTimeTask, PLAY_TIME_INTERNAL);
                                }
                            }

                            return mediaPlayer;
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalStateException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Attaching listeners threw, so null is returned and play finds no player to
                    // start.
                    mediaPlayer = null;
                }
                else
                {
                    try
                    {
                        // The file is missing under both paths. The unused player is reset and
                        // flagged bWaitDownload, so play reports onTrackPauseWaitDownload.
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.playlistEntry = playlistEntry;
                        mediaPlayer.bPlayNext = false;
                        mediaPlayer.bWaitDownload = true;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mediaPlayer;
    }

    /**
     * Every step transition runs here. It reports the position in whole seconds, so 2500 ms gives
     * 2. It then starts the clip if bCanPlay is set, or advances with playSelectNext.
     */
    private Runnable mUpdateTimeTask = new Runnable()
    {
        public void run()
        {
            if (mPlayerEngineListener != null)
            {
                if (mCurrentMediaPlayer != null)
                {
                    int currentTime = mCurrentMediaPlayer.getCurrentPosition() / 1000;
                    mPlayerEngineListener.onTrackProgress(currentTime);

                    boolean bCanPlay = mCurrentMediaPlayer.bCanPlay;

                    if (bCanPlay)
                    {
                        mPlayerEngineListener.beginTrackPlay();
                        
                        if(mPlaylist != null)
                        {
	                        // bReadWordFinish is set for the sentence step and later, not for the
	                        // word step at -2.
	                        if (mPlaylist.getSelectedTrack().getTrack().iPlayIndex >= -1)
	                        {
	                            mPlaylist.getSelectedTrack().getTrack().bReadWordFinish = true; 
	                        }
                        }
                        
                        mCurrentMediaPlayer.start();
                    }
                    else
                    {
                    	playSelectNext();
                    }
                }
            }
        }
    };

    /**
     * Advances iPlayIndex, and reaching iMaxPlayIndex ends the entry: bNewTrack is set and the
     * index is reset to -2. With iMaxPlayIndex 1, an entry plays -2, -1 and 0, and the step to 1
     * ends it. It needs a current player and playlist.
     */
    public void playSelectNext()
    {
        // A step still waiting for its download pauses the engine instead of advancing.
        if (mCurrentMediaPlayer.bWaitDownload)
        {
            waitResourceDownload();
        }
        else
        {
            mPlaylist.getSelectedTrack().getTrack().iPlayIndex++;
            if (mPlaylist.getSelectedTrack().getTrack().iPlayIndex >= mPlaylist.getSelectedTrack().getTrack().iMaxPlayIndex)
            {
                mCurrentMediaPlayer.bNewTrack = true;
                mPlaylist.getSelectedTrack().getTrack().iPlayIndex = -2;
            }
            else
            {
                mCurrentMediaPlayer.bNewTrack = false;
            }

            // Playback continues unless this is the last entry and no repeat mode is set. In that
            // case an unfinished entry still plays its next step, and a finished one ends with
            // CurTrackPlayEnd and pause.
            if (!mPlaylist.isLastTrackOnList()
                    || mPlaylist.getPlaylistPlaybackMode() == Playlist.PlaylistPlaybackMode.REPEAT
                    || mPlaylist.getPlaylistPlaybackMode() == Playlist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT)
            {
                next();
            }
            else
            {
                if (!mCurrentMediaPlayer.bNewTrack)
                {
                    next();
                }
                else
                {
                    if (mPlayerEngineListener != null)
                    {
                        mPlayerEngineListener.CurTrackPlayEnd();
                    }
                    pause();
                }
            }
        }
    }

    public Playlist getPlaylist()
    {
        return mPlaylist;
    }

    public boolean isPlaying()
    {
        // A player still marked preparing counts as not playing.
        return mCurrentMediaPlayer != null && !mCurrentMediaPlayer.preparing ? mCurrentMediaPlayer.isPlaying() : false;
    }

    public void setListener(PlayerEngineListener playerEngineListener)
    {
        mPlayerEngineListener = playerEngineListener;
    }

    public Playlist.PlaylistPlaybackMode getPlaybackMode()
    {
        return mPlaylist.getPlaylistPlaybackMode();
    }

    public void forward(int time)
    {
        // Seeks by the given milliseconds from the current position; needs a current player.
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() + time);
    }

    public void rewind(int time)
    {
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() - time);
    }

    public void setPlaybackMode(Playlist.PlaylistPlaybackMode playbackMode)
    {
        mPlaylist.setPlaylistPlaybackMode(playbackMode);
    }

    public void waitResourceDownload()
    {
        // Releases the player, so a later play rebuilds the step once the resource is present.
        cleanUp();

        if (mPlayerEngineListener != null)
            mPlayerEngineListener.onTrackPauseWaitDownload();
    }

    /**
     * MediaPlayer carrying the outcome flags that build sets and that play, mUpdateTimeTask and
     * playSelectNext read. The defaults describe a player that is waiting, with bNewTrack true so
     * next moves on when no step has run.
     */
    private class InternalMediaPlayer extends MediaPlayer
    {

        public PlaylistEntry playlistEntry;
        public boolean preparing = false;
        public boolean bNewTrack;
        public boolean bCanPlay;
        public boolean bWaitDownload;
        public boolean bPlayNext;
        public boolean playAfterPrepare;

        private InternalMediaPlayer()
        {
            super();
            bNewTrack = true;
            bCanPlay = false;
            bWaitDownload = true;
            bPlayNext = false;
            playAfterPrepare = false;
        }

    }
}
