package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvofen.main.wiki.lookupwiki.contract.WordCard;
import com.cyvofen.main.wiki.lookupwiki.data.LookupWikiWord;
import com.cyvofen.main.wiki.lookupwiki.data.WordItem;
import com.cyvofen.main.wiki.lookupwiki.item.basicword.LookupWikiPresenter;

/**
 * The word card of the lookup page (the word, its phonetic, collect mark and exams, its meanings
 * container, its accent) as BasicWordAdapter fills it, over the layout's binding.
 */
public class BasicWordBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewBasicwordBinding {

    public final ImageView audioIcon;
    public final LinearLayout meansContainer;

    public BasicWordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        audioIcon = soundIcon;
        meansContainer = meanContainer;
    }

    public void setItem(WordItem item) {
        LookupWikiWord word = new LookupWikiWord();
        word.word = item.word;
        word.phonetic = item.accent;
        word.favorite = item.hasAudio;
        word.extra = item.example;
        setWordData(word);
    }

    /** The accent plays the word, the collect mark collects it, the rest lists the entries. */
    public void setCallbacks(final WordCard.Callbacks callbacks) {
        setPresenter(new LookupWikiPresenter() {
            @Override
            public void onTagLayoutClick() {
                callbacks.onUsAudioClick();
            }

            @Override
            public void onPhraseContainerClick() {
                callbacks.onCollectClick();
            }

            @Override
            public void onDetailContainerClick() {
                callbacks.onOpenItems();
            }
        });
    }

    public void setFont(Typeface font) {
        setTypeface(font);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_basicword}, under the name the wiki list uses. */
    public static BasicWordBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_basicword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicWordBinding(bindingComponent, view);
    }
}
