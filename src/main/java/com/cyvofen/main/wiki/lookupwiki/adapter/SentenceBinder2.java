/*
 * Binds video items (SentenceItem2) for a multitype RecyclerView list, with each row inflating a
 * CardBinding that a SentenceHolder holds. On bind, the holder stores the item and pushes its
 * tvRecord into the binding: the media, fullscreen mode, the video URI and, on Wi-Fi only, a
 * snapshot image. When a row is attached, the item from its last bind and its binding go to the
 * shared SentenceMediaController. When a row is detached, the controller is told to pause, so
 * playback is driven by the controller and not by the holder.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.uri.UriUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem2;
import com.cyvofen.main.wiki.lookupwiki.player.MediaPlayerHelper;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.CardBinding;

import java.util.Locale;

public class SentenceBinder2 extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Shared by every row this binder creates; it gets bindCard on each attach and pausePlayback
     * on each detach.
     */
    private SentenceMediaController presenter;

    public SentenceBinder2(SentenceMediaController presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("ConstantConditions")
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // createHolder is protected, so a subclass can supply its own holder, but that holder must
        // still be a SentenceHolder for the casts in the callbacks below.
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast is unchecked: a holder not made by createHolder throws ClassCastException here,
        // and the same applies to detach and bind.
        attach((SentenceHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detach((SentenceHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((SentenceHolder)holder, (SentenceItem2) item);
    }

    @NonNull
    @SuppressWarnings("ConstantConditions")
    protected SentenceHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        CardBinding binding = android.databinding.DataBindingUtil.inflate(
                layoutInflater,
                R.layout.lookup_wiki_item_new_tv,
                viewGroup,
                false);
        return new SentenceHolder(binding);
    }

    protected void attach(@NonNull SentenceHolder holder) {
        super.onViewAttachedToWindow(holder);
        // holder.item is set in SentenceHolder.bind, so the controller receives the item from this
        // row's most recent bind.
        presenter.bindCard(holder.item, holder.binding);
    }

    protected void detach(@NonNull SentenceHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The call carries no row or item, so the controller decides what to pause when any row
        // leaves the window.
        presenter.pausePlayback();
    }

    protected void bind(@NonNull SentenceHolder holder, @NonNull SentenceItem2 data) {
        holder.bind(data);
    }

    /*
     * 回调
     */
    class SentenceCallback implements MediaPlayerHelper.Listener {

        @SuppressWarnings("unused")
        private SentenceItem2 item;

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError() {

        }
    }

    /*
     * 由SentenceItem2构造View的类
     */
    class SentenceHolder extends RecyclerView.ViewHolder {

        CardBinding binding;
        SentenceCallback callback;
        SentenceItem2 item;

        public SentenceHolder(CardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(SentenceItem2 data) {
            item = data;
            // Created once per holder and reused on every rebind; only its item reference changes.
            if (null == callback) {
                callback = new SentenceCallback();
            }
            callback.item = item;

            WordMediaRecord tvItem = data.tvRecord;
            // When the record is missing, the error is logged and the binding is left as it was,
            // so a recycled row keeps what it showed before.
            if (null == tvItem || null == binding) {
                String err = String.format(Locale.CHINA,
                        "bind tv failed for null data or null binding. data => %s; binding => %s",
                        tvItem, binding);
                Logger2.e("WordTvBinder", err);
            } else {
                binding.setMedia(tvItem);
                binding.videoView.setFullscreenEnabled(true);

                // The video URI is set on every bind, while the snapshot below is chosen only when
                // the bound item changes.
                binding.videoView.setVideoURI(UriUtil.fromPath(tvItem.getTvpath()));
                // The tag holds the item whose snapshot was chosen, so the choice is made again
                // when a recycled view is bound to a different item.
                if (binding.videoView.getTag() != tvItem) {
                    // Off Wi-Fi the snapshot is cleared instead of being loaded from the record's
                    // snapshot path.
                    if (NetworkUtil.getNetworkType(binding.videoView.getContext()) == NetworkUtil.TYPE_WIFI) {
                        binding.videoView.setSnapshot(UriUtil.fromPath(tvItem.getTvSnapshotPath()));
                    } else {
                        binding.videoView.setSnapshot(null);
                    }
                    binding.videoView.setTag(tvItem);
                }
            }
        }
    }
}
