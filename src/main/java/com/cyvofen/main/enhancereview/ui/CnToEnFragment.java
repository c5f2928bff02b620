package com.cyvofen.main.enhancereview.ui;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.enhancereview.model.EnhanceTopicAsset;

/**
 * The Chinese-to-English pattern: the meaning is asked, the word is picked among four.
 */
public class CnToEnFragment extends EnToCnFragment {

    public static CnToEnFragment newInstance(EnhanceTopicAsset asset) {
        return withAsset(new CnToEnFragment(), asset);
    }

    @Override
    protected CharSequence questionOf(TopicRecord primary) {
        return primary.wordMean;
    }

    @Override
    protected CharSequence optionOf(TopicRecord option) {
        return option.word;
    }
}
