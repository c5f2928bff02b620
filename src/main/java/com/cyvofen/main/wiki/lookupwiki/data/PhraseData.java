package com.cyvofen.main.wiki.lookupwiki.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrases of a word: one element a phrase, each shown in its own row with the word marked.
 */
public class PhraseData extends BaseItem {
    public String word;
    public List<PhraseElementData> elements = new ArrayList<>();

    public static class PhraseElementData {
        public String content;
    }
}
