/*
 * Binds a SentenceItem row that may show an image and a voice icon, working with a shared
 * SentenceMediaController and a LookupView. Each holder keeps one SentenceCallback, which is
 * pointed at the currently bound item and given to the binding together with the item. When
 * playback starts through that callback, the sentence is passed to the media controller. The voice
 * icon shows a running animation only when the item's state is STATE_PLAYING at bind time, so a
 * rebind is what switches it.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.main.wiki.lookupwiki.contract.sentence.PlaybackCallback;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.helper.LookupCleaner;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.cyvofen.main.wiki.lookupwiki.helper.TextBubbles;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.SentenceBinding;

public class SentenceBinder extends me.drakeet.multitype.ItemViewBinder {


    /**
     * Shared controller that receives the sentence whose playback is started from a row.
     */
    private SentenceMediaController audioHelper;
    /**
     * Passed to TextBubbles.showTextWithAction along with the sentence text and the word.
     */
    private LookupView presenter;

    public SentenceBinder(LookupView presenter, SentenceMediaController audioController) {
        this.presenter = presenter;
        this.audioHelper = audioController;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected SentenceHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        SentenceBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_sentence, container, false);
        return new SentenceHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((SentenceHolder) holder, (SentenceItem) item);
    }


    protected void bind(@NonNull SentenceHolder holder, @NonNull SentenceItem item) {
        holder.bind(item);
    }


    class SentenceHolder extends RecyclerView.ViewHolder {

        SentenceBinding binding;
        SentenceCallback callback;

        public SentenceHolder(SentenceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(SentenceItem item) {
            // One callback per holder, created lazily and re-pointed at each newly bound item, so
            // a recycled row reports the item it now shows.
            if (callback == null) {
                callback = new SentenceCallback();
            }
            callback.setSentence(item);
            binding.setCallback(callback);
            binding.setSentence(item);
            // A null imageUri sets the image view to GONE so it takes no space. Otherwise the
            // image is loaded through PicassoUtil and the view is made VISIBLE again, which a
            // recycled holder needs after an earlier GONE.
            if(item.imageUri != null){
                PicassoUtil.loadWikiSentenceImage(binding.getRoot().getContext(),binding.sentenceImage,item.imageUri);
                binding.sentenceImage.setVisibility(View.VISIBLE);
            }else{
                binding.sentenceImage.setVisibility(View.GONE);
            }


            // The sentence text styling and the voice icon are set only when the item has an audio
            // URL; TextUtils.isEmpty counts both a null and a zero-length URL as missing.
            if(!TextUtils.isEmpty(item.getUrl())){
                // A new animation is built on each such bind but attached and started only in the
                // playing branch.
                AnimationDrawable anim = LookupCleaner.createVoiceAnimation(binding.getRoot().getContext(),item);
                TextBubbles.showTextWithAction(item.sentence, item.wordText, binding.sentenceText, false, presenter);
                if(item.getState() == AudioItem.STATE_PLAYING){
                    binding.voiceIcon.setImageDrawable(anim);
                    anim.start();
                }else{
                    binding.voiceIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
                }

            }


        }
    }

    class SentenceCallback implements PlaybackCallback {

        private SentenceItem sentence;

        public void setSentence(SentenceItem sentence) {
            this.sentence = sentence;
        }

        @Override
        public void onStart() {
            audioHelper.addSelection(sentence);
        }

        @Override
        public void onStop() {


        }

        @Override
        public void onComplete() {

        }
    }
}
