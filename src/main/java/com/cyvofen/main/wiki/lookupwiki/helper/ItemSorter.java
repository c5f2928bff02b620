/*
 * Orders lookup result items through a fixed rank per class, which puts the word card first, the
 * footer last, and the other sections in a set sequence between them.
 */
package com.cyvofen.main.wiki.lookupwiki.helper;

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

import java.util.HashMap;
import java.util.Map;

/**
 * 内容调整顺序
 */
public class ItemSorter {

    private static final int SCALE = 1000;

    /**
     * Lower numbers come first; the footer's 100 keeps it after every other type.
     */
    private static Map<Class, Integer> TYPE_ORDER = new HashMap<Class, Integer>() {{
        put(WordItem.class, 1);
        put(DeformItem.class, 2);
        put(SentenceItem.class, 3);
        put(DetailedMean.class, 4);
        put(SentenceItem2.class, 5);
        put(PhraseData.class, 6);
        put(RelatedWords.Synonyms.class, 7);
        put(RelatedWords.Antonyms.class, 8);
        put(RelatedWords.SimilarWords2.class, 9);
        put(EtymaItem.class, 10);
        put(EnMeanItem.class, 11);
        put(DeformationItem.class, 12);
        put(WikiFooterItem.class, 100);
    }};


    private static ItemSorter instance = null;

    /**
     * Lazily creates one shared sorter; it has no fields of its own, since the rank table is
     * static.
     */
    public static ItemSorter getInstance() {
        if (instance == null) {
            synchronized (ItemSorter.class) {
                if (instance == null) {
                    instance = new ItemSorter();
                }
            }
        }

        return instance;
    }

    public int getOrder(BaseItem item) {
        // Unwrapped items multiply their rank by 1001 and items inside a DetailWrapper by 1000, so
        // a wrapped type sorts just ahead of its unwrapped form. DeformItem gives 2002, a wrapped
        // DeformItem 2000, and SentenceItem starts at 3000. Every class looked up must be a key of
        // TYPE_ORDER, since a missing key unboxes null and throws.
        return (item instanceof DetailWrapper)
                ? TYPE_ORDER.get(((DetailWrapper) item).getItem().getClass()) * SCALE
                : TYPE_ORDER.get(item.getClass()) * (SCALE + 1);
    }

    /**
     * Negative when o1 belongs before o2; keys stay at or below 100100, so the subtraction cannot
     * overflow.
     */
    public int compare(BaseItem o1, BaseItem o2) {
        return getOrder(o1) - getOrder(o2);
    }
}
