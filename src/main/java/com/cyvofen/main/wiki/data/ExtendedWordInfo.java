package com.cyvofen.main.wiki.data;

import android.databinding.BaseObservable;

/**
 * A word's extended wiki entries: its sentences and its deforms, each row shown with a primary
 * and a secondary text.
 */
public class ExtendedWordInfo {

    public static class Sentence extends BaseObservable {
        public String primaryText;
        public String secondaryText;
        public String audio;
    }

    public static class WordDeform extends BaseObservable {
        public String primaryText;
        public String secondaryText;
    }
}
