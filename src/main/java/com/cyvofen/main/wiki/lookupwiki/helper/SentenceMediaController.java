/*
 * Coordinates sentence audio and a card's video view on the lookup page. playItem marks an
 * AudioItem as playing, records it and any selected ItemGroup that holds it as pending, downloads
 * the file and plays it through one AudioPlayer. When the player reports Playing, the pending pair
 * becomes the playing pair; Stopped or Completed resets that item's state. Each of these steps
 * tells the Callback which item or group changed. Separately, bindCard ties the fullscreen and
 * toggle events of one card's video view to that card's AudioItem and to
 * presenter.switchVideoView. After release the player is null, so the controller must not be used
 * again.
 */
package com.cyvofen.main.wiki.lookupwiki.helper;

import android.content.Context;

import com.cyvofen.client.business.download.FileDownloader;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.ItemGroup;
import com.veldetro.andriod.card.binding.CardBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscriber;

public class SentenceMediaController implements WikiVideoView.OnFullscreenListener, WikiVideoView.OnToggleListener, AudioPlayer.PlayStateListener {

    public static final String TAG = "MediaController";

    /**
     * Receives the AudioItem, or the selected ItemGroup containing it, whenever its playback
     * starts or ends.
     */
    public interface Callback {
        void onSelected(Object selected);
    }

    private LookupView presenter = null;
    /**
     * Card audio set by bindCard and used by the video toggle, fullscreen, resume and pause paths,
     * apart from pendingItem and playingItem.
     */
    private AudioItem item;
    private CardBinding binding;
    /**
     * Holds only AudioItem and ItemGroup objects; duplicates are kept, and removeSelection drops
     * one occurrence at a time.
     */
    private List<Object> selectedObjects = new ArrayList<>();
    private Callback callback = null;
    /**
     * Flipped by each video toggle and read by resumePlayback.
     */
    private boolean playing = false;
    private AudioPlayer audioPlayer;
    /**
     * The pending pair holds a request between playItem and the player's Playing event; the
     * playing pair holds what is audible until Stopped or Completed.
     */
    private AudioItem pendingItem;
    private ItemGroup pendingGroup;
    private AudioItem playingItem;
    private ItemGroup playingGroup;


