/*
 * Renders the basic word card of a multitype list: each holder binds a WordItem through data
 * binding, sets the US audio icon, and fills a container with one row per meaning type. A holder
 * builds one CardCallbacks and one CollectManager on its first bind, registers that manager with
 * the presenter, and then reuses both, swapping only the item and binding inside the callbacks.
 * Taps on the card return through CardCallbacks, which plays audio through the shared
 * SentenceMediaController, toggles collection through the CollectManager, and asks the outer
 * LookupAdapter to refresh the row.
 */
package com.cyvofen.main.wiki.lookupwiki.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.UniverseTopicId;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.main.collect.CollectView;
import com.cyvofen.main.wiki.lookupwiki.LookupAdapter;
import com.cyvofen.main.wiki.lookupwiki.contract.WordCard;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupPresenterContract;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.WordItem;
import com.cyvofen.main.wiki.lookupwiki.helper.LookupCleaner;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.cyvofen.main.wiki.lookupwiki.helper.WikiItemsHelper;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.BasicWordBinding;
import com.veldetro.andriod.card.binding.BasicWordMeanItemBinding;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BasicWordAdapter extends ItemViewBinder {

    /**
     * Receives each holder's CollectManager once, when that holder is first bound.
     */
    LookupPresenterContract presenter;

    /**
     * Shared player used by the card's US and UK audio clicks.
     */
    SentenceMediaController sentenceMedia;

    public BasicWordAdapter(LookupPresenterContract presenter, SentenceMediaController sentenceMedia) {
        this.presenter = presenter;
        this.sentenceMedia = sentenceMedia;
    }

    @NonNull
    protected BasicWordHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BasicWordBinding binding = DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_basicword
                , parent
                , false
        );

        return new BasicWordHolder(binding);
    }

    protected void bindHolder(@NonNull BasicWordHolder holder, @NonNull WordItem item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts require this binder to be registered for WordItem and to get back holders it
        // created.
        bindHolder((BasicWordHolder) holder, (WordItem) item);
    }

    class BasicWordHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final BasicWordBinding binding;

        private WordItem item;

        /**
         * Created on the first bind and kept for the holder's life, so the CollectManager given to
         * the presenter stays tied to this holder; only its item and binding change per bind.
         */
        private CardCallbacks callbacks; // re-use

        /**
         * Pool of meaning-row bindings that grows to the largest meaning count this holder has
         * shown and never shrinks, so each row is inflated once and then reused.
         */
        private List<BasicWordMeanItemBinding> meanItems;

        BasicWordHolder(@NonNull BasicWordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(WordItem newItem) {
            if (callbacks == null) {
                callbacks = new CardCallbacks();

                CollectManager collectManager = new CollectManager(callbacks);
                callbacks.setCollectManager(collectManager);

                // 绑定 collectManager 到 presenter
                presenter.bindCollectManager(collectManager);

                meanItems = new ArrayList<>();
            }

            // bind data
            this.item = newItem;
            // Refreshed on every bind so that clicks act on the item now shown, not on the one the
            // holder first displayed.
            callbacks.setData(this.item);
            callbacks.setBinding(binding);

            // bind UI
            binding.setItem(this.item);
            binding.setCallbacks(callbacks);
            binding.setFont(CustomFont.getFont(3));

            // The icon is set only when a US audio item exists; its state picks between the
            // running animation and the static icon.
            if (this.item.usAudio != null) {
                AnimationDrawable audioAnimation = LookupCleaner.getAudioAnimation(binding.getRoot().getContext(), this.item.usAudio);

                // 状态 1 表示正在播放
                if (this.item.usAudio.getState() == AudioItem.STATE_PLAYING) {
                    binding.audioIcon.setImageDrawable(audioAnimation);
                    audioAnimation.start();
                } else {
                    binding.audioIcon.setImageResource(com.cyvofen.gameshow.R.drawable.searchwords_voice_2_normal_default);
                }
            }

            final int meanTypeSize = this.item.meaning.means.size();
            // Example: a holder that showed 2 meaning types and now gets 3 inflates one more row;
            // getting 1 inflates none.
            while (this.meanItems.size() < meanTypeSize) {
                BasicWordMeanItemBinding meanItemBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext())
                                , R.layout.lookup_wiki_item_new_basicword_mean_item
                                , binding.meansContainer
                                , false);

                this.meanItems.add(meanItemBinding);
            }

            // Every row is detached first, so addView never receives a row that still has a
            // parent. The loop takes one pooled row per entry of meaning.sort, so sort must not
            // hold more entries than means.
            binding.meansContainer.removeAllViews();
            int k = 0;
            for (String type : this.item.meaning.sort) {
                BasicWordMeanItemBinding meanItemBinding = this.meanItems.get(k++);
                meanItemBinding.typeText.setText(type);
                meanItemBinding.meanText.setText(this.item.meaning.means.get(type));
                // Width is 7 dp per unit of meaning.maxType plus 5 dp, converted to pixels;
                // maxType 4 gives 33 dp, and every row of the card gets the same width.
                meanItemBinding.typeText.getLayoutParams().width = DensityUtil.dip2px(
                        meanItemBinding.getRoot().getContext(),
                        (7 * this.item.meaning.maxType) + 5);
                // Assigning the params back makes the view request a new layout with the changed
                // width.
                meanItemBinding.typeText.setLayoutParams(meanItemBinding.typeText.getLayoutParams());

                binding.meansContainer.addView(meanItemBinding.getRoot());
            }
        }
    }

    /**
     * Serves both as the card's click handler and as the CollectView that its CollectManager
     * reports to.
     */
    private class CardCallbacks implements CollectView, WordCard.Callbacks {

        private WordItem item;

        private BasicWordBinding binding;

        private CollectManager collectManager;

        @Override
        public void onSelectedChanged(boolean selected) {
        }

        @Override
        public void onUkAudioClick() {
            sentenceMedia.playItem(item.ukAudio);
        }

        @Override
        public void onExpand() {
        }

        @Override
        public void onHasAudioChanged(boolean hasAudio) {
            // The flag is written on the shared item and the outer adapter then rebinds that row;
            // getAdapter must return a LookupAdapter or the cast fails.
            item.hasAudio = hasAudio;
            ((LookupAdapter) getAdapter()).refreshItem(item);
        }

        @Override
        public void onCollapse() {
        }

        @Override
        public void onUsAudioClick() {
            sentenceMedia.playItem(item.usAudio);
        }

        @Override
        public void onOpenItems() {
            // Passes every item of the outer list, not only this word.
            WikiItemsHelper.open(binding.getRoot().getContext(), getAdapter().getItems());
        }

        @Override
        public void onCollectClick() {
            collectManager.toggleCollect();
        }

        public void setCollectManager(CollectManager collectManager) {
            this.collectManager = collectManager;
        }

        public void setData(WordItem item) {
            this.item = item;
        }

        @Override
        public CollectWordRecord getCollectWord() {
            // Builds the record the CollectManager saves: a topic id from bookId and id, the
            // meaning string, and an empty audio URL when there is no US audio.
            CollectWordRecord word = new CollectWordRecord();
            word.universeTopicId = UniverseTopicId.make(item.bookId, item.id);
            word.word = item.word;
            word.meanCn = item.meaning.meanString();
            word.accent = item.accent;
            word.audio = (item.usAudio == null ? "" : item.usAudio.getUrl());

            return word;
        }

        @Override
        public Context getContext() {
            return AppContextHolder.getContext();
        }

        /** The collect mark shows the item's hasAudio flag, so a finished toggle is kept there. */
        @Override
        public void setCollected(boolean collected) {
            onHasAudioChanged(collected);
        }

        public void setBinding(BasicWordBinding binding) {
            this.binding = binding;
        }
    }
}
