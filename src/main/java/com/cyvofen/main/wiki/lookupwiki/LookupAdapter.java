/*
 * Extends the multi-type RecyclerView adapter for the lookup wiki. It maps each item class to a
 * binder and keeps its own typed reference to the list it shows, sorted by BaseItem's ordering.
 * The constructor registers the adapter as the SentenceMediaController's callback and hands the
 * same controller to the binders that need it, so the adapter and its binders share one media
 * state. When the controller reports a selection, only the matching row is redrawn. setItems must
 * run before refreshItem, addItem or removeItem, because those methods use the items field without
 * a null check.
 */
package com.cyvofen.main.wiki.lookupwiki;

import android.support.annotation.NonNull;

import com.cyvofen.main.wiki.lookupwiki.adapter.BasicWordAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.DeformAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.DetailAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.DetailedMeanAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.PhraseBinder;
import com.cyvofen.main.wiki.lookupwiki.adapter.PictogramAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.SentenceBinder;
import com.cyvofen.main.wiki.lookupwiki.adapter.SentenceBinder2;
import com.cyvofen.main.wiki.lookupwiki.adapter.SpacerAdapter;
import com.cyvofen.main.wiki.lookupwiki.adapter.TextBinder;
import com.cyvofen.main.wiki.lookupwiki.adapter.TitleBinder;
import com.cyvofen.main.wiki.lookupwiki.adapter.WordCompareBinder;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupPresenterContract;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.BaseItem;
import com.cyvofen.main.wiki.lookupwiki.data.DeformItem;
import com.cyvofen.main.wiki.lookupwiki.data.DeformationItem;
import com.cyvofen.main.wiki.lookupwiki.data.DetailWrapper;
import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;
import com.cyvofen.main.wiki.lookupwiki.data.EnMeanItem;
import com.cyvofen.main.wiki.lookupwiki.data.EtymaItem;
import com.cyvofen.main.wiki.lookupwiki.data.PhraseData;
import com.cyvofen.main.wiki.lookupwiki.data.RelatedWords;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem;
import com.cyvofen.main.wiki.lookupwiki.data.SentenceItem2;
import com.cyvofen.main.wiki.lookupwiki.data.WikiFooterItem;
import com.cyvofen.main.wiki.lookupwiki.data.WordItem;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LookupAdapter extends MultiTypeAdapter implements SentenceMediaController.Callback {

    private List<BaseItem> items;

    private SentenceMediaController dataManager;

    public LookupAdapter(SentenceMediaController dataManager, LookupView view, LookupPresenterContract presenter) {
        this.dataManager = dataManager;
        // The controller now reports selections back through onSelected.
        this.dataManager.setCallback(this);
        registerItemTypes(view, presenter);
    }

    private void registerItemTypes(LookupView view, LookupPresenterContract presenter) {
        register(WordItem.class, new BasicWordAdapter(presenter, dataManager));
        register(DetailWrapper.class, new TitleBinder());
        register(DeformItem.class, new DeformAdapter());
        register(SentenceItem.class, new SentenceBinder(view, dataManager));
        register(DetailedMean.class, new DetailedMeanAdapter(view, dataManager));
        register(SentenceItem2.class, new SentenceBinder2(dataManager));
        register(PhraseData.class, new PhraseBinder());
        // Three related-word classes use the same binder type, and each registration gets its own
        // instance that shares the controller.
        register(RelatedWords.Antonyms.class, new WordCompareBinder(dataManager));
        register(RelatedWords.Synonyms.class, new WordCompareBinder(dataManager));
        register(RelatedWords.SimilarWords2.class, new WordCompareBinder(dataManager));
        register(EtymaItem.class, new TextBinder());
        register(EnMeanItem.class, new DetailAdapter(view));
        register(DeformationItem.class, new PictogramAdapter());
        register(WikiFooterItem.class, new SpacerAdapter());
    }

    public void onDataReset() {

    }

    public void refreshItem(BaseItem item) {
        // indexOf compares with equals and returns -1 for an item that is not in the list, so
        // refreshing an unknown item does nothing.
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onSelected(Object data) {
        if (data instanceof BaseItem) {
            refreshItem((BaseItem) data);
        }
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // This is an unchecked cast, so the list must hold only BaseItem values. Collections.sort
        // then reorders the caller's own list in place rather than a copy.
        this.items = (List<BaseItem>) items;
        Collections.sort(this.items);
        // The controller receives the list after sorting, so its positions match the rows the
        // adapter shows.
        dataManager.setSelection(this.items);
        // The base adapter is given the same list object that the items field holds.
        super.setItems(items);
    }

    public void addItem(BaseItem item) {
        // The contains check uses equals, so adding an item already in the list is ignored. The
        // list must be mutable, or the add call throws.
        if (!items.contains(item)) {
            items.add(item);
            // Sorting after the add decides the row, and the index is looked up afterwards. For
            // example, an item appended as the fifth element that sorts into second place is
            // reported as inserted at position 1.
            Collections.sort(items);
            int position = items.indexOf(item);
            if (position >= 0) {
                notifyItemInserted(position);
            }
        }
    }

    public void removeItem(BaseItem item) {
        if (items.contains(item)) {
            // The index is read while the item is still present; after remove, indexOf would
            // return -1.
            int position = items.indexOf(item);
            if (position >= 0) {
                notifyItemRemoved(position);
            }
            items.remove(item);
        }
    }
}