    public SentenceMediaController(Context context, LookupView presenter) {
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setPlayStateListener(this);
        this.presenter = presenter;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {

        if (item == null) {
            return;
        }

        // 进入全屏，停掉声音播放
        if (fullscreen) {
            audioPlayer.stop();
        }

        // 同步状态：视频全屏状态和音频播放状态需要同步（1 播放，2 重置）
        item.setState(fullscreen ? 1 : 2);
    }

    @Override
    public void onToggle(boolean isChecked) {
        onToggle();
    }

    /**
     * Needs a bound card, the presenter and its item; otherwise the call is ignored and playing
     * keeps its value.
     */
    public void onToggle() {
        if (binding == null || presenter == null) {
            return;
        }

        if (item == null) {
            return;
        }

        playing = !playing;
        presenter.switchVideoView(binding, item, playing);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void playItem(AudioItem item) {
        // An item already in the playing state is skipped, so a repeated tap does not restart it.
        if (item.getState() != AudioItem.STATE_PLAYING) {
            item.setState(AudioItem.STATE_PLAYING);
            pendingItem = item;
            // findGroup decides what the callback will report once Playing arrives.
            pendingGroup = findGroup(item);
            playSentence(item);
        }
    }

    private void playSentence(final AudioItem audioItem) {
        // Current audio is stopped before the new file is fetched.
        audioPlayer.stop();
        // Results arrive on the main thread, so the player and the video view are touched there.
        FileDownloader.getInstance().download(audioItem.getUrl()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            public void playFile(File file) {
                // release may have cleared the player while the download was in flight; the file
                // is then dropped.
                if (audioPlayer == null) {
                    return;
                }
                audioPlayer.play(file);
                // 停止播放，需要处理卡片状态
                if (binding != null) {
                    // Starting sentence audio stops the card's video.
                    binding.videoView.stop();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load failures are logged and the item is reset to state 2 so it can be played again.
                Logger2.e("SentenceClickListener", "", e);
                audioItem.setState(AudioItem.STATE_STOPPED);
            }

            @Override
            public void onNext(Object file) {
                playFile((File) file);
            }
        });
    }

    /**
     * binding must be non-null; a later call replaces both item and binding and registers this
     * controller on the new video view.
     */
    public void bindCard(AudioItem audioItem, CardBinding binding) {
        this.item = audioItem;
        this.binding = binding;

        this.binding.videoView.setOnFullscreenListener(this);
        this.binding.videoView.setOnToggleListener(this);
    }

    public void addSelection(Object obj) {
        if (!(obj instanceof AudioItem || obj instanceof ItemGroup)) {
            return;
        }

        selectedObjects.add(obj);
    }

    public void removeSelection(Object obj) {
        if (!(obj instanceof AudioItem || obj instanceof ItemGroup)) {
            return;
        }

        selectedObjects.remove(obj);
    }

    /**
     * Replaces the whole selection, skipping any object that is neither an AudioItem nor an
     * ItemGroup.
     */
    public void setSelection(Collection<?> container) {
        selectedObjects.clear();
        for (Object obj : container) {
            if (!(obj instanceof AudioItem || obj instanceof ItemGroup)) {
                continue;
            }

            selectedObjects.add(obj);
        }
    }

    /**
     * An item selected on its own wins and gives null, so the item itself is reported; otherwise
     * the first selected group whose audios contain it is used. Example: selection [groupA, item]
     * with item inside groupA still yields null.
     */
    private ItemGroup findGroup(AudioItem item) {
        if (selectedObjects.contains(item)) {
            return null;
        }


        for (Object obj : selectedObjects) {
            if (!(obj instanceof ItemGroup)) {
                continue;
            }

            ItemGroup group = (ItemGroup) obj;
            if (group.getAudios().contains(item)) {
                return group;
            }
        }

        return null;
    }

    private void notifyCallback(Object object) {
        if (this.callback != null) {
            this.callback.onSelected(object);
        }
    }

    public boolean resumePlayback() {
        // Returns true only when a video toggle left playing on and a card, presenter and item are
        // still present; the video is then switched back on.
        if (playing) {
            if (binding != null && presenter != null && item != null) {
                presenter.switchVideoView(binding, item, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops only the card video and resets the card item's state; sentence audio and the playing
     * flag stay as they are, unlike stopPlayback, which stops the audio too.
     */
    public void pausePlayback() {
        if (binding != null) {
            binding.videoView.stop();
        }

        if (item != null) {
            item.setState(AudioItem.STATE_STOPPED);
        }
    }

    public void stopPlayback() {
        audioPlayer.stop();
        if (binding != null) {
            binding.videoView.stop();
        }
    }

    /**
     * The controller cannot play again afterwards, because the player is gone.
     */
    public void release() {
        audioPlayer.stop();
        audioPlayer.release();
        audioPlayer = null;
        item = null;
        playingGroup = null;
        pendingGroup = null;
        playingItem = null;
        pendingItem = null;
        selectedObjects.clear();
        if (binding != null) {
            binding.videoView.stop();
        }
        binding = null;
        item = null;
    }

    @Override
    public void onPlayStateChanged(AudioPlayer.State state) {
        // Playing promotes the pending request and clears it; Stopped or Completed reset the
        // playing item and clear it. Any other state leaves all fields as they are.
        if (AudioPlayer.State.Playing.equals(state)) {
            playingItem = pendingItem;
            playingGroup = pendingGroup;
            if (playingItem != null) {
                playingItem.setState(AudioItem.STATE_PLAYING);
                // A matched group is reported in place of the single item.
                if (playingGroup != null) {
                    notifyCallback(playingGroup);
                } else {
                    notifyCallback(playingItem);
                }
            }
            pendingGroup = null;
            pendingItem = null;
        } else if (AudioPlayer.State.Stopped.equals(state) || AudioPlayer.State.Completed.equals(state)) {
            if (playingItem != null) {
                playingItem.setState(AudioItem.STATE_STOPPED);
                if (playingGroup != null) {
                    notifyCallback(playingGroup);
                } else {
                    notifyCallback(playingItem);
                }
            }
            playingGroup = null;
            playingItem = null;
        }

    }
}
