package com.cyvofen.main.phrasetraining.data;

import java.util.List;

/**
 * Gathers the courses the phrase training offers (by group id), for a view that shows them as a
 * whole; released when that view's screen is gone.
 */
public interface PhraseGroupCollector {

    void setGroupIds(List<Integer> groupIds);

    void release();
}
