/*
 * Picks a DataAdapter for a data object by testing its runtime class against a fixed sequence of
 * instanceof checks, and passes the same dataType and jumpType to whichever adapter constructor
 * matches. A separate method builds a JumpAdapter from the two type codes alone, with no data
 * object.
 */
package com.cyvofen.main.wiki.data;

import android.support.annotation.NonNull;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.lookup.Word;

public final class DataAdapterFactory {

    private DataAdapterFactory() {}

    public static DataAdapter createJumpAdapter(int dataType, int jumpType) {
        // jump adapter does not care the data
        return new JumpAdapter(dataType, jumpType);
    }

    /**
     * The branches are tested top to bottom and the first match wins. An object that is an
     * instance of more than one listed class gets the adapter of the earliest branch, so
     * reordering the branches changes which adapter a subtype receives.
     */
    public static <T> DataAdapter createAdapter(@NonNull T data, int dataType, int jumpType) {
        if (data instanceof TopicRecord) {
            return new TopicRecordAdapter((TopicRecord)data, dataType, jumpType);
        }
        else if (data instanceof WordMediaRecord) {
            return new WordMediaAdapter((WordMediaRecord)data, dataType, jumpType);
        }
        else if (data instanceof SimilarWords) {
            return new SimilarWordsAdapter((SimilarWords)data, dataType, jumpType);
        }
        else if (data instanceof WordDeforms) {
            return new DeformsWordAdapter((WordDeforms)data, dataType, jumpType);
        }
        else if (data instanceof MoreSentence) {
            return new MoreSentenceAdapter((MoreSentence)data, dataType, jumpType);
        }
        else if (data instanceof Word){
            return new WordAdapter((Word)data, dataType, jumpType);
        }
        else if (data instanceof BaseWord){
            return new BaseWordAdapter((BaseWord)data, dataType, jumpType);
        }
        else if (data instanceof Sentence){
            return new SentenceAdapter((Sentence)data, dataType, jumpType);
        }
        else if (data instanceof SingleText){
            return new SingleTextAdapter((SingleText)data, dataType, jumpType);
        }
        else if (data instanceof WordImg) {
            return new WordImgAdapter((WordImg)data, dataType, jumpType);
        }
        else {
            // @NonNull is only an annotation, so a null argument fails every instanceof test and
            // ends up here as well.
            throw new IllegalArgumentException("Unsupported adapter type class: " + data);
        }
    }
}
