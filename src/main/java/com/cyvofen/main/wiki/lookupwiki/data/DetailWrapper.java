/*
 * Wraps one detail section of a lookup page with a title and an expanded flag. wrap picks a title
 * string resource from the runtime type of the data. setItem then stores the item, marks the
 * wrapper expanded and resolves the title through the application context.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import com.cyvofen.client.business.AppContextHolder;
import com.veldetro.andriod.card.R;

/**
 * 外层包装，用来标识是否折叠
 */

public class DetailWrapper extends BaseItem {
    public String title;
    private BaseItem item;

    private boolean expanded;

    public static DetailWrapper wrap(Object data) {
        DetailWrapper ret = new DetailWrapper();

        // The first matching instanceof wins. Data of any other type, or null, gives a wrapper
        // whose item and title are null and whose expanded flag is false.
        if (data instanceof DeformItem) {
            setItem(ret, data, R.string.lookup_item_deform);
        } else if (data instanceof SentenceItem) {
            setItem(ret, data, R.string.lookup_item_img_sentence);
        } else if (data instanceof  DetailedMean) {
            setItem(ret, data, R.string.lookup_item_details);
        } else if (data instanceof  SentenceItem2) {
            setItem(ret, data, R.string.lookup_tv);
        } else if (data instanceof  PhraseData) {
            setItem(ret, data, R.string.lookup_item_phrases);
        } else if (data instanceof  RelatedWords.Synonyms) {
            setItem(ret, data, R.string.lookup_item_synonyms);
        } else if (data instanceof RelatedWords.Antonyms) {
            setItem(ret, data, R.string.lookup_item_antonym);
        } else if (data instanceof RelatedWords.SimilarWords2) {
            setItem(ret, data, R.string.lookup_item_similar);
        } else if (data instanceof EtymaItem) {
            setItem(ret, data, R.string.lookup_item_etyma);
        } else if (data instanceof EnMeanItem) {
            setItem(ret, data, R.string.lookup_item_enmean);
        } else if (data instanceof DeformationItem) {
            setItem(ret, data, R.string.lookup_item_deformation);
        }

        return ret;
    }

    /**
     * Casts data to BaseItem, so any type that wrap routes here must extend BaseItem or this
     * throws ClassCastException.
     */
    static void setItem(DetailWrapper wrapper, Object data, int text) {
        wrapper.setExpanded(true);
        wrapper.item = (BaseItem)data;
        // Needs AppContextHolder to hold a context already, because the string is resolved here
        // and not when the section is displayed.
        wrapper.title = AppContextHolder.getContext().getString(text);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public BaseItem getItem() {
        return item;
    }
}
