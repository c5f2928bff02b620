/*
 * Binds a SentenceItem into the single-sentence layout, adding the audio state and a bottom
 * padding for the last row. Each holder reuses one callback, re-pointed at the bound item;
 * starting playback through it hands the sentence to the shared SentenceMediaController. The
 * sentence text is always styled through TextBubbles with the presenter. The voice icon and the
 * extra padding depend on whether the item has an audio URL and on its position in the adapter's
 * item list.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.wiki.lookupwiki.contract.single.AudioCallback;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.helper.LookupCleaner;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.cyvofen.main.wiki.lookupwiki.helper.TextBubbles;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.SingleSentenceBinding;

public class SingleSentenceAudioBinder extends me.drakeet.multitype.ItemViewBinder {

    private LookupView presenter;
    private SentenceMediaController audioHelper;

    public SingleSentenceAudioBinder(LookupView presenter, SentenceMediaController audioHelper) {
        this.presenter = presenter;
        this.audioHelper = audioHelper;
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    @NonNull
    protected SingleSentenceAudioHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        SingleSentenceBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_single_sentence, container, false);
        return new SingleSentenceAudioHolder(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((SingleSentenceAudioHolder)holder, (SentenceItem) item);
    }


    protected void bind(@NonNull SingleSentenceAudioHolder holder, @NonNull SentenceItem item) {
        holder.bind(item);
    }

    class SingleSentenceAudioHolder extends RecyclerView.ViewHolder {

        SingleSentenceBinding binding;
        SingleSentenceAudioCallback callback;

        public SingleSentenceAudioHolder(SingleSentenceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(SentenceItem item) {
            // Created once per holder; setSentence on every bind keeps onStart tied to the item
            // now shown.
            if (callback == null) {
                callback = new SingleSentenceAudioCallback();
            }
            callback.setSentence(item);
            binding.setSentence(item);
            binding.setCallback(callback);
            TextBubbles.showTextWithAction(item.sentence, item.wordText, binding.sentenceText, false, presenter);


            // The icon changes only when audio is present. For an item without audio,
            // sentenceLayout has its padding reset to zero.
            if(!TextUtils.isEmpty(item.getUrl())){
                // Built fresh on each bind and started only when the state is STATE_PLAYING.
                // Otherwise setImageResource replaces whatever drawable the previous item bound to
                // this holder left on the icon.
                AnimationDrawable anim = LookupCleaner.createVoiceAnimation(binding.getRoot().getContext(),item);
                if(item.getState() == AudioItem.STATE_PLAYING){
                    binding.voiceIcon.setImageDrawable(anim);
                    anim.start();
                }else{
                    binding.voiceIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
                }
                // the last item of the list gets a bottom padding
                if(getAdapter().getItems().indexOf(item)+1 == getAdapter().getItems().size()){
                    // indexOf scans the whole list with equals on every bind, so the last row is
                    // found by value. With 5 items, the one at index 4 gives 4 + 1 == 5 and gets
                    // an 18dp bottom padding. If an equal item sits earlier in the list, indexOf
                    // returns that earlier index and the padding is not added.
                    binding.sentenceLayout.setPadding(0,0,0,DensityUtil.dpToPx(binding.sentenceLayout.getContext(),18f));
                }else{
                    binding.sentenceLayout.setPadding(0,0,0,0);
                }
            }else{
                // Padding is set on every path because the holder is recycled and would otherwise
                // keep the 18dp from a former last row.
                binding.sentenceLayout.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * onStop and onComplete do nothing, so only onStart reaches the media controller.
     */
    private class SingleSentenceAudioCallback implements AudioCallback {

        private SentenceItem sentence;

        public void setSentence(SentenceItem sentence) {
            this.sentence = sentence;
        }

        @Override
        public void onStart() {
            audioHelper.addSelection(sentence);
        }

        @Override
        public void onStop() {}

        @Override
        public void onComplete() {}
    }
}
